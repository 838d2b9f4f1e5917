/*
 * Offers two radio options for the girocard being ordered and routes Continue accordingly.
 * createIntent packs the new card and, only when the list is non-empty, the existing cards, so
 * onCreate sees either a non-empty list or null. With no existing cards the first option is
 * disabled and the second is checked. Continue leads to SelectCardForPinActivity when the first
 * option is checked and cards exist; otherwise it opens the terms screen with only the new card.
 */
package de.evtavo.android.vrwallet_module.ui.ordering.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.RadioGroupBinding
import app.payments.CardDetails as ExistingGiroCard
import app.payments.GiroCard
import app.resources3.ColorRes

class SelectPinActivity : AppCompatActivity() {
    companion object {
        fun createIntent(
            context: Context?,
            giroCard: GiroCard,
            existingGirocards: List<ExistingGiroCard>?
        ): Intent {
            val intent = Intent(context, SelectPinActivity::class.java).apply {
                putExtra("intent_parameter_girocard", giroCard)
                // A null list and an empty list both leave the extra out, so for emptyList()
                // onCreate reads null.
                existingGirocards
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        putExtra(
                            "intent_parameter_existing_girocards",
                            ArrayList<ExistingGiroCard>(it)
                        )
                    }
            }
            return intent
        }
    }

    private lateinit var binding: RadioGroupBinding
    private lateinit var chosenGirocard: GiroCard
    private var existingGirocards: List<ExistingGiroCard>? = null

    private fun setupListeners() {
        binding.actionButton.setOnClickListener { onContinueClick(it) }
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onRadioChanged(
                group,
                checkedId
            )
        }
    }

    private fun onContinueClick(view: View) {
        // Both checks are needed: the first option with a list goes to card selection, while the
        // second option, or a missing list, goes straight to the terms screen without an existing
        // card.
        if (binding.firstRadioButton.isChecked && existingGirocards != null)
            startActivity(
                SelectCardForPinActivity.createIntent(
                    this,
                    chosenGirocard,
                    existingGirocards!!
                )
            )
        else
            startActivity(
                TermsAndConditionsActivity
                    .createIntent(
                        context = this,
                        useCase = "order_girocard",
                        giroCard = chosenGirocard
                    )

            )
    }

    private fun onRadioChanged(group: RadioGroup, checkedId: Int) {
        // Any checked change enables Continue, whichever button caused it; the radio group itself
        // is never cleared afterwards.
        binding.actionButton.isEnabled = true
    }

    /**
     * Unchecks and disables the first option and greys its label, so only the second option stays
     * selectable.
     */
    private fun resetPinChoice() {
        binding.firstRadioButton.isChecked = false
        binding.firstRadioButton.isEnabled = false
        binding.firstLabel.setTextColor(getColor(ColorRes.disabledText))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RadioGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        chosenGirocard = intent.getSerializableExtra("intent_parameter_girocard") as GiroCard

        @Suppress("UNCHECKED_CAST")
        existingGirocards =
            intent.getSerializableExtra("intent_parameter_existing_girocards") as List<ExistingGiroCard>?

        setupListeners()

        // setupListeners has already run at this point, so checking the second button fires
        // onRadioChanged and enables Continue without a tap; isNullOrEmpty alone already covers
        // the null case.
        if (existingGirocards == null || existingGirocards.isNullOrEmpty()) {
            resetPinChoice()
            binding.secondRadioButton.isChecked = true
        }
    }

    /**
     * The Up arrow acts like Back and returns to the previous screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
