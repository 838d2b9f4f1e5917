/*
 * Forwards equality, hashing, text form and a value getter to a reflected target through Method
 * handles bound from decodeStringD(); nothing in this class sets target itself.
 */
package com.melnerio.android.cpclient;

import java.lang.reflect.Method;

class ValueHolder extends ReflectionBridge {

	// Bound reflectively by name in the static initializer
	static Method f_1ef482bcfa5bc5a9;
	static Method f_37aff4be13d23ccb;
	static Method f_41425e30a909e306;
	static Method f_5250bd3a0592fbfc;
	static Method f_91499ff7c7cf7865;
	static Method f_abbf7d8bb4e35e4f;
	static Method f_bce71612a602bd35;
	static Method f_bea534a1216a1c18;
	static Method f_cf53e640ef09f572;

    static {
        registerMembers(ValueHolder.class.getClassLoader(), ValueHolder.class, decodeStringD());
    }
    	
	@Override
    public boolean equals(Object obj) {
		return (Boolean) invokeInstance(f_bce71612a602bd35, obj);
    }

	@Override
    public int hashCode() {
        return (Integer) invokeInstance(f_cf53e640ef09f572);
    }
	
    @Override
    public String toString() {
    	return (String) invokeInstance(f_abbf7d8bb4e35e4f);    	
    }

	/**
	 * Returns the reflected call's result as a plain Object, leaving any cast to the caller.
	 */
	final Object getValue() {
		return invokeInstance(f_37aff4be13d23ccb);
	}
}
