package com.melnerio.android.cpclient;

/**
 * The stored client instance could not be loaded (or its device binding failed); the caller may
 * reset the client to its initial state and start over.
 */
public class CPConstructorClientInstanceLoadException extends CPConstructorException {

    public CPConstructorClientInstanceLoadException(String message) {
        super(message);
    }
}
