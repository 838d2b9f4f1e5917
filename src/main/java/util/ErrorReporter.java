/*
 * Takes an error category, message and cause; it first loads the app configuration.
 */
package util;

import config.ConfigLoader;

public abstract class ErrorReporter {
    public static void reportError(String category, String message, Throwable e) {
        ConfigLoader.loadConfig(null, false).getConfig();
        throw null;
    }
}
