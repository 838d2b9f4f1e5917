/*
 * Holds a reflected target built by the static create factory, which forwards a config string and
 * a key to a reflected static method; the Method handles it relies on are bound from
 * decodeStringF() in the static initializer.
 */
package com.melnerio.android.cpclient;

import java.lang.reflect.Method;

class ConfigHandle extends ReflectionBridge {

    // Bound reflectively by name in the static initializer
    static Method f_3403d83978cf5636;
    static Method f_77277da8793044e3;
    static Method f_850f3ab35ebfba87;
    static Method f_871e270c0934b13b;
    static Method f_874a54949af5e2bd;
    static Method f_93f307d6657f1630;
    static Method f_a652dca2a1a25959;
    static Method f_aae84b6133968ca4;
    static Method f_b6b825c256a9384a;
    static Method f_ea8439501124f01d;
    static Method f_ee54556a76509554;
    static Method setDataMethod;
    static Method getNameMethod;

    static {
        registerMembers(ConfigHandle.class.getClassLoader(), ConfigHandle.class, decodeStringF());
    }

    /**
     * Returns a new handle even when the reflected call yields null, since target is assigned
     * without any check.
     */
    static ConfigHandle create(String config, String key) {
        ConfigHandle handle = new ConfigHandle();
        handle.target = invokeStatic(f_77277da8793044e3, config, key);
        return handle;
    }
}
