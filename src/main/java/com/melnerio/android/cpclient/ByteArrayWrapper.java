package com.melnerio.android.cpclient;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds its target from a byte array through a constructor bound in the static initializer.
 */
class ByteArrayWrapper extends ReflectionBridge {

    // Bound reflectively by name in the static initializer
    static Constructor constructor;

    static {
        registerMembers(ByteArrayWrapper.class.getClassLoader(), ByteArrayWrapper.class, decodeStringM());
    }

    ByteArrayWrapper(byte[] bytes) {
        try {
            // The array is wrapped so that it reaches the constructor as one argument.
            target = constructor.newInstance(new Object[]{bytes});
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }
}
