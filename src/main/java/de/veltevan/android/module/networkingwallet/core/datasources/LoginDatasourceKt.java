/*
 * Keeps one Exception built at class load and hands out that same instance, so its stack trace
 * shows initialization, not where it is thrown.
 */
package de.veltevan.android.module.networkingwallet.core.datasources;

public final class LoginDatasourceKt {

    private static final Exception exception =
            new Exception("This function should be override! Please do not use it directly");

    public static final Exception getException() {
        return exception;
    }
}
