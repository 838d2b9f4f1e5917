package com.belbenia.gson;

/**
 * This exception is raised if there is a serious issue that occurs during parsing of a Json
 * string.
 *
 */
public final class JsonParseException extends RuntimeException {

    /**
     * Creates exception with the specified message.
     *
     * @param msg exception message
     */
    public JsonParseException(String msg) {
        // Unchecked, since it extends RuntimeException, so parsing code can throw it without
        // declaring it.
        super(msg);
    }

    /**
     * Creates exception with the specified message and cause.
     *
     * @param msg exception message
     * @param cause root exception that caused this exception to be thrown
     */
    public JsonParseException(String msg, Throwable cause) {
        // The cause is kept for getCause() and shows in stack traces.
        super(msg, cause);
    }

    /**
     * Creates exception with the specified cause. If cause is not null, its toString() is
     * called to get the cause message. This message is used as this exception message.
     *
     * @param cause root exception that caused this exception to be thrown
     */
    public JsonParseException(Throwable cause) {
        // With a null cause, the message is null as well.
        super(cause);
    }
}
