package com.melnerio.android.cpclient;

/**
 * Unchecked error of the payment client: an invalid or released engine object, or a call made in
 * a state that does not allow it.
 */
public class CPRuntimeException extends RuntimeException {

    public CPRuntimeException(String message) {
        super(message);
    }

    public CPRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
