/*
 * Shows a confirmation screen whose title and up to two message lines come from a
 * ConfirmationUseCase passed as an intent extra, with an optional TAN string. createIntent packs
 * the use case and TAN, and onCreate reads both back before filling the text views. The info
 * layout with the TAN is touched only when the use case allows a TAN and one was passed. The
 * action button replaces the whole task with the cards overview.
 */
package de.evtavo.android.vrwallet_module.ui.ordering.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ItemDetailBinding
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import app.resources3.ResourceIds

class ConfirmationActivity : AppCompatActivity() {
    private lateinit var binding: ItemDetailBinding

    companion object {
        fun createIntent(
            context: Context,
            useCase: ConfirmationUseCase,
            usedTan: String? = null
        ): Intent {
            // The extras are keyed "useCase" and "usedTan", and onCreate reads these same keys, so
            // both places must change together; a null usedTan is stored as a null extra.
            return Intent(context, ConfirmationActivity::class.java)
                .putExtra("useCase", useCase)
                .putExtra("usedTan", usedTan)
        }
    }

    /**
     * Each constant holds string resource ids for a title and up to two messages; a null message
     * leaves its text view with null text. showTan decides whether a passed TAN may be shown, so
     * DELETE_CREDITCARD shows only its title even when a TAN is supplied.
     */
    enum class ConfirmationUseCase(
        val title: Int,
        val message1: Int?,
        val message2: Int?,
        val showTan: Boolean
    ) {
        ORDER_GIROCARD(
            ResourceIds.orderConfirmationTitle,
            ResourceIds.orderConfirmationMessage,
            ResourceIds.orderConfirmationHint,
            true
        ),
        ORDER_GIROCARD_NEW_PIN(
            ResourceIds.orderConfirmationTitle,
            ResourceIds.orderConfirmationMessage,
            ResourceIds.orderConfirmationNewPinHint,
            true
        ),
        ORDER_CREDITCARD(
            ResourceIds.orderConfirmationTitle,
            ResourceIds.orderConfirmationMessage,
            ResourceIds.orderConfirmationHint,
            true
        ),
        RESTORE_GIROCARD(ResourceIds.restoreGirocardTitle, ResourceIds.restoreGirocardMessage, null, true),
        UPDATED_GIROCARDS(ResourceIds.updatedGirocardsTitle, ResourceIds.updatedGirocardsMessage, null, true),
        DELETE_CREDITCARD(ResourceIds.deleteCreditcardTitle, null, null, false),
        TERMINATE_GIROCARD(ResourceIds.terminateGirocardTitle, null, null, false)
    }

    private fun openCardsOverview() {
        val intent = CardsOverviewActivity
            .createOrderCardsIntent(context = this, loadCards = true, showOrderCards = true)
            .apply {
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
                // Back from the overview cannot return to this confirmation or to earlier ordering
                // screens.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        startActivity(intent)
        finish()
    }

    private fun onConfirmClick(view: View) {
        openCardsOverview()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ItemDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if the extra is missing or of another type, so this activity must be
        // started with an intent built by createIntent.
        val useCase = intent.getSerializableExtra("useCase") as ConfirmationUseCase

        @Suppress("UNCHECKED_CAST")
        val usedTan =
            if (intent.getSerializableExtra("usedTan") != null)
                // A missing key yields null from getSerializableExtra, and only a present value is
                // cast to String.
                intent.getSerializableExtra("usedTan") as String
            else
                null

        binding.detailText.text = getString(useCase.title)
        binding.titleText.text = useCase.message1?.let { getString(it) }
        binding.subtitleText.text = useCase.message2?.let { getString(it) }

        // Both conditions must hold: RESTORE_GIROCARD with a TAN fills captionText and shows
        // infoLayout, while RESTORE_GIROCARD without one, or DELETE_CREDITCARD with one, leaves
        // both untouched.
        if (useCase.showTan && usedTan != null) {
            binding.captionText.text = usedTan
            binding.infoLayout.visibility = View.VISIBLE
        }

        binding.actionButton.setOnClickListener { onConfirmClick(it) }
    }
}
