/*
 * Static logger that prefixes each message with a timestamp, writes the line to Log2 and queues it
 * on the shared LogQueue for a consumer.
 */
package nordarex;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import util.Log2;

public class NordaRex {

    private final static DateFormat timestampFormat = new SimpleDateFormat("dd-MM-yyyy -- HH:mm:ss:SSS");

    private NordaRex() {

    }

    private static String withTimestamp(String message) {
        return timestamp() + message;
    }

    private static String timestamp() {
        // SimpleDateFormat is not thread-safe, so callers share the formatter under its own lock.
        synchronized (timestampFormat) {
            return "[" + timestampFormat.format(Calendar.getInstance().getTime()) + "] ";
        }
    }

    public static void log(String message) {
        String result = withTimestamp(message);
        Log2.logVerbose("SupportLogger", result);
        // Adding to the default-capacity LinkedBlockingQueue does not block.
        LogQueue.getInstance().add(result);
    }

}
