/*
 * Shows a searchable list of banks in an Android list view. The filter from getFilter matches each
 * query against the full list given at construction. publishResults then puts the matches into
 * bankSuggestions and into the adapter's own items through clear and addAll. getView inflates or
 * reuses a row and binds it from bankSuggestions by position, and each publish reports the match
 * count, zero included, to the listener.
 */
package de.evtavo.android.vrwallet_module.ui.banksearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView

import banks.Bank

import resources.R

import java.util.ArrayList

/**
 * list is the full bank list that every query is filtered against. The adapter's own items start
 * empty and only fill after a filter run publishes matches.
 */
class BankListAdapter(
        private val context: Context,
        private val list: List<Bank>,
        private val listener: OnCountChangedListener,
        private val resource: Int = R.layout.bank_list_item
) : ArrayAdapter<Bank>(context, resource) {

    private var bankSuggestions: ArrayList<Bank> = ArrayList()

    /**
     * The bank code is matched case-sensitively, while BIC and name ignore case: query "NORD" hits
     * the name "Stadtbank Nord", and "345" hits the code "12345678".
     */
    private fun matchesQuery(bank: Bank, query: String) =
            bank.bankCode.contains(query) ||
                    bank.bic.lowercase().contains(query.lowercase()) ||
                    bank.bankName.lowercase().contains(query.lowercase())

    private fun bindView(holder: ViewHolder, position: Int) {
        if (bankSuggestions.isEmpty()) return
        val bank = bankSuggestions[position]
        holder.title.text = bank.bankName
        holder.bic.text = context.getString(R.string.bank_bic_format, bank.bic)
        holder.blz.text = context.getString(R.string.bank_blz_format, bank.bankCode)
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            override fun performFiltering(sequence: CharSequence?): FilterResults {
                val results = FilterResults()

                // A null query leaves the results at their defaults, so publishResults sees a
                // count of 0 and shows nothing.
                sequence?.let {
                    val filtered = ArrayList(list.filter { matchesQuery(it, sequence.toString()) })
                    results.count = filtered.size
                    results.values = filtered
                }
                return results
            }

            override fun publishResults(sequence: CharSequence?, results: FilterResults?) {
                listener.onCountChanged(results?.count ?: 0)
                clear()
                if (results?.count ?: 0 > 0) {
                    results?.let {
                        // values is the new list that performFiltering just built; it replaces
                        // bankSuggestions here.
                        bankSuggestions = it.values as ArrayList<Bank>
                        addAll(bankSuggestions)
                    }
                } else {
                    // No matches: the list has nothing to show
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            view = inflater.inflate(resource, parent, false)
            holder = ViewHolder()

            // Because of the !!, a row layout that lacks any of these three ids fails here with an
            // exception.
            holder.title = view.findViewById(R.id.bankdata_title_textview)!!
            holder.bic = view.findViewById(R.id.bankdata_bic_textview)!!
            holder.blz = view.findViewById(R.id.bankdata_blz_textview)!!

            // Storing the holder in the tag lets a recycled convertView skip these lookups in the
            // else branch.
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        bindView(holder, position)

        return view
    }

    private class ViewHolder {
        lateinit var title: TextView
        lateinit var bic: TextView
        lateinit var blz: TextView
    }

    interface OnCountChangedListener {
        fun onCountChanged(size: Int)
    }
}
