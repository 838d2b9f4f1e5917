/*
 * Package-private holder of static native entry points with no Java bodies. Each takes a String
 * key first, and some also take an int, String or byte[] value. Results vary: int, boolean,
 * double, String, byte[], CPResult or nothing. Calling any of them before the native library that
 * provides them is loaded throws UnsatisfiedLinkError.
 */
package com.melnerio.android.cpclient;

/* package */ class CPNativeBridge {

    static native int DNebDYZ(String key);

    static native boolean Eb5onCj(String key);

    static native int IPY9u4r(String key);

    static native String MJUIcTv(String key);

    static native double O5VF0qG(String key);

    static native int OjglsQi(String key);

    static native int OsP0CdL(String key);

    static native String QpurO5j(String key);

    static native void S44VyR6(String key, int value);

    static native String Sk21qaP(String key);

    static native int Uy8mAPU(String key, int value);

    static native int VnHTYgV(String key);

    static native String WpsQpEj(String key);

    static native int ZWLMPy8(String key);

    static native byte[] ZZlE0vc(String key);

    static native int eARbSnf(String key);

    static native int glyGw5Z(String key);

    static native String n3iFnhs(String key);

    static native void qsmDTH1(String key);

    /**
     * The only declaration here that returns a CPResult object instead of a primitive, string or
     * array.
     */
    static native CPResult s6rqCrZ(String key, String value);

    static native String tWu3BzH(String key);

    static native boolean u2ooCSK(String key);

    static native boolean utlsgOH(String key);

    static native byte[] v8eel9s(String key, byte[] data);

    static native int vBulGwo(String key);

    static native boolean wRscUiF(String key, byte[] data);

    static native int z6xkx9Q(String key, String value);

    static native String zB5jP2d(String key);

    static native int zSPAMHF(String key, String value);

    static native int zh4hGhR(String key, int value);
}
