package com.melnerio.android.cpclient;

/**
 * ReflectionBridge under the name its wrappers use; adds the names of the classes whose members
 * each wrapper registers.
 */
class ReflectiveWrapper extends ReflectionBridge {

	static String namedInvokerMembers() {
		return decodeStringB();
	}

	static String objectHolderMembers() {
		return decodeStringE();
	}

	static String objectWrapperMembers() {
		return decodeStringG();
	}

	static String reflectionHandleMembers() {
		return decodeStringI();
	}

	static String stringBackedObjectMembers() {
		return decodeStringJ();
	}
}
