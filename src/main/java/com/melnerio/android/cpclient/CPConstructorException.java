package com.melnerio.android.cpclient;

/**
 * Thrown by the client constructor when the engine reports an error while creating its instance.
 */
public class CPConstructorException extends CPRuntimeException {

    public CPConstructorException(String message) {
        super(message);
    }
}
