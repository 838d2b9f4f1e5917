package com.melnerio.android.cpclient;

import java.lang.reflect.Method;

/**
 * Instances come only from create, which fills in target; initialize and getValue forward to it.
 */
class GeneratorHandle extends ReflectionBridge {

    // Bound reflectively by name in the static initializer
    static Method createMethod;
    static Method initializeMethod;
    static Method valueMethod;

    static {
        registerMembers(GeneratorHandle.class.getClassLoader(), GeneratorHandle.class, decodeStringK());
    }

    static GeneratorHandle create(String algorithm, String provider) {
        GeneratorHandle handle = new GeneratorHandle();
        handle.target = invokeStatic(createMethod, algorithm, provider);
        return handle;
    }

    final void initialize(Object spec) {
        invokeInstance(initializeMethod, spec);
    }

    final Object getValue() {
        return invokeInstance(valueMethod);
    }
}
