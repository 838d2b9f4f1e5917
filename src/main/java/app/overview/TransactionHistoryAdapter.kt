/*
 * Lists transaction history as one flat list of ListItem values in which category headers and
 * transaction records are mixed, with one view type for each kind. getItemViewType calls
 * isCategory to choose the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the item back to its concrete class according to the holder it received.
 * setTransactions replaces the whole list, and a null list counts as empty.
 */
package app.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payments.CategoryItem as TransactionHistoryCategory
import app.payments.ListItem
import app.payments.TransactionRecord
import app.resources3.ResourceIds
import app.ui.binding.CategoryItemBinding
import app.ui.binding.TransactionItemBinding
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils

internal class TransactionHistoryAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * category headers and transactions shown in the list
     */
    private var transactions: List<ListItem>? = null

    /**
     * notifyDataSetChanged redraws every row, because no per-item changes are worked out.
     */
    fun setTransactions(transactions: List<ListItem>?) {
        this.transactions = transactions
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (transactions != null) transactions!!.size else 0
    }

    /**
     * Every item not marked as a category gets TRANSACTION_VIEW, and so does any call made while
     * the list is null.
     */
    override fun getItemViewType(position: Int): Int {

        if (transactions != null) {
            if (transactions!![position].isCategory()) {
                return CATEGORY_VIEW
            }
        }

        return TRANSACTION_VIEW
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        i: Int
    ) {
        // With a null or empty list, nothing is bound.
        if (transactions == null || transactions!!.size == 0) {
            return
        }

        if (holder is CategoryViewHolder) {
            // The holder type was chosen by isCategory, so this item is expected to be a
            // CategoryItem; any other class makes the cast throw.
            val category = transactions!![i] as TransactionHistoryCategory
            val categoryName2 = category.categoryName
            holder.categoryName2.text = categoryName2
        } else if (holder is TransactionViewHolder) {
            // The cast is nullable, so a null entry passes. The shop text is then set to null,
            // while the date and price rows show the not-available text.
            val transaction = transactions!![i] as TransactionRecord?

            holder.shop.text = transaction?.shop

            val date = transaction?.dateOfTransaction
            if (date != null && date.length > 0) {
                holder.date.text = date
            } else {
                holder.date.text = context.getString(ResourceIds.notAvailable)
            }

            val priceVal = transaction?.amount
            val currency = transaction?.currency
            // The not-available text is shown when the amount or currency is missing, or when the
            // amount is exactly "0,00€". Any other spelling of zero, such as "0,00", is still
            // formatted.
            if (priceVal != null && priceVal != "0,00€" && currency != null) {
                // The formatted amount gets a leading "- ", and then every € character is removed
                // from the whole string.
                var formatted = "- " + FormatUtils.formatCurrency(priceVal, currency)
                formatted = formatted.replace("€", "")
                holder.price.text = formatted
            } else {
                holder.price.text = context.getString(ResourceIds.notAvailable)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        // Any view type other than CATEGORY_VIEW gets a transaction row.
        if (i == CATEGORY_VIEW) {
            val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = CategoryViewHolder(binding)
        } else {
            val binding =
                TransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = TransactionViewHolder(binding)
        }

        return viewHolder
    }

    inner class CategoryViewHolder(binding: CategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val categoryName2: TextView

        init {
            categoryName2 = binding.categoryName
        }
    }

    inner class TransactionViewHolder(binding: TransactionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val date: TextView
        val price: TextView
        private val transactionLine: View

        val shop: TextView

        init {
            date = binding.date
            price = binding.price
            transactionLine = binding.itemTransactionLine
            shop = binding.shop
        }
    }

    companion object {
        /**
         * The two values only need to differ from each other: getItemViewType returns them and
         * onCreateViewHolder compares against CATEGORY_VIEW.
         */
        private const val CATEGORY_VIEW = 1
        private const val TRANSACTION_VIEW = 0
    }
}
