/*
 * Shows a card's transactions in a bottom sheet as one list of header rows and record rows.
 * loadSections merges the recent and older records into the shared sections list, which
 * setupRecyclerView then reads, so that order matters. setupRecyclerView hands the list to a
 * TransactionHistoryAdapter, or shows an empty view when nothing was loaded. bindCardHeader shows
 * the card's custom name and, when history is enabled in AppConfig, a history entry that tracks an
 * event, navigates and closes the sheet. The peek height is set to half the display height.
 */
package app.overview

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import config.AppConfig
import app.payments.CategoryItem
import app.payments.ListItem
import app.payments.PaymentCard
import app.payments.TransactionRecord
import app.resources3.LayoutIds2
import app.resources3.ViewIds
import app.ui.LayoutBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import de.evtavo.android.vrwallet_module.domain.util.DateUtil
import de.evtavo.android.vrwallet_module.ui.EmptyRecyclerView
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import java.util.Date

class TransactionsSheet(
    private val activity: CardsOverviewActivity? = null,
    private var recentItems: List<TransactionRecord>? = null,
    private var olderItems: List<TransactionRecord>? = null,
    private val card: PaymentCard? = null
) : LayoutBottomSheetFragment(LayoutIds2.q0) {

    /**
     * Stays empty when no records reach it, which is what makes setupRecyclerView fall back to the
     * empty view.
     */
    private var sections: MutableList<ListItem> = mutableListOf()

    // Adds one category header per month and sorts headers and items by date, newest first
    private fun buildSections(list: List<TransactionRecord>): MutableList<ListItem> {
        // The set removes duplicate month dates: records whose endOfMonth values are equal share a
        // single header.
        val categoryDates = HashSet<Date>()
        val categories = ArrayList<CategoryItem>()

        for (item in list) {
            val categoryDate = DateUtil.endOfMonth(item.itemDate)
            categoryDates.add(categoryDate)
        }

        for (categoryDate in categoryDates) {
            val categoryName = DateUtil.formatDate(categoryDate, "MMMM yyyy")
            categories.add(CategoryItem(categoryName, categoryDate))
        }

        // Each header is placed only by its own itemDate. The descending sort is stable, so a
        // record with exactly a header's date stays before that header, because records come first
        // in the combined list.
        return listOf<List<ListItem>>(list, categories).flatten()
            .sortedByDescending { it.itemDate }
            .toMutableList()
    }

    private fun loadSections() {
        val recentItems = this.recentItems?.sortedByDescending { it.itemDate }

        if (recentItems != null) {
            var newestItems: List<TransactionRecord> =
                recentItems.sortedByDescending { it.itemDate }.toMutableList()
            val olderItems = this.olderItems
            var historyItems: List<TransactionRecord>? = null

            // Items from the first one that is also among the older items onwards are grouped by month
            if (olderItems != null) {
                // Example: for recent records [r0, r1, r2, r3], if r2's dateOfTransaction matches
                // any older record, newestItems is [r0, r1] and historyItems is [r2, r3]. With no
                // match, all recent records stay newest and historyItems stays null. In this
                // branch the older records only serve the match test and are never listed
                // themselves.
                for (i in 0 until recentItems.size) {
                    if (olderItems.any { recentItems[i].dateOfTransaction == it.dateOfTransaction }) {
                        newestItems = recentItems.subList(0, i)
                        historyItems = recentItems.subList(i, recentItems.size)

                        break
                    }
                }
            }

            if (historyItems != null) {
                sections = buildSections(historyItems)
            }

            if (newestItems.isNotEmpty()) {
                // The records go in at index 0 first, then the header goes in at 0 ahead of them,
                // so "Neueste" tops the list above any month groups. Its Date() value plays no
                // part in ordering here.
                sections.addAll(0, newestItems)
                sections.add(0, CategoryItem("Neueste", Date()))
            }
        }


        // Older records fill the list on their own only when the recent list is null or empty. A
        // non-empty recent list wins even if none of it overlaps.
        if (this.recentItems.isNullOrEmpty()) {
            val olderItems = this.olderItems

            if (olderItems != null) {
                sections = buildSections(olderItems)
            }
        }
    }

    private fun bindCardHeader() {
        val optionalCard = card?.customCardName

        contentView?.findViewById<TextView>(ViewIds.s5)?.let {
            // A missing card, or a null or empty custom name, hides the name view. Otherwise the
            // name is shown as its text.
            if (optionalCard.isNullOrEmpty()){
                it.visibility = View.GONE
            } else {
                it.text = optionalCard
            }
        }

        if (AppConfig.getInstance().isTransactionHistoryEnabled()) {
            contentView?.findViewById<LinearLayout>(ViewIds.p5)?.let {
                it.visibility = View.VISIBLE
            }
            contentView?.findViewById<TextView>(ViewIds.q5)?.let {
                // Without the config flag, neither the row's visibility nor this click listener is
                // set, so both keep their layout defaults.
                it.setOnClickListener(::onHistoryClicked)
            }
        }
    }

    private fun onHistoryClicked(it: View) {
        activity?.trackEvent("transactionHistory")
        activity?.navigateToExtendCard()
        dismiss()
    }

    private fun setupRecyclerView() {
        val recyclerView =
            contentView?.findViewById<EmptyRecyclerView>(ViewIds.r5)
        val context = context

        // Setup is skipped entirely when the list view is missing or the fragment has no context.
        if (recyclerView != null && context != null) {
            val transactionsAdapter = TransactionHistoryAdapter(context)

            recyclerView.adapter = transactionsAdapter
            recyclerView.layoutManager = LinearLayoutManager(context)

            if (sections.isNotEmpty()) {
                // toList passes a copy, so later changes to sections do not reach the adapter's
                // list.
                transactionsAdapter.setTransactions(sections.toList())
            }
           else {
                recyclerView.setEmptyView(contentView?.findViewById(ViewIds.c3))
           }
        }
    }

    private fun setupSheetHeight() {
        val dialog = (dialog as BottomSheetDialog?)
        val bottomSheetBehavior = dialog?.behavior
        val height = activity?.windowManager?.defaultDisplay?.height

        if (height != null && bottomSheetBehavior != null) {
            // Example: a display height of 2000 px gives a peek height of 1000 px. The step is
            // skipped when there is no activity or behavior.
            bottomSheetBehavior.peekHeight = height / 2
        }
    }

    override fun onContentViewCreated() {
        if (activity == null) {
            dismiss()
        }

        loadSections()

        setupRecyclerView()

        bindCardHeader()

        setupSheetHeight()
    }

    companion object
}
