package com.melnerio.android.cpclient;

/**
 * Errors of a background operation (synchronisation with the server), reported through
 * CPApplicationInterface.onOperationError. Unlike CPError these are looked up by their value.
 */
public enum CPOperationError {
    ERROR_UNKNOWN(-1),
    ERROR_GENERAL(1),
    ERROR_NETWORK(2),
    ERROR_SERVER(3);

    private final int value;

    CPOperationError(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A value that no constant holds gives ERROR_UNKNOWN.
     */
    public static CPOperationError getByValue(int value) {
        for (CPOperationError error : values()) {
            if (error.value == value) {
                return error;
            }
        }
        return ERROR_UNKNOWN;
    }
}
