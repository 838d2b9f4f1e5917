package navigation;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

/**
 * Starts activities for a screen. An intent launched while the screen is not in the foreground
 * is kept and started on its next resume.
 */
public class TanNavigator {
    private final ComponentActivity activity;
    private Intent pendingIntent;

    public TanNavigator(final ComponentActivity activity) {
        this.activity = activity;
    }

    public void launch(final Intent intent) {
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            activity.startActivity(intent);
        } else {
            // A later launch replaces an earlier one that has not started yet.
            pendingIntent = intent;
        }
    }

    /**
     * Call from onResume: starts the intent kept while the screen was in the background.
     */
    public void resume() {
        if (pendingIntent != null) {
            final Intent intent = pendingIntent;
            pendingIntent = null;
            activity.startActivity(intent);
        }
    }
}
