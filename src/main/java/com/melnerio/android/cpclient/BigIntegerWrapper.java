/*
 * Wraps an object held in the inherited target field and forwards its construction, equality,
 * hashing and text form through reflected Constructor and Method handles. The static initializer
 * runs first and asks the superclass's registerMembers to fill the static handle fields, using
 * this class's loader and the value returned by decodeStringN(). Instances come from one of two
 * places: the String constructor, which builds a new target, or fromObject, which takes the target
 * returned by a static reflected call. The no-argument constructor leaves target unset so that
 * factory can fill it.
 */
package com.melnerio.android.cpclient;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class BigIntegerWrapper extends ReflectionBridge {

    // Bound reflectively by name in the static initializer
    static Method f_13f4e01ddc324869;
    static Method f_1a41f115259130e2;
    static Method f_1c3b75cd71ff1588;
    static Method f_1d4f8f0f80d41288;
    static Method f_1d51851fc9c919d4;
    static Method f_220c78750476763f;
    static Method f_26e066ae47d73cf5;
    static Method f_270f17696ab92da4;
    static Constructor f_2ef913cd99b7bd7e;
    static Method f_3b5f3c364ef25f2e;
    static Method f_407a7fc43da93e95;
    static Method f_4715855714753962;
    static Method f_47af96297472ffe7;
    static Method f_4825d301378d16c6;
    static Method f_4a7b02dcb017e072;
    static Method f_4bb2d3a11cbdb4cb;
    static Method f_4bf7c9e1166f1510;
    static Method f_51fccda27cedae58;
    static Method f_52c626efc5934799;
    static Method f_53da7aaec289064d;
    static Method f_560b91512277752e;
    static Method f_560e966f0074642e;
    static Method f_5be43b96ffcb763d;
    static Method f_5ddc72aaead408d4;
    static Method f_620d967a0e6d7f3f;
    static Method f_732dad03ddec2308;
    static Method f_78506add0e5949e9;
    static Method f_7c5f99170bf71628;
    static Method f_7df945246905b036;
    static Method f_82fca0f36348aa08;
    static Method f_86518f0c809420d0;
    static Method f_865e820b809420d0;
    static Constructor f_8bb731da67b50fe9;
    static Method f_909ae67ded6e1d6b;
    static Method f_95a1e67ded6e5dd9;
    static Constructor f_a4b731da62bd02ff;
    static Method f_a6d7f71121e7a858;
    static Method f_a7ad5327ba73dfe7;
    static Method f_a804d40ec1f430a5;
    static Method f_a816de18c5e630af;
    static Method f_b0504e238f5ec227;
    static Method f_b3783b3c07bc2e76;
    static Method f_b5e33c4f457334aa;
    static Method f_b872a0ca063a1b77;
    static Method f_b89913955e019059;
    static Method f_c22ef93fd182ad11;
    static Method f_cbe8dbb864d368ae;
    static Constructor f_cc70e703d3c98010;
    static Method f_cdf4ef311d0bb749;
    static Method f_d136bc04a6382cf3;
    static Method f_d157fc4f2c271b9c;
    static Method f_d2d188a87885ee6a;
    static Method f_de8710a332043d8e;
    static Constructor f_e0a71fa005122509;
    static Method f_f19e73bf15bc41da;
    static Method f_f521d1e3f2050936;
    static Constructor f_f554baee0fda2a59;

    static {
        registerMembers(BigIntegerWrapper.class.getClassLoader(), BigIntegerWrapper.class, decodeStringN());
    }

    /**
     * Passes the string together with the int 16 to the reflected constructor. Each of the three
     * reflection failures prints its stack trace and is rethrown as a RuntimeException with no
     * cause or message, so callers see only an unchecked failure.
     */
    BigIntegerWrapper(String hexString) {
        try {
        	target = f_8bb731da67b50fe9.newInstance(hexString, 16);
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
	 * Leaves target at its default. fromObject assigns it right after, so a wrapper made by this
	 * constructor alone has nothing to forward to.
	 */
	BigIntegerWrapper() {
    } 

	@Override
    public boolean equals(Object obj) {
		// Forwards obj unchanged to the reflected method on target and unboxes its Boolean result.
		return (Boolean) invokeInstance(f_4bf7c9e1166f1510, obj);
    }

	@Override
    public int hashCode() {
        return (Integer) invokeInstance(f_560b91512277752e);
    }
	
    @Override
    public String toString() {
    	return (String) invokeInstance(f_95a1e67ded6e5dd9);    	
    }

	/**
	 * Builds an empty wrapper and stores, as its target, whatever the static reflected call
	 * returns for value. Failures here are not wrapped the way the String constructor wraps them.
	 */
	static BigIntegerWrapper fromObject(Object value) {
		BigIntegerWrapper wrapper = new BigIntegerWrapper();
		wrapper.target = invokeStatic(f_b0504e238f5ec227, value);
		return wrapper;
	}
}
