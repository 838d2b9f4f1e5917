/*
 * Lists CardDetails as single-choice radio rows for SelectCardForPinActivity, showing the IBAN, a
 * masked card number and a holder name. Clicking a row or its radio button calls selectCard, which
 * checks that row, unchecks the previously selected holder and notifies activity.onCardSelected.
 * getSelectedPosition exposes the chosen index, or -1 before any choice.
 */
package app.cards.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.payments.CardDetails
import app.ui.binding.CardItemBinding
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.ui.ordering.view.SelectCardForPinActivity

class SelectCardForPinAdapter(private val activity: SelectCardForPinActivity, private val list:List<CardDetails>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectedPosition = -1
    private var selectedHolder: CardViewHolder? = null

    private fun selectCard(holder: CardViewHolder, card: CardDetails) {
        selectedPosition = holder.bindingAdapterPosition
        holder.radioButton.isChecked = true
        activity.onCardSelected(card)
        if (holder != selectedHolder){
            selectedHolder?.radioButton?.isChecked = false
        }
        selectedHolder = holder
    }

    fun getSelectedPosition(): Int {
        return this.selectedPosition
    }


    inner class CardViewHolder(binding: CardItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        val itemLayout: ConstraintLayout = binding.itemLayout
        val radioButton: RadioButton = binding.radioSelectedCard
        val ibanView: TextView = binding.iban
        val cardNumberView: TextView = binding.cardNumber
    }

    /**
     * Replaces all but the last four characters with asterisks: "1234567812345678" gives 12 stars
     * followed by "5678". With four or fewer characters, delta is zero or negative, the loop range
     * is empty, and the input comes back unchanged.
     */
    fun maskCardNumber(cardnumber: String): String{
        val delta = cardnumber.length.minus(4)
        var cardMasked = ""
        for (i in 1..delta)
        {
            cardMasked+="*"
        }
        cardMasked += cardnumber.takeLast(4)
        return cardMasked
    }

    override fun getItemCount(): Int {
        return list.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cardViewHolder = holder as CardViewHolder
        if (list.isNotEmpty()) {
            val card = list[position] // Itemform

            // load data from card to viewholder
            cardViewHolder.ibanView.text = "IBAN: ${card.iban}"
            cardViewHolder.cardNumberView.text = "Kartennummer: ${maskCardNumber(card.cardNumber)}"
            // The imprint name is shown only when both parts are non-null. Otherwise the owner
            // name comes from a new AppPreferencesDataSource built on the activity at each bind.
            if (card.imprintNameFirst != null && card.imprintNameSecond != null){
                cardViewHolder.radioButton.text = card.imprintNameFirst + " " + card.imprintNameSecond
            }
            else {
                cardViewHolder.radioButton.text = AppPreferencesDataSource(activity).getOwnerName()
            }

            // The listener is set anew on each bind, and selectCard reads the holder's position at
            // the moment of the click.
            cardViewHolder.radioButton.setOnClickListener {
                selectCard(cardViewHolder, card)
            }

            cardViewHolder.itemLayout.setOnClickListener {
                selectCard(cardViewHolder, card)
            }

            // Rebinding the stored position reselects the row and calls onCardSelected again.
            // Other rows are unchecked because a recycled view may still show the old check.
            if (cardViewHolder.bindingAdapterPosition == selectedPosition) {
                selectCard(cardViewHolder, card)
            } else {
                cardViewHolder.radioButton.isChecked = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return CardViewHolder(binding)
    }
}
