package com.melnerio.android.cpclient;

/**
 * Base of the Java objects that stand for an engine object. The reference is 0 until the engine
 * hands one over and again after it is released.
 */
abstract class NativeObject {
    private long engineObjectRef;

    final long getEngineObjectRef() {
        return engineObjectRef;
    }

    final void setEngineObjectReference(long ref) {
        engineObjectRef = ref;
    }

    /**
     * Every call on the engine object passes here first, so a released object fails with
     * CPRuntimeException instead of reaching native code.
     */
    final void throwIfObjectIsInvalid() {
        if (engineObjectRef == 0)
            throw new CPRuntimeException("Engine object is not valid");
    }
}
