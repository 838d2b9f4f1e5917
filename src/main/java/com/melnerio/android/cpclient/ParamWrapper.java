package com.melnerio.android.cpclient;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds its target from one value through a constructor bound in the static initializer.
 */
class ParamWrapper extends ReflectionBridge {

    // Bound reflectively by name in the static initializer
    static Constructor constructor;

    static {
        registerMembers(ParamWrapper.class.getClassLoader(), ParamWrapper.class, decodeStringL());
    }

    ParamWrapper(Object value) {
        try {
            target = constructor.newInstance(value);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }
}
