/*
 * Declares only native static methods with no Java bodies, so each call goes to native code.
 * Nothing in this class loads a library, and calling a method whose native implementation is not
 * linked throws UnsatisfiedLinkError. The methods take one to three String arguments, some with an
 * extra int or boolean. They return int, long, boolean, String, String[] or byte[], or nothing.
 */
package com.melnerio.android.cpclient;

class xrZzc4v {

    static native int BSPh951(String first, String second, String third);

    static native int BndgsYu(String value);

    static native String EJ0k5mS(String value, int number);

    static native boolean G05Wojm(String value);

    static native String GavEzEm(String first, String second);

    static native int IVSAmTo(String first, String second);

    static native String K65XEkH(String value);

    static native int KQbqFev(String value);

    static native String[] LtQPxXu(String value);

    static native int MS5nbKr(String value);

    /**
     * The only method here that returns nothing, so its whole effect lies in native code.
     */
    static native void OehVoFn(String value, boolean flag);

    static native String PuDMWIs(String value);

    static native int QQbIYAi(String value);

    static native String QjPOMbL(String value);

    /**
     * The only method here that returns a byte array.
     */
    static native byte[] RKQqSpX(String first, String second);

    static native String S6n1SDh(String value);

    static native int VnHTYgV(String value);

    static native String YqFYJ2N(String value);

    static native int aUDyrmT(String value);

    static native boolean anXgRlG(String first, String second);

    static native int bhC99LP(String value);

    static native boolean fckimC5(String value);

    static native int ga2tmea(String value);

    static native String kSIqEa6(String value, int number);

    static native int lPFDen1(String value);

    static native String lXnnFF8(String value);

    static native long nvD7sXR(String value);

    static native int oiqauPD(String first, String second, String third);

    static native int qdKjMjy(String value);

    static native String sGUz0B7(String value);

    static native String tCkbNLR(String value);

    static native String uFHotki(String value);

    static native int vBulGwo(String value);

    static native boolean yGhF5Tl(String value);

    static native String zrXZTzH(String value);

}
