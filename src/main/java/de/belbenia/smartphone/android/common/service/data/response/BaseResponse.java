/*
 * Wraps a ResponseStatus and lazily turns its string code and error code into an integer status
 * code, taking over its messages at the same time. Every public getter runs that one-time
 * evaluation first, so results are fixed from the first access on, and subclasses adjust them
 * through evaluateDomainError or the protected setters.
 */
package de.belbenia.smartphone.android.common.service.data.response;

import java.io.Serializable;

public class BaseResponse implements ResponseOutcome, Serializable {

    public static final String ERRORCODE_TECHNICAL_ERROR = "TECHNICAL_ERROR";
    public static final String ERRORCODE_TIMEOUT = "TIMEOUT";
    public static final int FIRST_USER_STATUS = 1000;
    public static final String STATUSCODE_ERROR = "ERROR";
    public static final int STATUS_DOMAIN_ERROR = 100;
    private static final int STATUS_NOT_EVALUATED = -1;
    public static final int STATUS_OK = 0;
    public static final int STATUS_SESSION_TIMEOUT = 300;
    public static final int STATUS_TECHNICAL_ERROR = 200;
    private static final long serialVersionUID = 1L;
    private ResponseMessage[] messages;
    /**
     * -1 means evaluation has not run yet; any other value turns evaluateStatus into a no-op.
     */
    private int statusCode = -1;
    private ResponseStatus status;
    public BaseResponse() {
    }

    public BaseResponse(final ResponseStatus status) {
        this.status = status;
    }

    // maps the raw server status to a status code once, on first access
    private void evaluateStatus() {
        // status must be non-null here unless a status code was already set, and the no-arg
        // constructor leaves it null.
        if (statusCode == -1) {
            // Any code other than ERROR, null included, counts as success; code ERROR with error
            // code TIMEOUT gives 300.
            if (STATUSCODE_ERROR.equals(status.getCode())) {
                final String errorCode = status.getErrorCode();
                if (ERRORCODE_TECHNICAL_ERROR.equals(errorCode)) {
                    statusCode = STATUS_TECHNICAL_ERROR;
                } else if (ERRORCODE_TIMEOUT.equals(errorCode)) {
                    statusCode = STATUS_SESSION_TIMEOUT;
                } else {
                    statusCode = evaluateDomainError(errorCode);
                }
            } else {
                statusCode = STATUS_OK;
            }
            // Replaces any messages set earlier through setMessages.
            messages = status.getMeldungen();
        }
    }

    public boolean containsMessages() {
        evaluateStatus();
        return getMessages() != null && getMessages().length > 0;
    }

    /**
     * The default maps every remaining error code, null included, to 100.
     */
    protected int evaluateDomainError(@SuppressWarnings("unused") final String errorCode) {
        return STATUS_DOMAIN_ERROR;
    }

    public ResponseMessage[] getMessages() {
        evaluateStatus();
        return messages;
    }

    /**
     * Returns null when there are no messages or index is at or past the end.
     */
    public String getRawMessageTextAt(int index) {
        if (containsMessages() && index < getMessages().length) {
            return getMessages()[index].getRawText();
        }
        return null;
    }

    public final int getStatusCode() {
        evaluateStatus();
        return statusCode;
    }

    @Override
    public boolean isSuccessful() {
        evaluateStatus();
        return statusCode == STATUS_OK;
    }

    protected final void setMessages(final ResponseMessage[] messages) {
        this.messages = messages;
    }

    /**
     * Any value except -1 stops the later evaluation, so status and its messages are then never
     * read.
     */
    protected final void setStatusCode(final int statusCode) {
        this.statusCode = statusCode;
    }
}
