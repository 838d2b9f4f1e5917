/*
 * Distinguishes the reasons a login can end without success.
 */
package de.veltevan.android.module.networkingwallet.core.model;

public enum LoginFailureReason {

    UNDEFINED,
    USER_CANCELLED,
    ACCESS_DENIED,
    TAN_MISSING,
    SERVICE_UNREACHABLE,
    NETWORK_FAILED,
    SERVER_FAILED,
    SESSION_TIMEOUT
}
