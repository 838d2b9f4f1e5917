/*
 * Shows a list of girocards passed in through the launching intent and lets the user pick one
 * before moving on to PIN selection. createIntent packs the card list and, when present and
 * non-empty, the existing-card list as serializable extras. onCreate reads them back under the
 * same keys and builds the list. onCardSelected stores the picked card and enables the action
 * button. The button then forwards that card and the existing cards to SelectPinActivity.
 */
package de.evtavo.android.vrwallet_module.ui.ordering.view

import app.cards.ui.GirocardAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerButtonBinding
import app.payments.CardDetails as ExistingGiroCard
import app.payments.GiroCard

class CardListActivity : AppCompatActivity() {

    private lateinit var binding: RecyclerButtonBinding

    private lateinit var girocards: List<GiroCard>
    /**
     * Null when the launching intent carried no existing-card extra. That happens when the list
     * passed to createIntent was null or empty.
     */
    private var existingGirocards: List<ExistingGiroCard>? = null
    private lateinit var list: RecyclerView
    private lateinit var chosenCard: GiroCard

    private fun setupList() {
        // An empty list leaves the RecyclerView without adapter or layout manager, so nothing is
        // shown.
        if (girocards.isNotEmpty()) {
            val girocardAdapter = GirocardAdapter(this, girocards)
            // With exactly one card, position 0 is marked selected on the adapter from the start.
            if (girocards.size == 1) {
                girocardAdapter.setSelectedPosition(0)
            }
            list.adapter = girocardAdapter
            list.setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(this)
            list.layoutManager = layoutManager
        }
    }

    /**
     * Stores the picked card for onNextClicked and enables the action button. A later call
     * replaces the earlier choice.
     */
    fun onCardSelected(card: GiroCard) {
        binding.actionButton.isEnabled = true
        chosenCard = card
    }

    private fun onNextClicked(activity: Activity, view: View) {
        activity.startActivity(SelectPinActivity.createIntent(activity, chosenCard, existingGirocards))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The keys must match those written in createIntent. These casts are unchecked, so a wrong
        // element type only fails when an element is used.
        girocards = intent.getSerializableExtra("giro_card_list") as List<GiroCard>
        existingGirocards = intent.getSerializableExtra("intent_parameter_existing_girocards") as List<ExistingGiroCard>?
        list = binding.list
        setupList()

        binding.actionButton.setOnClickListener { onNextClicked(this, it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        fun createIntent(context: Context, girocards: List<GiroCard>, existingGirocards: List<ExistingGiroCard>?): Intent {
            val intent = Intent(context, CardListActivity::class.java)
            // The lists are copied into ArrayLists, since Intent extras must be Serializable.
            intent.putExtra("giro_card_list", ArrayList(girocards))
            // Null and empty lists both leave the extra out, so the receiving side reads null for
            // either.
            existingGirocards?.takeIf { it.isNotEmpty() }?.let {
                intent.putExtra("intent_parameter_existing_girocards", ArrayList(it))
            }
            return intent
        }
    }
}
