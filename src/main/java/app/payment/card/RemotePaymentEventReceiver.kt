/*
 * Routes an incoming transaction id to a screen or a notification. The id is read from the
 * broadcast's "transactionId" extra. Without one, nothing happens. The target class is the one
 * given to the constructor, or else the top activity of the first app task, loaded by its class
 * name. If that class is one of five accepted activities, it is started with the id. In every
 * other case, and whenever a step throws, a payment request notification is shown for the id
 * instead.
 */
package app.payment.card

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.evtavo.android.vrwallet_module.domain.util.NotificationHelper
import de.evtavo.android.vrwallet_module.ui.barcodescanner.view.QRCodeScanningActivity
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.RemotePaymentActivity
import de.evtavo.android.vrwallet_module.ui.settings.SettingsWithFragmentActivity
import de.evtavo.android.vrwallet_module.ui.shortcode.ui.ShortCodeActivity
import nordarex.NordaRex

/**
 * Receives broadcasts with a transactionId and passes it on to the given or currently shown
 * activity, if that activity can handle it; otherwise a payment request notification is shown.
 * @see onReceive(Context, Intent)
 */
class RemotePaymentEventReceiver @JvmOverloads constructor(
        private val activityClass: Class<*>? = null) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent and a missing extra both give null here, and the receiver then returns
        // without doing anything.
        val transactionId = intent?.getStringExtra("transactionId")
        if (transactionId == null) {
            return
        }
        try {
            // This stays empty and is only read when no activity class was passed in.
            var className = ""
            if (activityClass == null) {
                // get top activity
                val am = context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // An empty task list throws an index exception here, and a null top activity fails
                // at the !! on the next line. The catch below handles both by showing the
                // notification.
                val cn = am.appTasks[0].taskInfo.topActivity
                className = cn!!.className
            }
            // get activity class from param or top activity
            val activityToStart: Class<*> =
                    activityClass ?: Class.forName(className)
            // Classes are compared by identity, so subclasses of these activities do not match and
            // go to the notification branch.
            if(activityToStart == CardsOverviewActivity::class.java
                    || activityToStart == SettingsWithFragmentActivity::class.java
                    || activityToStart == ShortCodeActivity::class.java
                    || activityToStart == QRCodeScanningActivity::class.java
                    || activityToStart == RemotePaymentActivity::class.java
            ) {
                val tmpIntent = Intent(context, activityToStart)
                tmpIntent.putExtra("transactionId", transactionId)
                // A receiver's context is not an activity, so the new-task flag is needed to start
                // an activity from it.
                tmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If the target is already on top, it gets this intent through onNewIntent instead
                // of a new instance being created.
                tmpIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) // no additional instance

                context!!.startActivity(tmpIntent)
            }
            else{
                NotificationHelper.showPaymentRequestNotification(context!!, transactionId)
            }
        } catch (e: Exception) {
            NordaRex.log("RemotePaymentEventReceiver: Broadcast konnte nicht korrekt verarbeitet werden. Message: " + e.message)
            // The failure may have come from the context!! above, so the context is checked again
            // before it is reused.
            if (context != null) {
                NotificationHelper.showPaymentRequestNotification(context, transactionId)
            }
        }
    }
}
