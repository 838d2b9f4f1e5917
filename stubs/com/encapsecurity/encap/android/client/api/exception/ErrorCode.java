/*
 * Stand-in for the Encap SDK's ErrorCode (com.encapsecurity.encap.android.client.api.exception),
 * a vendor library that no public registry serves. Only the codes the app checks are listed.
 */
package com.encapsecurity.encap.android.client.api.exception;

/** Error codes that the Encap client reports with an {@link ErrorCodeException}. */
public enum ErrorCode {
    /** The connection to the Encap server timed out. */
    clientErrorConnectionTimeout,
    /** The secure connection check against the Encap server failed. */
    clientErrorSecureConnectionCheckFailed,
    /** Any other client-side failure. */
    clientErrorUnknown
}
