/*
 * Stand-in for the Encap SDK's ErrorCodeException (com.encapsecurity.encap.android.client.api.exception),
 * a vendor library that no public registry serves. Carries an ErrorCode and whether a retry may help.
 */
package com.encapsecurity.encap.android.client.api.exception;

/** Failure reported by the Encap client, tagged with an {@link ErrorCode}. */
public class ErrorCodeException extends Exception {
    private final ErrorCode errorCode;
    private final boolean recoverableError;

    public ErrorCodeException(ErrorCode errorCode, String message, boolean recoverableError) {
        super(message);
        this.errorCode = errorCode;
        this.recoverableError = recoverableError;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /** True when the operation may succeed if the user or app tries again. */
    public boolean isRecoverableError() {
        return recoverableError;
    }
}
