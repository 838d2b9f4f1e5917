/*
 * Background worker that drains a LogQueue of strings and appends each one, encrypted by
 * EncryptedLogEntry, to the log file through the LogFileManager singleton.
 */
package nordarex;

import app.payment.remote.LogFileManager;
import util.Log2;

public class LogConsumer implements Runnable {

    private final String tag = LogConsumer.class.getSimpleName();

    private LogQueue<String> queue;
    private LogFileManager context;

    public LogConsumer(LogQueue<String> queue, LogFileManager context) {
        this.queue = queue;
        this.context = context;
    }

    public void consume(Object object) {
        Log2.logVerbose(tag, "the consume() method has been called!");
        String logString = object.toString();
        // The entry uses the constructor's manager for its keys, while the line is written through
        // getInstance().
        LogFileManager.getInstance().appendLogLine(new EncryptedLogEntry(logString, context).toString());
    }

    @Override
    public void run() {
        try {
            while (true) {
                consume(queue.take()); // will block if there is no job to perform
            }
        } catch (InterruptedException e) {
            Log2.logException(tag, e.getMessage(), e);
            // Restores the interrupt flag after the loop ends so the owning thread can see it.
            Thread.currentThread().interrupt();
        }
    }

}
