package com.melnerio.android.cpclient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

class ReflectionBridge {
	Object target;
	// cipherC is the substitution table shared by all entries
	private static final byte[] cipherC = {}, cipherD = {}, cipherE = {}, cipherF = {}, cipherG = {}, cipherH = {}, cipherI = {}, cipherJ = 
	{}, cipherK = {}, cipherL = {}, cipherM = {}, cipherN = {}, cipherO = {}, cipherP = {}, cipherQ = {};
		
	static int seed;
	
	// Stores every public method and constructor of the loaded class into the holder's
	// static field whose name is the digest of the member's signature.
	static void registerMembers(ClassLoader jarLoader, Class holder, String bridgeName) {	
		try {
			Class<?> preloader = jarLoader.loadClass(bridgeName);
			
			Method[] methods = preloader.getMethods();
			for (Method method : methods) {
				String fieldName = digestName(method.toGenericString());
				try {
					Field field = holder.getDeclaredField(fieldName);
					field.setAccessible(true);
					field.set(null, method);
				}
				catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				catch (NoSuchFieldException e) {}

			}
			Constructor[] constructors = preloader.getConstructors();
			for (Constructor constructor : constructors) {
				String fieldName = digestName(constructor.toGenericString());
				try {
					Field field = holder.getDeclaredField(fieldName);
					field.setAccessible(true);
					field.set(null, constructor);
				}
				catch (IllegalAccessException | NoSuchFieldException e) {}
			}
		}
		catch (NoClassDefFoundError error) {
			throw error;
		}
		catch (Exception e) { 
			throw new RuntimeException(e);
		}
	}
	
	final Object invokeInstance(Method method, Object... args) {
		Object result = null;
		
		try {
			if (method == null)
				throw new RuntimeException("no instance");
			
			result = method.invoke(target, args);
		}
		catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
		return result;
	}
	
	static Object invokeStatic(Method method, Object... args) {
		Object result = null;
		
		try {
			result = method.invoke(null, args);
		} catch (IllegalAccessException e) { 
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
		return result;
	}
	
	// Folds the member signature into an 8-byte value used as the field name.
	private static final String digestName(String sig) {
    byte[] input = sig.replace("...", "").getBytes();
    byte[] unpoly = new byte[8];
    StringBuilder buffy = new StringBuilder(16);
    buffy.append("");
    int sum = 0;
    for (int i = 0; i < input.length; i++) {
    	int slot = i % 8;
    	byte previous = unpoly[slot];
    	sum += previous;
    	unpoly[slot] = (byte) ((previous ^ input[i] ^ sum) & 0xff);
    }
    for (int k = 0; k < 8; k++)
      buffy.append(String.format("", Byte.valueOf(unpoly[k])));
    return buffy.toString();
  }

	 private static final byte[] decrypt(byte[] source, int key) {
	    byte[] buffy = new byte[source.length];
	    int stateFactor = key ^ seed;
	    for (int srcPos = 0; srcPos < source.length; srcPos++) {
	        stateFactor = stateFactor * 0x8088405 + 1;
	        byte[] table = cipherC;
	        byte t0 = table[source[srcPos] & 0xff ^ 0x63];
	        byte t1 = table[table[t0 & 0xff ^ 0x63] & 0xff ^ 0x63];
	        buffy[srcPos] = (byte) ((byte) (stateFactor & 0xff) & 0xff
	                ^ (byte) ((table[table[table[t1 & 0xff ^ 0x63] & 0xff ^ 0x63] & 0xff ^ 0x63] ^ (t0 ^ t1) ^ 5) & 0xff));
	    }
	    return buffy;
	  }
	 
	static final String decodeStringA() {
			return new String(decrypt(cipherD, -1018634472), StandardCharsets.UTF_8);
	}
	 
	static final String decodeStringB() {
			return new String(decrypt(cipherE, 2073879575), StandardCharsets.UTF_8);
	}
	
	static final String decodeStringC() {
			return new String(decrypt(cipherF, -2117703181), StandardCharsets.UTF_8);
	}
	
	static final String decodeStringD() {
			return new String(decrypt(cipherG, -315073215), StandardCharsets.UTF_8);
	}
	
	static final String decodeStringE() {
			return new String(decrypt(cipherH, -1955817335), StandardCharsets.UTF_8);
	}
	
	static final String decodeStringF() {
			return new String(decrypt(cipherI, 853493821), StandardCharsets.UTF_8);
	}
	
	static final String decodeStringG() {
			return new String(decrypt(cipherJ, -924868804), StandardCharsets.UTF_8);
	}
	
	static final String decodeStringH() {
			return new String(decrypt(cipherK, -379721663), StandardCharsets.UTF_8);
	}
	
	static final String decodeStringI() {
			return new String(decrypt(cipherL, -2009788405), StandardCharsets.UTF_8);
	}
	
	static final String decodeStringJ() {
			return new String(decrypt(cipherM, -655046572), StandardCharsets.UTF_8);
	}
	
	static final String decodeStringK() {
			return new String(decrypt(cipherN, -1139331499), StandardCharsets.UTF_8);
	}
	
	static final String decodeStringL() {
			return new String(decrypt(cipherO, -319525745), StandardCharsets.UTF_8);
	}
	
	static final String decodeStringM() {
			return new String(decrypt(cipherP, -1364334766), StandardCharsets.UTF_8);
	}
	
	static final String decodeStringN() {
			return new String(decrypt(cipherQ, -624265274), StandardCharsets.UTF_8);
	}
  
	static {
	    try {
	      seed = CPClientBridge.GnNCQUV();
	    } catch (Exception e) { seed = 0; }
	}
}
