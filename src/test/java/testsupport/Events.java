package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/** What a test's view was told, in order; a test waits for the next event of a kind. */
public final class Events extends CopyOnWriteArrayList<String> {

    /** Takes the first event that starts with the prefix, letting the main looper run meanwhile. */
    public String await(String prefix) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : this) {
                if (event.startsWith(prefix)) {
                    remove(event);
                    return event;
                }
            }
            Thread.sleep(25);
        }
        fail("no " + prefix + " in " + this);
        return null;
    }
}
