package app.payment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.ui.SyncBroadcastHelper;
import config.Bridge;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import nordarex.NordaRex;

/**
 * Keeps the app's registration for app payments (remote payments) current: each time the app comes
 * back to the foreground while app payment is active for the user's bank, a banking session is
 * online and a sync is still pending, it asks for that sync with the sync_app_payment_event
 * broadcast.
 */
public class PaymentManager {

    private static final String TAG = "PaymentManager";

    private final Context context;
    private final AppPreferencesDataSource preferences;
    private final Bridge bridge;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new ForegroundCallbacks();

    /**
     * Started activities; the step from zero to one is the app's return to the foreground.
     */
    private int startedActivities = 0;

    public PaymentManager(Context context, AppPreferencesDataSource preferences, Bridge bridge) {
        this.context = context.getApplicationContext();
        this.preferences = preferences;
        this.bridge = bridge;
    }

    /**
     * The callbacks to register on the application; they watch for the return to the foreground.
     */
    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    /**
     * Sends the sync request only when every condition holds, so an offline start or a bank
     * without app payment never triggers a registration.
     */
    void onForeground() {
        if (bridge.isRemotePaymentEnabled()
                && preferences.isAppPaymentActive()
                && preferences.isSyncNeeded()
                && !bridge.isOffline()) {
            NordaRex.log("PaymentManager: app payment sync pending, requesting sync");
            SyncBroadcastHelper.INSTANCE.sendSyncPaymentEvent(context, TAG);
        }
    }

    private class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            if (startedActivities == 1) {
                onForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0) {
                startedActivities--;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
