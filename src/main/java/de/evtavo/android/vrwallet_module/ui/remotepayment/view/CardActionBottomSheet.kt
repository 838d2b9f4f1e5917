/*
 * Shows a confirmation sheet for one client profile, worded for either confirming or deleting it.
 * onContentViewCreated picks the button label, message and accept action from the sheet type, then
 * binds them to the inflated layout. The accept action hands the profile back to the hosting
 * ProfileActivity and closes the sheet, while cancel only closes it.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.CardActionBottomSheet.Companion.SheetType
import app.payments.ClientProfile
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import app.resources3.ViewIds
import app.ui.LayoutBottomSheetFragment

/**
 *   A modal bottom sheet for profile actions.
 */
class CardActionBottomSheet(
    private val activity: ProfileActivity,
    private val profile: ClientProfile,
    private val type: SheetType
) : LayoutBottomSheetFragment(LayoutIds2.profileActionSheet) {

    companion object {
        enum class SheetType {
            DELETE,

            CONFIRM
        }
    }

    override fun onContentViewCreated() {
        val message: String
        val button: String

        val listener: (View) -> Unit

        // Every branch must assign all three vals, since they are declared without values. DELETE
        // falls into the else branch, so any type other than CONFIRM gets the delete wording and
        // action.
        when (type) {
            SheetType.CONFIRM -> {
                button = activity.getString(ResourceIds.confirmSheetAcceptButton)
                message = activity.getString(ResourceIds.confirmSheetText, profile.email)
                listener = {
                    activity.confirmProfile(profile)
                    dismiss()
                }
            }
            else -> {
                button = activity.getString(ResourceIds.deleteSheetAcceptButton)
                message = activity.getString(ResourceIds.deleteSheetText, profile.email)
                listener = {
                    activity.deleteProfile(profile)
                    dismiss()
                }
            }
        }

        // The safe calls mean nothing is bound if the content view or one of the view ids is
        // absent.
        contentView?.findViewById<TextView>(
            ViewIds.sheetText
        )?.text = message

        contentView?.findViewById<MaterialButton>(
            ViewIds.sheetCancelButton
        )?.setOnClickListener {
            dismiss()
        }

        val acceptButton = contentView?.findViewById<MaterialButton>(
            ViewIds.sheetAcceptButton
        )

        acceptButton?.text = button
        acceptButton?.setOnClickListener(listener)
    }
}
