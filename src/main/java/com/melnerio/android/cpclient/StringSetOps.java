/*
 * Wraps a reflected target and derives new wrappers from it through union and symmetricDifference,
 * each of which forwards an array of strings to a reflected instance method. Both return this when
 * the reflected result equals the current target. Otherwise they return a fresh wrapper around the
 * new result, so callers must keep the returned object. Handles are bound from decodeStringH() in
 * the static initializer before the constructor or any method can use them.
 */
package com.melnerio.android.cpclient;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class StringSetOps extends ReflectionBridge {

    // Bound reflectively by name in the static initializer
    static Method f_10cb772d37a7298e;
    static Method f_2a5d5bfca30824c9;
    static Method f_2fa0c002449bebee;
    static Method f_36b1f5a85c268b76;
    static Method f_49e1ed74c5cd21a8;
    static Method f_5e926350c01ac782;
    static Method f_6181e6f18fe9f041;
    static Method f_62a1314a49e3dfe6;
    static Method f_6987accc852bce9b;
    static Method f_6bb183d0af046ad4;
    static Method f_796d4c085e7f233e;
    static Method f_8899f6267e3b87cd;
    static Method f_8f60af6510d120df;
    static Method f_a05a882afb32be5d;
    static Method f_a5a7673d27d11519;
    static Method f_bb0a3903bd33e459;
    static Method f_ce1a5625c5cfb956;
    static Method f_dc437a92bb560924;
    static Method f_dd4ea482b2188dc6;
    static Method f_decd0e0a1b8478b6;
    static Method f_e26f23778a950ccc;
    static Method f_e5b151cfeffcebc3;
    static Method f_e767832e32fbd4ea;
    static Constructor f_ed7fff338c19fe7d;
    static Method f_eff26309ed06f210;
    static Method f_eff75848416086e6;
    static Method parameterMethod;
    static Method valuesMethod;
    static Method sizeMethod;

    static {
        registerMembers(StringSetOps.class.getClassLoader(), StringSetOps.class, decodeStringH());
    }

    /**
     * Passes the string with the int 3 to the reflected constructor. Reflection failures are
     * printed and rethrown as a RuntimeException with no cause or message.
     */
    StringSetOps(String hex) {
        try {
            target = f_ed7fff338c19fe7d.newInstance(hex, 3);
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new RuntimeException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    /**
     * Used only by union and symmetricDifference, which assign target right after construction.
     */
    StringSetOps() {

    }

    final StringSetOps union(String... sets) {
        // Wrapping sets in a one-element Object[] keeps the String[] a single argument. Passed
        // bare, a String[] could be taken as the whole argument list.
        Object newTarget = invokeInstance(f_6987accc852bce9b, new Object[]{sets});
        // Because this uses equals, any result equal to the current target keeps this wrapper, not
        // only the same object. target must be non-null here or this line throws.
        if (target.equals(newTarget)) {
            return this;
        } else {
            StringSetOps newSsor = new StringSetOps();
            newSsor.target = newTarget;
            return newSsor;
        }
    }

    final StringSetOps symmetricDifference(String... sets) {
        Object newTarget = invokeInstance(f_eff26309ed06f210, new Object[]{sets});
        if (target.equals(newTarget)) {
            return this;
        } else {
            StringSetOps newSsor = new StringSetOps();
            newSsor.target = newTarget;
            return newSsor;
        }
    }

    final Object getValue() {
        return invokeInstance(f_2a5d5bfca30824c9);
    }
}
