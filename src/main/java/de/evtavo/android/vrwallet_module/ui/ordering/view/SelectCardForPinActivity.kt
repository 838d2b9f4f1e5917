/*
 * Lets the user pick one existing girocard while a new girocard is being ordered, then passes both
 * cards to the terms screen. createIntent packs the new card and a copy of the existing cards, and
 * onCreate reads them back, fills the RecyclerView and wires the info image and next button.
 * onCardSelected records the pick and enables the next button, and onNextClick reads that pick.
 * With exactly one existing card, that card is picked automatically.
 */
package de.evtavo.android.vrwallet_module.ui.ordering.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.ui.InfoFragment
import app.cards.ui.SelectCardForPinAdapter
import app.ui.binding.RecyclerPanelBinding
import app.payments.CardDetails as ExistingGiroCard
import app.payments.GiroCard

class SelectCardForPinActivity : AppCompatActivity() {
    private lateinit var binding: RecyclerPanelBinding
    private lateinit var cardList: RecyclerView
    private lateinit var chosenGirocardForOrder: GiroCard
    private lateinit var existingGirocards: List<ExistingGiroCard>
    /**
     * Set only by onCardSelected; onNextClick reads it, and reading it before any card is picked
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedCardForPin: ExistingGiroCard

    companion object {
        fun createIntent(
            context: Context?,
            giroCard: GiroCard,
            existingGirocards: List<ExistingGiroCard>
        ): Intent {
            return Intent(context, SelectCardForPinActivity::class.java).apply {
                putExtra("intent_parameter_girocard", giroCard)
                // The list is copied into an ArrayList because putExtra needs a Serializable
                // value; onCreate casts it back to a List.
                putExtra(
                    "intent_parameter_existing_girocards",
                    ArrayList<ExistingGiroCard>(existingGirocards)
                )
            }
        }
    }

    private fun populateCardList() {
        // With an empty list no adapter is attached and onCardSelected never runs, so the list
        // stays blank and the button is never enabled here.
        if (existingGirocards.isNotEmpty()) {
            val adapter = SelectCardForPinAdapter(this, existingGirocards)

            // One card means no real choice: for a list of size 1 the button is enabled at once,
            // before the adapter is even attached.
            if (existingGirocards.size == 1) {
                onCardSelected(existingGirocards[0])
            }

            cardList.adapter = adapter
            cardList.setHasFixedSize(true)
            cardList.layoutManager = LinearLayoutManager(this)
        }
    }

    private fun onInfoClick(view: View) {
        showCardBackSheet()
    }

    private fun onNextClick(view: View) {
        // The selected existing card is sent along with the new card, unlike the direct path from
        // SelectPinActivity, which sends only the new card.
        startActivity(
            TermsAndConditionsActivity
                .createIntent(
                    context = this,
                    useCase = "order_girocard",
                    giroCard = chosenGirocardForOrder,
                    existingGiroCard = selectedCardForPin
                )
        )
    }

    /**
     * Public so that code outside this activity, such as the adapter that receives this activity,
     * can report a pick; each later call overwrites the earlier choice.
     */
    fun onCardSelected(card: ExistingGiroCard) {
        binding.button.isEnabled = true
        selectedCardForPin = card
    }

    private fun showCardBackSheet() {
        InfoFragment()
            .show(supportFragmentManager, "CardBackBottomSheet")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecyclerPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        chosenGirocardForOrder = intent.getSerializableExtra("intent_parameter_girocard") as GiroCard

        // The cast throws if the extra is missing, so this activity needs an intent built by
        // createIntent.
        @Suppress("UNCHECKED_CAST")
        existingGirocards =
            intent.getSerializableExtra("intent_parameter_existing_girocards") as List<ExistingGiroCard>

        cardList = binding.list

        populateCardList()

        binding.image.setOnClickListener { onInfoClick(it) }

        binding.button.setOnClickListener { onNextClick(it) }
    }

    /**
     * The Up arrow behaves like Back, so it returns to the previous screen instead of starting a
     * new parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
