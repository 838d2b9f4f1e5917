/*
 * Exposes one static helper, decodeBytes, that turns a byte array into a String by a reflected
 * static call; its Method handles are bound from decodeStringA() in the static initializer.
 */
package com.melnerio.android.cpclient;

import java.lang.reflect.Method;

class ByteDecoder extends ReflectionBridge {

	// Bound reflectively by name in the static initializer
	static Method f_0c409e43a8b707aa;
	static Method f_7e6640a94e6d7db3;
	static Method f_98fb59348a40d59f;
	static Method f_9b83276249482c50;
	static Method f_d0cd8facdd719627;
	static Method f_f8fd07eae33ce92c;
	static Method f_fefb41e0d936972a;

    static {
		registerMembers(ByteDecoder.class.getClassLoader(), ByteDecoder.class, decodeStringA());
    }
    
    static String decodeBytes(byte[] bytes) {
        return (String) invokeStatic(f_98fb59348a40d59f, bytes, Integer.valueOf(0));
    }
}
