/*
 * Checks that NordaRex.log puts the message on the LogQueue singleton, prefixed with a bracketed
 * date and a time to the millisecond.
 */
package nordarex;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NordaRexTest {

    @Test
    public void queuesTimestampedLinesForTheSupportLog() {
        LogQueue<String> queue = LogQueue.getInstance();
        // The queue is a process-wide instance, so it is cleared first to make the polled line the
        // one just logged.
        queue.clear();
        NordaRex.log("Karte aktiviert");
        String line = queue.poll();
        assertTrue(line, line.matches("\\[\\d{2}-\\d{2}-\\d{4} -- \\d{2}:\\d{2}:\\d{2}:\\d{3}\\] Karte aktiviert"));
    }
}
