/*
 * Lists client profiles by email with an availability status, and lets the owning profile activity
 * confirm a resend or a deletion through bottom sheets. One shared delete mode switches every row
 * between showing the delete control and, for unavailable profiles, the resend control.
 * removeProfile edits the backing list in place and notifies only the removed position, while
 * setDeleteMode rebinds all rows.
 */
package wallet.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.payments.ClientProfile
import app.resources3.ColorRes
import app.resources3.ResourceIds
import app.ui.binding.ProfileItemBinding

import de.evtavo.android.vrwallet_module.ui.remotepayment.view.ProfileActivity

internal class EmailProfileAdapter(
    private val profiles: ArrayList<ClientProfile>,
    private val activity: ProfileActivity
) : RecyclerView.Adapter<EmailProfileAdapter.ViewHolder>() {

    /**
     * Read during binding; changed through setDeleteMode so that rows get rebound.
     */
    private var deleteMode = false
    private lateinit var binding: ProfileItemBinding

    private fun onResendClicked(profile: ClientProfile, viewClicked: View) {
        activity.showConfirmBottomSheet(profile)
    }

    private fun onDeleteClicked(profile: ClientProfile, viewClicked: View) {
        activity.showDeleteBottomSheet(profile)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val profile = profiles[position]

        holder.mailAddressView.text = profile.getEmail()

        // Available rows get the available text and colour; others get the unavailable pair plus a
        // resend listener.
        if (profile.isAvailable) {
            holder.statusView.text = activity.getText(ResourceIds.profile_status_available)
            holder.statusView.setTextColor(activity.getColor(ColorRes.profile_status_available))
        } else {
            holder.statusView.text = activity.getText(ResourceIds.profile_status_unavailable)
            holder.statusView.setTextColor(activity.getColor(ColorRes.profile_status_unavailable))
            holder.resendView.setOnClickListener { onResendClicked(profile, it) }
        }

        holder.deleteView.visibility = if (deleteMode) View.VISIBLE else View.GONE
        // Resend shows only outside delete mode and for unavailable profiles; for example, an
        // unavailable profile in delete mode shows delete and hides resend.
        holder.resendView.visibility = if (!deleteMode && !profile.isAvailable) View.VISIBLE else View.GONE
        holder.deleteView.setOnClickListener { onDeleteClicked(profile, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = ProfileItemBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    fun removeProfile(profile: ClientProfile) {
        // indexOf compares with equals; an absent profile returns without touching the list.
        val profileIndex = profiles.indexOf(profile)
        if (profileIndex == -1) {
            return
        }

        // The index was taken before removal, so notifyItemRemoved points at the row that
        // disappeared.
        profiles.remove(profile)
        notifyItemRemoved(profileIndex)
    }

    fun setDeleteMode(value: Boolean) {
        this.deleteMode = value
        // Every row's visibility depends on deleteMode, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return profiles.size
    }

    /**
     * Copies the four views out of the binding once, when the holder is created.
     */
    internal inner class ViewHolder(binding: ProfileItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val mailAddressView: TextView = binding.mailAdress
        val statusView: TextView = binding.status
        val resendView: ConstraintLayout = binding.resendEmail
        val deleteView: ConstraintLayout = binding.layoutDelete
    }

}
