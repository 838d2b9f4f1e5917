/*
 * Facade whose target is created by a static reflective call from a property name and value. Reads
 * and writes of the held value then go through separate reflected instance methods via
 * invokeInstance.
 */
package com.melnerio.android.cpclient;

import java.lang.reflect.Method;

class ObjectHolder extends ReflectiveWrapper {
    static Method f_1ec2905aee2bcebc;
    static Method f_28351ad762ee4d4d;
    static Method f_2dd09c4a42e4ae1d;
    static Method f_6aeff71602669747;
    static Method f_846a0370ca65fdaf;
    static Method f_8f5c577995c008e2;
    static Method f_a5c392426918d0b7;
    static Method f_cc55a788adc22c5b;
    static Method f_d0a93116128ab560;
    static Method f_df59f92850a7e77e;
    static Method f_e42d280220fb7210;

    static {
        ReflectiveWrapper.registerMembers(ObjectHolder.class.getClassLoader(), ObjectHolder.class, ReflectiveWrapper.objectHolderMembers());
    }

    /**
     * Both strings are passed unchanged to the reflected factory method.
     */
    static ObjectHolder create(String propertyName, String propertyValue) {
        ObjectHolder instance = new ObjectHolder();
        instance.target = ReflectiveWrapper.invokeStatic(f_d0a93116128ab560, propertyName, propertyValue);
        return instance;
    }

    final void setValue(Object value) {
        invokeInstance(f_a5c392426918d0b7, value);
    }

    /**
     * Returns the reflected call's result uncast.
     */
    final Object getValue() {
        return invokeInstance(f_df59f92850a7e77e);
    }
}
