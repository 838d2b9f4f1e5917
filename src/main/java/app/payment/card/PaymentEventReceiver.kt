package app.payment.card

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.payment.remote.CloudPayManager
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import nordarex.NordaRex
import util.DateFormats
import java.util.Date

/**
 * Receives the payment_event broadcasts of the payment engine callback and shows their result on
 * the cards overview: transaction_state is 0 for a failure (with status_message), 1 for a success,
 * 2 for a high-value success and 3 when a second tap is required; transaction_amount carries the
 * formatted amount when one is known. The time of reception is passed on as the transaction date.
 */
class PaymentEventReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a state there is no result to show.
        if (context == null || intent == null || !intent.hasExtra("transaction_state")) {
            return
        }
        val state = intent.getIntExtra("transaction_state", 0)
        // The overview shows the result for the card that is active for payments, if one is stored.
        val cloudPayManager = CloudPayManager()
        val card = cloudPayManager.activeCardId?.let { cloudPayManager.findCard(it) }
        NordaRex.log("PaymentEventReceiver: payment event with state $state")
        val statusIntent = CardsOverviewActivity.createStatusIntent(
                context,
                card,
                state,
                intent.getStringExtra("status_message"),
                intent.getStringExtra("transaction_amount"),
                DateFormats.formatDateTime(Date()))
        // NEW_TASK is needed because a receiver's Context is not an Activity context; SINGLE_TOP
        // hands the result to an overview that is already shown.
        statusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        statusIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(statusIntent)
    }
}
