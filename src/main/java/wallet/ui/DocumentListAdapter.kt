/*
 * Shows a fixed list of document references as title rows and hands a tapped document to the
 * presenter as metadata. Rows are created in onCreateViewHolder and filled in onBindViewHolder,
 * and the item count is the list size.
 */
package wallet.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.payments.DocumentReference
import app.presenter.DocumentPresenter
import app.resources3.LayoutIds2
import app.resources3.ViewIds

import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel

internal class DocumentListAdapter(
    private val documents: List<DocumentReference>,
    private val listener: DocumentPresenter) :
        RecyclerView.Adapter<DocumentListAdapter.ViewHolder>() {

    /**
     * Caches the title lookup so a rebind does not search the row again.
     */
    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(ViewIds.document_title)
    }

    private fun onDocumentClicked(document: DocumentReference, view: View) {
        // Copies the reference's id, URL and name into a metadata model for the presenter.
        listener.loadFileData2(
            DocumentMetadataModel(document.documentId,
                document.documentUrl, document.name)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = documents[position]

        holder.titleView.text = item.name
        // A new listener capturing this row's item is set on every bind, so a recycled view opens
        // the document it currently shows.
        holder.itemView.setOnClickListener{ onDocumentClicked(item, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so its layout params apply.
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds2.item_document, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return documents.size
    }

}
