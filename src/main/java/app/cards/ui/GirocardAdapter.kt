/*
 * Lists GiroCard accounts as single-choice radio rows and reports the chosen one to
 * CardListActivity. Selection lives in selectedPosition and selectedHolder. A click on the radio
 * button or the row calls selectGirocard, which checks the new row, unchecks the previous holder
 * and calls activity.onCardSelected. Binding re-applies the check state, so recycled rows neither
 * keep a stale check nor lose the selected one.
 */
package app.cards.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.payments.GiroCard
import app.ui.UiHelper
import app.ui.binding.RadioItemBinding
import de.evtavo.android.vrwallet_module.ui.ordering.view.CardListActivity

class GirocardAdapter(private val activity: CardListActivity, private val items: List<GiroCard>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means nothing is selected, since no adapter position equals it.
     */
    private var selectedPosition = -1
    private var selectedHolder: GirocardViewHolder? = null

    private fun selectGirocard(holder: GirocardViewHolder, girocard: GiroCard){
        selectedPosition = holder.bindingAdapterPosition
        holder.radioButton.isChecked = true
        activity.onCardSelected(girocard)
        // Skipping the same holder keeps a reselected row checked instead of unchecking it right
        // after it was checked.
        if (holder != selectedHolder){
            selectedHolder?.radioButton?.isChecked = false
        }
        selectedHolder = holder
    }

    fun setSelectedPosition(position:Int){
        // Only stores the value. Rows pick it up when they are next bound, and binding the
        // matching row then triggers onCardSelected.
        selectedPosition = position
    }

    inner class GirocardViewHolder(binding: RadioItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        val itemLayout: ConstraintLayout = binding.container
        val radioButton: RadioButton = binding.radio
        val accountNameView: TextView = binding.title
        val ibanView: TextView = binding.subtitle
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewHolder = holder as GirocardViewHolder

        if (items.isNotEmpty()) {
            val girocard = items.get(position) // Itemform

            // load data from GiroCard to viewholder
            viewHolder.radioButton.text = girocard.accountOwnerName
            viewHolder.accountNameView.text = girocard.accountDescription
            val iban: String? = girocard.iban
            // A null or empty IBAN clears ibanView's text, which may be text from a
            // recycled row.
            if (iban != null && iban.isNotEmpty()) {
                // Iban in Blöcke formatieren, die letzten 12 Zeichen fett
                val grouped_iban = UiHelper.formatIbanToBlocks(girocard.iban)
                // Counts on the formatted string, so separator characters count toward the 12. For
                // example, a 27-character result keeps characters 0–14 plain and puts 15–26 inside
                // the b tags.
                val bold_part = grouped_iban.substring(grouped_iban.length - 12)
                val dim_part = grouped_iban.substring(0, grouped_iban.length - 12)
                val converted_iban = dim_part + "<b>" + bold_part + "</b>"
                viewHolder.ibanView.text = Html.fromHtml(converted_iban)
            } else {
                viewHolder.ibanView.text = ""
            }

            // Listeners are replaced on every bind and capture this holder, so a click uses the
            // holder's position at click time.
            viewHolder.radioButton.setOnClickListener {
                selectGirocard(viewHolder, girocard)
            }

            viewHolder.itemLayout.setOnClickListener {
                selectGirocard(viewHolder, girocard)
            }

            // Rebinding the selected row calls selectGirocard again, which repeats onCardSelected.
            // Every other row is unchecked because its view may be recycled from the selected one.
            if (viewHolder.bindingAdapterPosition == selectedPosition) {
                selectGirocard(viewHolder, girocard)
            } else {
                viewHolder.radioButton.isChecked = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val binding = RadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GirocardViewHolder(binding)
    }
}
