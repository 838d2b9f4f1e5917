/*
 * Checks SyncBroadcastHelper's payment sync traffic over LocalBroadcastManager: registering and
 * unregistering a SyncFinishedReceiver, sending a sync request, and classifying a failed remote
 * payment result. sendBroadcast only queues delivery on the main looper. That is why each test
 * idles the Robolectric main looper before it asserts on what a receiver saw.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.payment.card.SyncFinishedReceiver;
import app.payments.RemotePaymentResult;
import de.evtavo.android.vrwallet_module.data.model.ErrorCode2;
import de.evtavo.android.vrwallet_module.data.model.RemotePaymentTransactionError;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncBroadcastHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void reportsTheEndOfAPaymentSyncUntilUnregistered() {
        List<Boolean> results = new ArrayList<>();
        // The callback is results::add, so each delivered finish event appends its success flag in
        // the order of delivery.
        SyncFinishedReceiver receiver = new SyncFinishedReceiver(results::add);
        SyncBroadcastHelper.INSTANCE.registerSyncFinishedReceiver(context, receiver, "t");
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        broadcasts.sendBroadcast(new Intent("sync_app_payment_finished_event")
                .putExtra("remotePaymentSyncFinishedSuccessful", true));
        // This event carries no remotePaymentSyncFinishedSuccessful extra; the expected false at
        // the end shows a missing extra is read as false.
        broadcasts.sendBroadcast(new Intent("sync_app_payment_finished_event"));
        // Idling here delivers both queued events while the receiver is still registered.
        shadowOf(Looper.getMainLooper()).idle();
        SyncBroadcastHelper.INSTANCE.unregisterSyncFinishedReceiver(context, receiver, "t");
        // Sent after unregistering; results still holding only two entries shows this event was
        // not delivered.
        broadcasts.sendBroadcast(new Intent("sync_app_payment_finished_event"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void asksForAPaymentSync() {
        List<String> actions = new ArrayList<>();
        // A plain receiver on the same LocalBroadcastManager records the action of each intent
        // that matches sync_app_payment_event.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                actions.add(intent.getAction());
            }
        }, new IntentFilter("sync_app_payment_event"));
        SyncBroadcastHelper.INSTANCE.sendSyncPaymentEvent(context, "t");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("sync_app_payment_event"), actions);
    }

    @Test
    public void recognisesAnUnknownClientId() {
        // Only CLIENTID_UNKNOWN counts; BAD_REQUEST in the same Failed wrapper gives false, and
        // the Exception only fills the error's constructor.
        assertTrue(SyncBroadcastHelper.INSTANCE.isClientIdUnknown(new RemotePaymentResult.Failed(
                new RemotePaymentTransactionError(ErrorCode2.CLIENTID_UNKNOWN, new Exception()))));
        assertFalse(SyncBroadcastHelper.INSTANCE.isClientIdUnknown(new RemotePaymentResult.Failed(
                new RemotePaymentTransactionError(ErrorCode2.BAD_REQUEST, new Exception()))));
    }
}
