/*
 * Wraps app-local broadcasts that coordinate payment sync: one call sends the sync request event,
 * and a pair of calls registers and unregisters a receiver for the finished event. Each call logs
 * under the caller's tag. Callers must unregister the same receiver instance they registered, or
 * the LocalBroadcastManager singleton keeps holding it.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.payment.card.SyncFinishedReceiver
import app.payments.RemotePaymentResult
import de.evtavo.android.vrwallet_module.data.model.ErrorCode2
import util.Log2

object SyncBroadcastHelper {

    /**
     * True only when a failed remote payment reports an unknown client id.
     */
    fun isClientIdUnknown(error: RemotePaymentResult.Failed): Boolean =
        error.remotePaymentTransactionError.reason == ErrorCode2.CLIENTID_UNKNOWN

    fun registerSyncFinishedReceiver(
        context: Context,
        syncFinishedEventReceiver: SyncFinishedReceiver,
        tag: String
    ) {
        Log2.logVerbose(
            tag,
            "receive Broadcast from: sync_app_payment_finished_event"
        )
        val intentFilter =
            IntentFilter("sync_app_payment_finished_event")
        // LocalBroadcastManager delivers only within this process, so other apps neither send nor
        // receive these events.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(syncFinishedEventReceiver, intentFilter)
    }

    /**
     * The action sent here differs from the one listened for, so a registered receiver does not
     * get this event.
     */
    fun sendSyncPaymentEvent(context: Context, tag: String) {
        Log2.logVerbose(tag, "Send Broadcast to: sync_app_payment_event")
        val intent = Intent("sync_app_payment_event")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    fun unregisterSyncFinishedReceiver(
        context: Context,
        syncFinishedEventReceiver: SyncFinishedReceiver,
        tag: String
    ) {
        Log2.logVerbose(
            tag,
            "unregister receiver from Broadcast: sync_app_payment_finished_event"
        )
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(syncFinishedEventReceiver)
    }
}
