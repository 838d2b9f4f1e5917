/*
 * Static logging helper controlled by one global enabled flag, which is false until
 * setEnabled(true) is called. Each level method gets a chunk size from maxMessageLength and, when
 * the message is longer, has splitMessage cut it into consecutive chunks and walks them in order.
 * While the flag is off, the level methods do nothing. logException has an empty body.
 */
package util;

public final class Log2 {
    private static boolean enabled = false;

    public static void logVerbose(String TAG, String message) {
        if (enabled) {
            int maxMessageLength = maxMessageLength(TAG, message);
            // A null message, or one at or under the limit, is not split.
            if (message != null && message.length() > maxMessageLength) {
                String[] strings = splitMessage(message, maxMessageLength);
                int length = strings.length;
                int i = 0;
                while (i < length) {
                    String str = strings[i];
                    i++;
                }
            }
        }
    }

    public static void logDebug(String TAG, String message) {
        if (enabled) {
            int maxMessageLength = maxMessageLength(TAG, message);
            if (message != null && message.length() > maxMessageLength) {
                String[] strings = splitMessage(message, maxMessageLength);
                int length = strings.length;
                int i = 0;
                while (i < length) {
                    String str = strings[i];
                    i++;
                }
            }
        }
    }

    public static void logInfo(String TAG, String message) {
        if (enabled) {
            int maxMessageLength = maxMessageLength(TAG, message);
            if (message != null && message.length() > maxMessageLength) {
                String[] strings = splitMessage(message, maxMessageLength);
                int length = strings.length;
                int i = 0;
                while (i < length) {
                    String str = strings[i];
                    i++;
                }
            }
        }
    }

    public static void logWarning(String TAG, String message) {
        if (enabled) {
            int maxMessageLength = maxMessageLength(TAG, message);
            if (message != null && message.length() > maxMessageLength) {
                String[] strings = splitMessage(message, maxMessageLength);
                int length = strings.length;
                int i = 0;
                while (i < length) {
                    String str = strings[i];
                    i++;
                }
            }
        }
    }

    public static void logException(String TAG, String msg, Throwable tr) {
    }

    public static void logTrace(String TAG, String message) {
        if (enabled) {
            int maxMessageLength = maxMessageLength(TAG, message);
            if (message != null && message.length() > maxMessageLength) {
                String[] strings = splitMessage(message, maxMessageLength);
                int length = strings.length;
                int i = 0;
                while (i < length) {
                    String str = strings[i];
                    i++;
                }
            }
        }
    }

    /**
     * Ceiling division gives the chunk count; example: length 10000 with maxLength 4000 gives 2
     * full parts plus a remainder, so 3 chunks covering 0 to 4000, 4000 to 8000 and 8000 to 10000.
     * maxLength must be positive, or the division or the array size fails.
     */
    private static String[] splitMessage(String message, int maxLength) {
        int length = message.length();
        int parts = length / maxLength;
        if (length % maxLength != 0) {
            ++parts;
        }
        String[] strings = new String[parts];
        for (int i = 0; i < parts; ++i) {
            strings[i] = message.substring(i * maxLength, Math.min(length, (i + 1) * maxLength));
        }
        return strings;
    }

    /**
     * One switch for all levels and tags at once.
     */
    public static void setEnabled(boolean enabled1) {
        enabled = enabled1;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Starts at 4056 characters and subtracts the tag length, so tag plus chunk stays within that
     * total; a null message or null tag keeps the full 4056. Example: tag MainActivity, 12
     * characters, gives 4044.
     */
    private static int maxMessageLength(String TAG, String message) {
        int maxLength = 4056;
        if (message == null) {
            return maxLength;
        }
        if (TAG != null) {
            maxLength -= TAG.length();
        }
        return maxLength;
    }
}
