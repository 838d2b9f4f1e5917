/*
 * Shows payment cards in a RecyclerView with one CardViewHolder per card, and marks the selected
 * card by showing its express-payment layout. Callers pass new data to updateCards, which only
 * stores the list and the selection, and must then call refresh so the rows are redrawn. Binding a
 * row picks credit-card or giro text, shows the not-ready panel when the card cannot pay, and
 * wires the edit button to open that card's detail screen.
 */
package app.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.payment.card.CardImageLoader
import app.payments.PaymentCard
import app.ui.UiHelper
import app.ui.binding.DoubleChildBinding
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.ui.details.view.BasicCardDetailsActivity

internal class CardsAdapter(
    private val context: Context,
    private var selectedCard: PaymentCard?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var cards: List<PaymentCard> = emptyList()
    private lateinit var binding: DoubleChildBinding

    fun refresh() {
        notifyDataSetChanged()
    }

    /**
     * Replaces the list and the selection without notifying the RecyclerView, so rows keep their
     * old content until refresh runs.
     */
    fun updateCards(cards: List<PaymentCard>, selectedCard: PaymentCard?) {
        this.cards = cards
        this.selectedCard = selectedCard
    }

    override fun getItemCount(): Int = cards.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only creates CardViewHolder instances.
        val cardViewHolder = holder as CardViewHolder
        val myCard = cards[cardViewHolder.bindingAdapterPosition]

        CardImageLoader.getInstance(context).loadCardImage(
            cardViewHolder.cardImage,
            cardViewHolder.progressImageLoader,
            myCard
        )
        // The selection is matched by cardId, not by object identity. With no selected card, every
        // row hides the layout. INVISIBLE keeps the layout's space reserved.
        cardViewHolder.expressPaymentLayout.visibility =
            if (selectedCard != null && selectedCard!!.cardId == myCard.cardId) View.VISIBLE else View.INVISIBLE

        if (myCard.isReadyForPayment) {
            cardViewHolder.notReadyForPaymentLayout.visibility = View.INVISIBLE
        } else {
            val titleText =
                myCard.getCardDetailStatusText(context)
            cardViewHolder.notReadyForPaymentText.setText(titleText)
            // The title is shown only for cards not activated from HCE. For the others it is set
            // to GONE, so it also gives up its space.
            if (!myCard.isActivatedFromHCE) {
                cardViewHolder.notReadyForPaymentTitle.visibility = View.VISIBLE
            } else {
                cardViewHolder.notReadyForPaymentTitle.visibility = View.GONE
            }

            cardViewHolder.notReadyForPaymentLayout.visibility = View.VISIBLE
        }

        // basic info on the credit or 'giro' card
        if (myCard.isCreditCard()) {
            // Drops the first 9 characters of the masked number, so a 19-character masked string
            // leaves its last 10. A masked string shorter than 9 characters makes substring throw.
            val number = UiHelper.maskCreditcardCardnumber(myCard.cardNumber)
                .substring(9)
            cardViewHolder.creditNumber.text = number

            cardViewHolder.giroCardTextLayout.visibility = View.INVISIBLE
            cardViewHolder.creditCardTextLayout.visibility = View.VISIBLE

        } else {
            var ownerName: String? = myCard.ownerName

            // A null or empty owner name falls back to the owner name stored in the app
            // preferences.
            ownerName = if (ownerName == null || ownerName.length == 0) {
                val preferencesDataSource =
                    AppPreferencesDataSource(context)
                preferencesDataSource.ownerName
            } else {
                ownerName
            }
            UiHelper.bindCardInfo(
                cardViewHolder.giroData,
                ownerName,
                myCard.iban,
                myCard.expiryDate
            )

            cardViewHolder.giroCardTextLayout.visibility = View.VISIBLE
            cardViewHolder.creditCardTextLayout.visibility = View.INVISIBLE
        }

        setItemClickListener(cardViewHolder)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        binding =
            DoubleChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardViewHolder(binding)
    }

    private fun setItemClickListener(holder: CardViewHolder) {
        // The position is read when the button is clicked, not when the row is bound, so a
        // recycled holder opens the card it currently shows.
        holder.editButton.setOnClickListener { v: View? ->
            val myCard = cards[holder.bindingAdapterPosition]
            val intent = BasicCardDetailsActivity.createIntent(context, myCard)
            context.startActivity(intent)
        }
    }
}
