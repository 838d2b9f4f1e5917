/*
 * Lazily created process-wide blocking queue; getInstance is synchronized, so concurrent first
 * calls share one instance.
 */
package nordarex;

import java.util.concurrent.LinkedBlockingQueue;

public class LogQueue<E> extends LinkedBlockingQueue<E> {

    private static LogQueue instance;

    private LogQueue() {
        super();
    }

    public static synchronized LogQueue getInstance() {
        return instance == null ? (instance = new LogQueue()) : instance;
    }

}
