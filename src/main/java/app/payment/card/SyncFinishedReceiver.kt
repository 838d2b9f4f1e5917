package app.payment.card

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 *  Receiver for the broadcast sent when the RemotePayment sync has finished, successfully or not.
 *  @see RemotePaymentSyncEventReceiver
 */
class SyncFinishedReceiver(private val listener: SyncFinishedListener?) : BroadcastReceiver() {

    interface SyncFinishedListener {
        fun onSyncFinished(sucessful: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra counts as a failed sync; without a listener the broadcast is ignored.
        val finishedSuccessful = intent.getBooleanExtra("remotePaymentSyncFinishedSuccessful", false)
        if (listener != null) {
            listener.onSyncFinished(finishedSuccessful)
        }
    }

    companion object
}
