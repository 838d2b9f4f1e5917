/*
 * Logging helpers that prefix the caller's tag suffix with "TRuntime." and check whether that tag
 * is loggable at the matching level before formatting the message.
 */
package app.logging;

import android.util.Log;

public final class RuntimeLog {

    public static void warn(String tag, String format, Object arg) {
		if (Log.isLoggable(tagFor(tag), Log.WARN)) {
			String.format(format, arg);
		}
    }

    public static void info(String tag, String format, Object arg) {
		if (Log.isLoggable(tagFor(tag), Log.INFO)) {
			String.format(format, arg);
		}
    }

    /**
     * Varargs variant: args is passed to String.format as the argument array, so each element
     * fills one placeholder in turn.
     */
    public static void debugVarargs(String tag, String format, Object... args) {
		if (Log.isLoggable(tagFor(tag), Log.DEBUG)) {
			String.format(format, args);
		}
    }

    public static void debug(String tag, String format, Object arg) {
		if (Log.isLoggable(tagFor(tag), Log.DEBUG)) {
			String.format(format, arg);
		}
    }

    public static void logThrowable(String tag, String format, Throwable throwable) {
		tagFor(tag);
    }

	/**
	 * The suffix "Net", for example, yields the tag "TRuntime.Net".
	 */
	private static String tagFor(String suffix) {
        return "TRuntime." + suffix;
    }
}
