/*
 * Wraps a reflected target object and offers three operations on it: a static factory that builds
 * the target from a string, a setter that passes an int key and a value, and a byte-array
 * transform. The static initializer binds the Method handles from decodeStringC() before any of
 * these can run. Each call then only forwards its arguments to invokeStatic or invokeInstance.
 */
package com.melnerio.android.cpclient;

import java.lang.reflect.Method;

class CardSession extends ReflectionBridge {

    // Bound reflectively by name in the static initializer
    static Method f_009a9e79ddcd7277;
    static Method f_00d213114fab265e;
    static Method f_02e21bc32b419f81;
    static Method f_07621978dc3b33a0;
    static Method f_0e1131311b445df7;
    static Method f_246ec1dc623265e4;
    static Method f_250c2335d2319ac8;
    static Method f_3b0f29af2094467d;
    static Method f_4359b4f1efb6bae8;
    static Method f_48d3fcf38c1ea412;
    static Method f_49ac7e3ac01f95d0;
    static Method f_4c4f5e414e826337;
    static Method f_4e4d6db2e4f069b5;
    static Method f_5320157018a48865;
    static Method f_5b8764ceda654cfe;
    static Method f_5d22008a8d9f1e37;
    static Method f_5fd75c1214bf4387;
    static Method f_6eba2cf60183680c;
    static Method f_8130c652a06e9d7d;
    static Method f_899ea9f86f115363;
    static Method f_988099cb765f12d5;
    static Method f_9abc371f23d3b40d;
    static Method f_9fc58fcd9bb982d3;
    static Method f_9fc8ed5560f8313f;
    static Method f_a9625d9ce13cef64;
    static Method f_aad29d76c13b8df4;
    static Method f_b0b63efa026cb90f;
    static Method f_b17f4aa977f674be;
    static Method f_b26a27cb334aa724;
    static Method f_b59060c69dde88e1;
    static Method f_bc4fb9729ff29e26;
    static Method f_ca459db105ff7d5a;
    static Method f_ca9dd79ea299dfca;
    static Method f_d1fc37a74d398432;
    static Method f_d8a921e1369a43d3;
    static Method f_ecfb7782d9a6764b;
    static Method f_ef69ede8ecfd1207;
    static Method signMethod;
    static Method deleteFileMethod;

    static {
        registerMembers(CardSession.class.getClassLoader(), CardSession.class, decodeStringC());
    }

    /**
     * Creates the wrapper with target unset and then fills it with the result of the static
     * reflected call on the given string.
     */
    static CardSession digestName(String target) {
        CardSession session = new CardSession();
        session.target = invokeStatic(f_ca9dd79ea299dfca, target);
        return session;
    }

    final void setParameter(int key, Object processed) {
        invokeInstance(f_07621978dc3b33a0, key, processed);
    }

    /**
     * Builds the argument array by hand, with the byte array as its single element, and casts the
     * reflected result back to byte[].
     */
    final byte[] transform(byte[] bytes) {
        Object[] args = new Object[]{bytes};
        return (byte[]) invokeInstance(f_009a9e79ddcd7277, args);
    }
}
