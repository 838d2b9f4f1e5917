/*
 * Receives Firebase Cloud Messaging pushes and token updates for the wallet. A message whose data
 * carries the CPS key is handed to a WalletMessagingWorker through WorkManager. A
 * "paymentTransaction" message, when app payment is active, either posts a notification (app in
 * background) or sends a local broadcast (app in foreground). onNewToken stores a changed token as
 * the cloud id, marks the app-payment and profile syncs as needed, and notifies the controller.
 * Both callbacks read the AppPreferencesDataSource that onCreate creates.
 */
package de.evtavo.android.vrwallet_module.data.repositories.service

import android.content.Intent
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import calvetro.CalveTroLifecycleCallbacks
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.domain.util.NotificationHelper
import app.ui.SyncBroadcastHelper
import nordarex.NordaRex
import util.Log2

class WalletMessagingService: FirebaseMessagingService() {

    /**
     * Data key whose presence marks a CPS message; its value becomes the worker's payload.
     */
    private val cpsNotificationKey = "cpsClientLibraryPushNotification"
    /**
     * Data key whose value is compared, ignoring case, with "paymentTransaction".
     */
    private val typeKey = "type"

    override fun onCreate() {
        NordaRex.log("WalletMessagingService: onCreate() GCMFirebaseMessagingService being created")
        super.onCreate()
        dataSource = AppPreferencesDataSource(this)
    }

    /**
     * Stays null until onCreate runs; onMessageReceived uses a safe call, so a null source counts
     * as app payment being inactive.
     */
    private var dataSource: AppPreferencesDataSource? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log2.logVerbose("WalletMessagingService", "onMessageReceived() from: ${remoteMessage.from} toString(): $remoteMessage getNotification(): ${remoteMessage.notification} getData() keys: ${remoteMessage.data.keys} getMessageType(): ${remoteMessage.messageType}" )
        NordaRex.log("WalletMessagingService: onMessageReceived() from: ${remoteMessage.from} toString(): $remoteMessage getNotification(): ${remoteMessage.notification} getData() keys: ${remoteMessage.data.keys} getMessageType(): ${remoteMessage.messageType}")
        // The CPS check runs first, so a message with both the CPS key and a payment type goes
        // only to the worker.
        if (remoteMessage.isCpsMessage()) {
            remoteMessage.dispatchWorkerJob()
        }
        else if (remoteMessage.isPaymentTransaction() && dataSource?.isAppPaymentActive() == true) {
            NordaRex.log("WalletMessagingService: onMessageReceived - retrieveAndExecuteForEnabledFeatureSucceed [APP_PAYMENT]")
            // Holds the transaction id, despite its name; if the key is absent, the message is
            // dropped without notification or broadcast.
            val transactionStatus = remoteMessage.data["transactionId"]
            transactionStatus?.let {
                // A notification is posted only in the background; in the foreground the intent
                // goes to LocalBroadcastManager instead.
                if (CalveTroLifecycleCallbacks.isInBackground()) {
                    NotificationHelper.showPaymentRequestNotification(applicationContext, it)
                } else {
                    // Receivers registered with LocalBroadcastManager for this action get the
                    // transaction id as the "transactionId" extra.
                    val intent = Intent("show_remote_payment_available").apply {
                        putExtra("transactionId", transactionStatus)
                    }
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }
            }
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        // Only a token that differs from the stored cloud id sets the sync flags and triggers
        // notification, so a repeated identical token does nothing beyond logging.
        dataSource!!.let {
            if (it.getCloudId() != newToken) {
                it.setCloudId(newToken)
                it.setAppPaymentSyncNeeded(true)
                it.setProfileSyncNeeded(true)
                CpApplicationController.getInstance().notifyCpClientPushNotificationChange2()

                // The payment sync event is sent only while app payment is active; the sync flags
                // above are set either way.
                if (dataSource!!.isAppPaymentActive()) {
                    NordaRex.log("WalletMessagingService: onNewToken - retrieveAndExecuteForEnabledFeatureSucceed [APP_PAYMENT]")
                    SyncBroadcastHelper.sendSyncPaymentEvent(this, "WalletMessagingService")
                }
                NordaRex.log("GCMFirebaseMessagingService: new FCMToken (cloudId) received")
            } else {
                NordaRex.log("WalletMessagingService: Don't notify CpClient new FCMToken (cloudId) equals current token")
            }
        }
    }

    /**
     * Returns false when there is no type key, so the !! below only runs after containsKey
     * succeeds; "PAYMENTTRANSACTION" would also match.
     */
    private fun RemoteMessage.isPaymentTransaction(): Boolean =
        if (data.containsKey(typeKey)) {
            data[typeKey]!!.equals("paymentTransaction",true)
        } else {
            false
        }

    private fun RemoteMessage.isCpsMessage(): Boolean = data.containsKey(cpsNotificationKey)

    private fun RemoteMessage.dispatchWorkerJob() {
        Log2.logVerbose("WalletMessagingService", "started dispatching job.")
        // The worker input holds the message id under "default_id" and the CPS payload under
        // "default_value".
        val data = Data.Builder()
            .putString("default_id", messageId)
            .putString("default_value", data[cpsNotificationKey])
            .build()

        val work =  OneTimeWorkRequest.Builder(WalletMessagingWorker::class.java)
            .setInputData(data)
            .build()

        // Enqueues a single one-time request; the worker runs later under WorkManager, not inside
        // this callback.
        WorkManager.getInstance()
            .beginWith(work)
            .enqueue()
        Log2.logVerbose("WalletMessagingService", "finished dispatching job.")
    }

    companion object
}
