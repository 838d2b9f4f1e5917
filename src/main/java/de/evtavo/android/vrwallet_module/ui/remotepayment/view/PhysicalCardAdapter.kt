/*
 * Shows a single row for one optional physical payment card, which callers set, clear or remove
 * through the adapter's public methods. Each change stores the card and calls
 * notifyItemChanged(0), so the one row is bound again. With a card, the row shows owner, validity
 * and IBAN from a PhysicalCardInfo built from it; without one, it shows a tappable card image.
 * Clearing, removing and tapping the empty image each report a distinct PhysicalCardEvent to the
 * PhysicalCardListener.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.payments.PaymentCard
import app.payments.PhysicalCardInfo
import databinding.PhysicalCardBinding

/**
 *  RecyclerView adapter for the physical card.
 */
class PhysicalCardAdapter(
    private val context: Context,
    private val listener: PhysicalCardListener
) : RecyclerView.Adapter<PhysicalCardAdapter.PhysicalCardViewHolder>() {

    private var card: PaymentCard? = null
    /**
     * Holds the most recently inflated binding, which onCreateViewHolder casts back to
     * PhysicalCardBinding for the holder.
     */
    private lateinit var binding: ViewBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhysicalCardViewHolder {
        binding = PhysicalCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhysicalCardViewHolder(binding as PhysicalCardBinding)
    }

    override fun onBindViewHolder(holder: PhysicalCardViewHolder, position: Int) {
        // let returns bindCard's Unit, which is non-null, so the elvis branch and bindEmptyState
        // run only when no card is set.
        this.card?.let {
            bindCard(holder, PhysicalCardInfo.Factory.createFrom(it))
        } ?: bindEmptyState(holder)
    }

    private fun bindEmptyState(holder: PhysicalCardViewHolder) {
        holder.cardImage.setOnClickListener {
            listener.onAction(PhysicalCardEvent.CardClicked)
        }
        setViewsVisibility(View.GONE, holder)
    }

    private fun bindCard(holder: PhysicalCardViewHolder, card: PhysicalCardInfo) {
        holder.ownerValue.text = card.ownerName
        holder.validityValue.text = card.expiresAt
        holder.ibanValue.text = card.iban

        // Must run before the empty-owner check below, because it makes the owner views visible
        // again. Reversing the order would leave an empty owner label showing.
        setViewsVisibility(View.VISIBLE, holder)

        with(holder.ownerValue) { isSelected = true }

        if (holder.ownerValue.text.isEmpty()) {
            holder.ownerLabel.visibility = View.GONE
            holder.ownerValue.visibility = View.GONE
        }
    }

    /**
     * The list always has exactly one row, present whether or not a card is set.
     */
    override fun getItemCount(): Int = 1

    /**
     * The Int is a View visibility constant applied to the detail views, and the large card image
     * gets the opposite. VISIBLE hides the image and shows the details, while GONE or any other
     * value shows the image and hides the details.
     */
    private fun setViewsVisibility(isCardPresent: Int, holder: PhysicalCardViewHolder) {
        val hiddenView = when (isCardPresent) {
            View.VISIBLE -> View.GONE
            else -> View.VISIBLE
        }

        holder.cardImage.visibility = hiddenView
        holder.validityLabel.visibility = isCardPresent
        holder.validityValue.visibility = isCardPresent
        holder.ibanLabel.visibility = isCardPresent
        holder.ibanValue.visibility = isCardPresent
        holder.miniCardImage.visibility = isCardPresent
        holder.ownerLabel.visibility = isCardPresent
        holder.ownerValue.visibility = isCardPresent
    }

    sealed class PhysicalCardEvent {
        // Sent when the card is cleared
        object CardCleared : PhysicalCardEvent()

        // Sent when the card is removed
        object CardRemoved : PhysicalCardEvent()

        // Sent when the empty card image is clicked
        object CardClicked : PhysicalCardEvent()
    }

    interface PhysicalCardListener {
        fun onAction(action: PhysicalCardEvent)
    }

    /**
     * Clears a card.
     */
    fun clearCard() {
        this.card = null
        this.listener.onAction(PhysicalCardEvent.CardCleared)
        this.notifyItemChanged(0)
    }

    /**
     * Clears a card.
     */
    fun removeCard(): Boolean {
        // Works the same as clearCard except that it reports CardRemoved and always returns true.
        this.card = null
        this.listener.onAction(PhysicalCardEvent.CardRemoved)
        this.notifyItemChanged(0)
        return true
    }

    /**
     * Returns a physical card.
     */
    fun getCard(): PaymentCard? {
        return this.card
    }

    /**
     * Replaces any current card without sending an event, and the row is rebound with the new
     * card's details.
     */
    fun setCard(physicalCard: PaymentCard) {
        this.card = physicalCard
        notifyItemChanged(0)
    }

    /**
     *  Default view holder for the physical card.
     */
    inner class PhysicalCardViewHolder(binding: PhysicalCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val cardImage: ImageView = binding.cardImageLayoutPhysicalCard.physicalCardImage
        val ibanLabel: TextView = binding.cardImageLayoutPhysicalCard.cardIbanLabel
        val ibanValue: TextView = binding.cardImageLayoutPhysicalCard.cardIbanValue
        val validityLabel: TextView = binding.cardImageLayoutPhysicalCard.cardValidityLabel
        val validityValue: TextView = binding.cardImageLayoutPhysicalCard.cardValidityValue
        val ownerLabel: TextView = binding.cardImageLayoutPhysicalCard.physicalcardCardownernameLabel
        val ownerValue: TextView = binding.cardImageLayoutPhysicalCard.physicalcardCardownernameValue
        val miniCardImage = binding.cardImageLayoutPhysicalCard.physicalCardImageMini

    }
}
