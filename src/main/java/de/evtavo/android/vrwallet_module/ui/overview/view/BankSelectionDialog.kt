/*
 * A dialog fragment wraps an inflated layout in an AlertDialog; the layout holds a ListView of
 * banks and a single button. A BaseAdapter with a view holder fills each row with the bank's
 * title, BIC and BLZ. Row taps and the button press go to the listener stored by setListener, so
 * that method must run before the user can interact for anything to happen.
 */
package de.evtavo.android.vrwallet_module.ui.overview.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import banks.Bank
import com.google.android.material.button.MaterialButton
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import app.resources3.ViewIds

/**
 * Lists the given banks and reports either a pick or the button press to the listener; the shown
 * code dismisses the dialog itself only when the system re-creates it.
 */
class BankSelectionDialog(
    private val banks: List<Bank> = emptyList()
) : DialogFragment() {

    /**
     * Stays null until setListener runs; the safe calls in the click handlers turn taps into
     * no-ops while it is null.
     */
    private var listener: BankSelectionListener? = null

    companion object {
        val logTag = BankSelectionDialog::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog that the system re-creates has lost its banks and its listener, so it closes.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity is null when the fragment is not attached, and then an IllegalStateException is
        // thrown instead of a dialog being built.
        return activity?.let { activity ->
            // Use the Builder class for convenient dialog construction
            val inflater: LayoutInflater = activity.layoutInflater
            // Inflated with a null root because the AlertDialog hosts the view, not a parent
            // ViewGroup.
            val dialogView = inflater.inflate(LayoutIds2.bank_selection_dialog, null)
            val listView = dialogView.findViewById<ListView>(ViewIds.bank_selection_list)!!
            // The adapter gets the application context, so rows are inflated with the
            // application's theme rather than the activity's.
            val adapter = BankSelectionListAdapter(activity.applicationContext, banks)
            listView.adapter = adapter
            // position indexes the same banks list the adapter draws from, so tapping the third
            // row reports banks[2].
            listView.setOnItemClickListener { _, _, position, _ ->
                this.listener?.onBankSelected(banks[position])
            }
            // A press is reported only as onCancel on the listener; nothing here closes the
            // dialog.
            val btnOpenBankAppMissing = dialogView.findViewById<MaterialButton>(ViewIds.bank_selection_button)!!
            btnOpenBankAppMissing.setOnClickListener {
                this.listener?.onCancel()
            }

            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
            builder.setView(dialogView)
            builder.create()

        } ?: throw IllegalStateException("Activity must exist.")
    }

    fun setListener(listener: BankSelectionListener?) {
        this.listener = listener
    }

    interface BankSelectionListener {

        fun onBankSelected(bank: Bank)

        fun onCancel()
    }

    private inner class BankSelectionListAdapter(private val context: Context,
                                                 private val banks: List<Bank>) : BaseAdapter() {

        override fun getItem(i: Int): Bank = banks[i]

        /**
         * The position doubles as the id, which holds because the list handed to this dialog never
         * changes.
         */
        override fun getItemId(i: Int): Long = i.toLong()

        override fun getCount(): Int = banks.size


        override fun getView(i: Int, convertView: View?, parent: ViewGroup?): View {
            // View lookup cache
            var rowView: View? = convertView

            val viewHolder: BankSelectionViewHolder?

            if (rowView == null) {
                // without view binding
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // attachToRoot is false because the ListView adds the returned row itself.
                rowView = inflater.inflate(LayoutIds2.bank_selection_dropdown_item, parent, false)

                viewHolder = BankSelectionViewHolder()
                viewHolder.title = rowView.findViewById(ViewIds.bankdata_title_textview)!!
                viewHolder.bic = rowView.findViewById(ViewIds.bankdata_bic_textview)!!
                viewHolder.blz = rowView.findViewById(ViewIds.bankdata_blz_textview)!!

                // Storing the holder in the tag lets a recycled convertView skip the three
                // findViewById lookups.
                rowView.tag = viewHolder
            }
            else {
                // This cast relies on every recycled row having been created by the branch above,
                // which always sets the tag.
                viewHolder = rowView.tag as BankSelectionViewHolder
            }

            val bank: Bank = (getItem(i))

            viewHolder.title.text = bank.title
            // The BIC is inserted into the placeholder of a string resource rather than shown
            // bare; the BLZ below is handled the same way.
            viewHolder.bic.text = context.getString(ResourceIds.bank_selection_bic, bank.bic)
            viewHolder.blz.text = context.getString(ResourceIds.bank_selection_blz, bank.blz)

            return rowView!!
        }

        // lookup cache
        private inner class BankSelectionViewHolder {
            lateinit var title: TextView
            lateinit var bic: TextView
            lateinit var blz: TextView
        }
    }
}
