/*
 * Checks that the sync event, handled with no wallet interactor, sets the outstanding-sync flag
 * only when both the app payment feature and remote payment for the user's bank are on. Each test
 * sets all three preferences first, so stored state from earlier runs cannot decide the result.
 */
package app.payment.card;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.payment.remote.WalletInteractor;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.datasources.FeatureFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remote payment sync event while the user has no banking session. */
@RunWith(RobolectricTestRunner.class)
public class RemotePaymentSyncEventReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);

    private void receive() {
        // The intent carries the sync action, and the receiver gets the test application as its
        // context.
        new RemotePaymentSyncEventReceiver((WalletInteractor) null).onReceive(app, new Intent("sync_app_payment_event"));
    }

    @Test
    public void anOfflineSyncIsRememberedAsOutstanding() {
        preferences.setFeatureActivated(FeatureFlags.Feature.APP_PAYMENT, true);
        preferences.setRemotePaymentActivatedForUserBank(true);
        // Starts from false, so a true afterwards can only come from the receiver.
        preferences.setAppPaymentSyncNeeded(false);

        receive();

        assertTrue(preferences.isAppPaymentSyncNeeded());
    }

    @Test
    public void withoutAppPaymentForTheBankNothingIsMarked() {
        preferences.setFeatureActivated(FeatureFlags.Feature.APP_PAYMENT, true);
        preferences.setRemotePaymentActivatedForUserBank(false);
        preferences.setAppPaymentSyncNeeded(false);

        receive();

        assertFalse(preferences.isAppPaymentSyncNeeded());
    }
}
