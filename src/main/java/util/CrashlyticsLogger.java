/*
 * Lazily created singleton that forwards breadcrumb strings and exceptions to Firebase
 * Crashlytics, but only while its enabled flag, false at creation, is true; otherwise every method
 * does nothing. URI events are logged under names built from the event kind and the request path.
 */
package util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.URI;

public class CrashlyticsLogger {
    private static CrashlyticsLogger instance;
    private boolean enabled = false;

    public static synchronized CrashlyticsLogger getInstance() {
        CrashlyticsLogger crashlyticsLogger;
        synchronized (CrashlyticsLogger.class) {
            if (instance == null) {
                instance = new CrashlyticsLogger();
            }
            crashlyticsLogger = instance;
        }
        return crashlyticsLogger;
    }

    private void logUriEvent(URI uri, String event) {
        if (this.enabled) {
            String path = uri.getPath();
            // Example: path /api/json/user-list is cut to /json/user-list and becomes
            // S_START__json_user_list; names longer than 32 characters keep only their first 32.
            int start = path.indexOf("/json");
            if (path.contains("/json")) {
                path = path.substring(start);
            }
            String eventName = "S_" + event + "_" + path.replaceAll("[^0-9a-zA-Z]", "_");
            if (eventName.length() > 32) {
                eventName = eventName.substring(0, 32);
            }
            FirebaseCrashlytics.getInstance().log(eventName);
        }
    }

    public void logEvent(String name) {
        if (this.enabled) {
            // The E_ prefix separates named events from the S_ URI events.
            FirebaseCrashlytics.getInstance().log("E_" + name);
        }
    }

    public void logException(Exception e) {
        if (this.enabled) {
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void logStart(URI uri) {
        logUriEvent(uri, "START");
    }

    public void logEnd(URI uri) {
        logUriEvent(uri, "END");
    }

    public void logUriError(URI uri) {
        logUriEvent(uri, "EX");
    }
}
