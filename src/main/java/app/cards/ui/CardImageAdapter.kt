/*
 * Displays a list of PaymentCard images in a RecyclerView. Callers replace the whole list through
 * setItems, and each bound row passes its image view, progress bar and card to
 * CardImageLoader.loadCardImage.
 */
package app.cards.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.payment.card.CardImageLoader
import app.payments.PaymentCard
import app.ui.binding.WrapperBinding

class CardImageAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<PaymentCard> = emptyList()
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently created
     * row's binding; each holder keeps its own views.
     */
    private lateinit var binding: ViewBinding

    fun setItems(list: List<PaymentCard>) {
        this.items = list
        // Rebinds every visible row, because no per-item difference is computed between the old
        // and new lists.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        binding = WrapperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The cast holds because the binding was just inflated as a WrapperBinding.
        return CardImageViewHolder(binding as WrapperBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cardImageViewHolder = holder as CardImageViewHolder
        // Indexes items with cardImageViewHolder.bindingAdapterPosition, not with the position argument.
        val cardInfo: PaymentCard = items.get(cardImageViewHolder.bindingAdapterPosition)

        // getInstance receives the adapter's constructor context, not the row's context.
        CardImageLoader.getInstance(context)
            .loadCardImage(
                cardImageViewHolder.cardImage,
                cardImageViewHolder.progressBar,
                cardInfo
            )
    }

    inner class CardImageViewHolder(binding: WrapperBinding) : RecyclerView.ViewHolder(binding.root) {
        val cardImage: ImageView = binding.loading.loadingIcon
        val progressBar: ProgressBar = binding.loading.progressBar
    }
}
