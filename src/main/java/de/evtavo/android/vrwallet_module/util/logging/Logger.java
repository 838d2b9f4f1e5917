package de.evtavo.android.vrwallet_module.util.logging;

import nordarex.NordaRex;
import util.Log2;

/**
 * log() writes to the app's support protocol (NordaRex), which the user can send to support;
 * logVerbose() and logException() go to the debug log (Log2), which is off in release builds.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        NordaRex.log(message);
    }

    public static void logVerbose(String tag, String message) {
        Log2.logVerbose(tag, message);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Log2.logException(tag, message, throwable);
    }
}
