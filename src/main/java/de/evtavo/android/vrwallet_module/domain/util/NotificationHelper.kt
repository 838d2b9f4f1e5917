/*
 * Builds and posts app notifications. Every public entry point ends in buildAndShowNotification,
 * which builds the notification with the channel enum's name as channel id and passes it to
 * postNotification. postNotification reads the push and sound preferences on each call, creates
 * the channel, and posts. A PAYMENTS notification is posted only when sound is enabled.
 */
package de.evtavo.android.vrwallet_module.domain.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.ui.UiHelper
import nordarex.NordaRex
import app.payment.remote.AppPreferences
import de.evtavo.android.vrwallet_module.R

object NotificationHelper {
    @JvmStatic
    fun showPaymentRequestNotification(context: Context, transactionId: String) {
        // The bundle goes into the launcher PendingIntent, so the opened screen gets the flag and
        // the transaction id as extras.
        val channel: NotificationChannelType = NotificationChannelType.PAYMENTREQUESTS
        val title = context.getString(R.string.notificationXPaymentTitle)
        val text = context.getString(R.string.notificationXPaymentText, transactionId)
        val bundle = Bundle()
        bundle.putBoolean("paymentrequests_available", true)
        bundle.putString("transactionId", transactionId)
        showNotificationWithBundle(context, title, text, channel, bundle)
    }

    @JvmStatic
    fun showNotification(context: Context, title: String?, text: String, channel: NotificationChannelType) {
        buildAndShowNotification(
            context,
            title,
            text,
            channel,
            UiHelper.createLauncherPendingIntent(context, null)
        )
    }

    @JvmStatic
    fun buildAndShowNotification(
        context: Context,
        title: String?,
        text: String,
        channel: NotificationChannelType,
        launchIntent: PendingIntent? = UiHelper.createLauncherPendingIntent(context, null)
    ) {
        NordaRex.log("NotificationHelper: Notification text: $text")
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as  NotificationManager
        // The enum name is the channel id, the same id createNotificationChannel registers.
        val notificationBuilder =  NotificationCompat.Builder(context, channel.name)
            .setSmallIcon(R.drawable.ic_wallet)
            .setContentTitle(title)
            .setContentText(text)
            .setVibrate(longArrayOf())
            .setPriority( 1)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))

        notificationBuilder.setContentIntent(launchIntent)
        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true)
        val notification = notificationBuilder.build()
        postNotification(context, notificationManager, channel, notification)
    }

    @JvmStatic
    fun showNotificationWithBundle( context: Context, title: String?, text: String, channel: NotificationChannelType, bundle: Bundle?) {
        buildAndShowNotification(
            context,
            title,
            text,
            channel,
            UiHelper.createLauncherPendingIntent(context, bundle)
        )
    }

    /**
     * The enum name serves as the channel id; nameResource is the user-visible channel name.
     */
    enum class NotificationChannelType(val nameResource: Int) {
        PAYMENTS(R.string.notification_channel_payments),
        PAYMENT_ERROR(R.string.notification_channel_payment_error),
        CARDSTATUS(R.string.notification_channel_card_status_updated),
        APP_UPDATE(R.string.notification_channel_app_update),
        PAYMENTREQUESTS(R.string.notification_channel_payment_requests)
    }

    private fun postNotification(context: Context, notificationManager: NotificationManager, notificationChannelType: NotificationChannelType, notification: Notification) {
        val appPreferences = AppPreferences(context)
        val pushStatus = appPreferences.isPushEnabled
        val soundStatus = appPreferences.isSoundEnabled

        // This condition holds for every channel except PAYMENTS with sound disabled, and only
        // then is the channel created before posting.
        if (notificationChannelType != NotificationChannelType.PAYMENTS || soundStatus) {
            createNotificationChannel(notificationManager, notificationChannelType, context, pushStatus)
        } else if (!soundStatus || notificationChannelType != NotificationChannelType.PAYMENTS) {
            if (pushStatus) {
                val notificationSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val ringtone = RingtoneManager.getRingtone(context, notificationSound)
                ringtone.play()
            }
        }
        //Display notification if it is not type PAYMENT or user doesn't have disabled sound
        if (notificationChannelType != NotificationChannelType.PAYMENTS || soundStatus) {
            // The id comes from the current time cut to Int, so successive posts usually get
            // different ids and do not replace each other.
            notificationManager.notify(System.currentTimeMillis().toInt(), notification)
        }
    }

    private fun createNotificationChannel(notificationManager: NotificationManager, notificationChannelType: NotificationChannelType, context: Context, notification: Boolean) {
        val importance =
            if (notification) NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_LOW
        val notificationChannel =
            NotificationChannel(notificationChannelType.name, context.getString(notificationChannelType.nameResource), importance)
        notificationChannel.importance = NotificationManager.IMPORTANCE_HIGH
        // Calling this on every post is allowed; for an id that already exists the system keeps
        // the one channel instead of adding another.
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
