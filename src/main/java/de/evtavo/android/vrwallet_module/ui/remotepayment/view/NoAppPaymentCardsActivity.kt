/*
 * Shows a two-button card when a remote payment has no app payment cards to use, and names the
 * merchant in the subtitle when one was passed in. Both buttons and the up arrow leave through
 * openCardsOverview, which replaces the whole task with the cards overview and finishes this
 * screen. Only the secondary button passes fromPayment as true.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.TwoButtonCardBinding
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import app.payments.RemotePayment
import app.resources3.ResourceIds

class NoAppPaymentCardsActivity : AppCompatActivity() {

    private lateinit var binding: TwoButtonCardBinding

    private fun bindClickListeners() {

        binding.secondaryButton.setOnClickListener {
            onOverviewClicked(it)
        }

        binding.primaryButton.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onOverviewClicked(view: View) {
        openCardsOverview(true)
    }

    private fun onBackClicked(view: View) {
        openCardsOverview(false)
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK empties the current task first, so the
     * overview becomes its only activity and back cannot return here; finish() ends this instance
     * as well.
     */
    private fun openCardsOverview(fromPayment: Boolean) {
        val intent = CardsOverviewActivity.createOrderCardsIntent(this,true, fromPayment)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = TwoButtonCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = ""

        // Only createIntent sets this extra, and only when it is given a RemotePayment; with a
        // null merchant the subtitle is hidden, so no half-filled text is shown.
        if (intent.hasExtra("merchant_name")) {
            binding.subtitle.text = getString(ResourceIds.noAppPaymentCardsMerchantText, intent.getStringExtra("merchant_name"))
        } else {
            binding.subtitle.visibility = View.GONE
        }

        bindClickListeners()
    }

    override fun onSupportNavigateUp(): Boolean {
        openCardsOverview(false)
        return true
    }

    companion object NoAppPaymentCardsIntentFactory {

        fun createIntent(context: Context, merchant: RemotePayment?): Intent {

            val intent = Intent(context, NoAppPaymentCardsActivity::class.java)
            merchant?.also {
                intent.putExtra("merchant_name", it.merchantName)
            }
            return intent
        }
    }
}
