/*
 * Facade whose target is built through a reflected one-String constructor. equals, hashCode and
 * toString each delegate to a reflected method on that target, so the wrapper compares, hashes and
 * prints as the target does.
 */
package com.melnerio.android.cpclient;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class StringBackedObject extends ReflectiveWrapper {
    static Constructor f_0cfb17876c6dcf7d;
    static Method f_5301708b6c74ec59;
    static Method f_57264a98687fa336;
    static Method f_5b862774338e7a59;
    static Constructor f_7b53da18b38c9af8;
    static Method f_7df634757d2f7950;
    static Method f_84c6ea25b6856d5c;
    static Method f_b0fd6201d3ab2114;
    static Method f_c8706b3bc70cf0ed;
    static Constructor f_dfe4ec92708ae40c;
    static Constructor f_ec3e11b565777083;

    static {
        ReflectiveWrapper.registerMembers(StringBackedObject.class.getClassLoader(), StringBackedObject.class, ReflectiveWrapper.stringBackedObjectMembers());
    }

    /**
     * Leaves target unset; the overridden methods need a target before they are called.
     */
    StringBackedObject() {
    }

    /**
     * Each reflective failure is printed and then rethrown as a RuntimeException with no cause
     * attached.
     */
    StringBackedObject(String value) {
        try {
            this.target = f_ec3e11b565777083.newInstance(value);
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new RuntimeException();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            throw new RuntimeException();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            throw new RuntimeException();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // The argument is passed to the reflected method as it is, and the result is unboxed from
        // Boolean.
        return ((Boolean) invokeInstance(f_b0fd6201d3ab2114, obj)).booleanValue();
    }

    @Override
    public int hashCode() {
        // The reflected result is unboxed from Integer.
        return ((Integer) invokeInstance(f_c8706b3bc70cf0ed)).intValue();
    }

    @Override
    public String toString() {
        return (String) invokeInstance(f_5301708b6c74ec59);
    }
}
