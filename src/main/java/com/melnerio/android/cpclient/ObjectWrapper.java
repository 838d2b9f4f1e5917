/*
 * Wraps an arbitrary object as the target without any reflective call. The registered members are
 * used only when toString delegates to the target.
 */
package com.melnerio.android.cpclient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

class ObjectWrapper extends ReflectiveWrapper {
    static Method f_1a5666f8da2cf3eb;
    static Method f_4b888843f4b61d3e;
    static Constructor f_71580c51e7d10f6f;
    static Method f_724ed12c89819df4;
    static Method f_7d9ffa57de94958e;
    static Constructor f_c096f635b6b930fc;
    static Method f_f45450d084386f5c;
    static Method keyMethod;
    static Method valueMethod;

    static {
        ReflectiveWrapper.registerMembers(ObjectWrapper.class.getClassLoader(), ObjectWrapper.class, ReflectiveWrapper.objectWrapperMembers());
    }

    static ObjectWrapper wrap(Object obj) {
        ObjectWrapper instance = new ObjectWrapper();
        instance.target = obj;
        return instance;
    }

    @Override
    public String toString() {
        // The reflected result is cast to String, so any other return type throws
        // ClassCastException.
        return (String) invokeInstance(f_724ed12c89819df4);
    }
}
