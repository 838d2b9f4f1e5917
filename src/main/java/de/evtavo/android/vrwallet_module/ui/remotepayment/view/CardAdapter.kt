/*
 * Binds a fixed list of payment cards into uniformly laid out rows, one CardViewHolder each. For
 * each card it loads the image and shows an express-payment marker when the card's id matches
 * selectedCardId. It either shows a tappable not-ready banner that reports a sync request to the
 * CardActionListener, or hides that banner. Credit cards show a shortened card number, while other
 * cards show owner, IBAN and expiry, with the owner taken from app preferences when the card has
 * none.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.overview.CardViewHolder
import app.payment.card.CardImageLoader
import app.payments.PaymentCard
import app.ui.UiHelper
import app.ui.binding.DoubleChildBinding
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import util.Log2

// RecyclerView adapter for the payment cards.
class CardAdapter(
    private val context: Context,
    private val items: List<PaymentCard>,
    private var selectedCardId: String?,
    private val listener: CardActionListener
) : RecyclerView.Adapter<CardViewHolder>() {

    /**
     * Returns null rather than throwing for an out-of-range index, so with three items both -1 and
     * 3 give null.
     */
    fun getItem(index: Int): PaymentCard? {
        return if (index >= 0 && index < this.items.size)
            this.items[index]
        else
            null
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = items[position]

        // Holders are recycled, so each bind sets every visibility and listener it touches rather
        // than relying on the previous state.
        holder.editButtonLayout.visibility = View.GONE

        // load the card image
        CardImageLoader.getInstance(context)
            .loadCardImage(holder.cardImage, holder.progressImageLoader, card)

        // layout the express payment indicator
        holder.expressPaymentLayout.visibility =
            if (card.cardId == selectedCardId)
                // INVISIBLE keeps the indicator's space in the layout, unlike GONE.
                View.VISIBLE
            else
                View.INVISIBLE


        // layout the 'sync event' message
        if (card.isRegisteredForAppPayment) {
            holder.notReadyForPaymentLayout.visibility = View.INVISIBLE
            // The listener is removed so that a recycled row that once held an unregistered card
            // no longer triggers a sync.
            holder.notReadyForPaymentLayout.setOnClickListener(null)
        }
        else {
            holder.notReadyForPaymentText.text = card.getCardDetailStatusText(context)
            holder.notReadyForPaymentTitle.visibility = View.VISIBLE
            holder.notReadyForPaymentText.visibility = View.VISIBLE
            holder.notReadyForPaymentLayout.visibility = View.VISIBLE
            holder.notReadyForPaymentLayout.setOnClickListener {
                Log2.logVerbose("GirocardAdapter", "Sync card requested!")

                // A tap swaps the banner text for the progress indicator before the event goes
                // out. Nothing here restores the text; that happens only when the row is bound
                // again.
                holder.progressImageLoader.visibility = View.VISIBLE
                holder.notReadyForPaymentTitle.visibility = View.GONE
                holder.notReadyForPaymentText.visibility = View.GONE

                listener.onEvent2(CardEvent.SyncCardEvent)
            }
        }


        // layout the card holder specific information (differs between girocard & credit card)
        if (card.isCreditCard) {
            // Drops the first nine characters, so a 16-character number shows its last seven. The
            // number must have at least nine characters.
            holder.creditNumber.text = card.cardNumber.substring(9)

            holder.giroCardTextLayout.visibility = View.INVISIBLE
            holder.creditCardTextLayout.visibility = View.VISIBLE
        }
        else {
            var owner = card.ownerName
            if (owner.isNullOrEmpty()) {
                owner = AppPreferencesDataSource(context).ownerName
            }

            UiHelper.bindCardInfo(
                holder.giroData,
                owner,
                card.iban,
                card.expiryDate
            )

            holder.giroCardTextLayout.visibility = View.VISIBLE
            holder.creditCardTextLayout.visibility = View.INVISIBLE
        }
    }

    private lateinit var binding: DoubleChildBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        binding = DoubleChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    sealed class CardEvent {
        // Sync card
        object SyncCardEvent : CardEvent()
    }

    interface CardActionListener {
        fun onEvent2(action: CardEvent)
    }
}
