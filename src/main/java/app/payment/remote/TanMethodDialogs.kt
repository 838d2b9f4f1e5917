/*
 * Chooses a TAN method for the caller from the supplied procedures, filtered through a
 * TanProcedureProvider built once at construction. requestTanMethod gets the auth modes, then
 * picks one of three paths. It shows a no-TAN dialog when there are none, passes a single mode
 * straight to the callback unless a chooser is forced, or otherwise shows a chooser dialog. Each
 * selection, cancellation or no-TAN confirmation is reported through the same onTanMethodSelected
 * callback, with null meaning no method.
 */
package app.payment.remote

import android.app.AlertDialog
import android.content.Context
import app.resources3.ResourceIds
import de.veltevan.android.module.networkingwallet.core.model.TanVerfahren2FAModel
import de.evtavo.android.vrwallet_module.data.model.AuthMode

internal class TanMethodDialogs(
    private val context: Context,
    private val tanMethods: List<TanVerfahren2FAModel>?,
    private val filterEnabled : Boolean
) {
    private val tanMethodFilter: TanProcedureProvider = TanProcedureProvider(
        tanMethods,
        includeMtan = filterEnabled
    )

    private fun showNoTanDialog(message: String, onTanMethodSelected: (AuthMode?) -> Unit) {
        AlertDialog.Builder(context).apply {
            // Cancelling and pressing OK both report null, so the caller sees one outcome for the
            // no-TAN case.
            setOnCancelListener { onNoTanConfirmed(onTanMethodSelected) }
            setTitle(ResourceIds.dialog_noTan_title)
            setMessage(message)
            setPositiveButton(ResourceIds.general_ok) { _, _ ->
                onNoTanConfirmed(onTanMethodSelected)
            }
        }.show()
    }

    private fun onNoTanConfirmed(onTanMethodSelected: (AuthMode?) -> Unit) {
        onTanMethodSelected(null)
    }

    private fun showMethodChooser(
        methods: List<AuthMode>,
        message: String,
        forceChooser: Boolean,
        onTanMethodSelected: (AuthMode?) -> Unit
    ) {
        AlertDialog.Builder(context).apply {
            setOnCancelListener { onMethodChooserCancelled(onTanMethodSelected) }
            setTitle(ResourceIds.dialog_chooseTan_title)
            setMessage(message)

            // mTAN takes the positive button before SecureGo
            when {
                // The when takes only the first matching branch, so when both mTAN and SecureGo
                // are present only mTAN gets a button.
                AuthMode.MTAN in methods -> {
                    setPositiveButton(AuthMode.MTAN.getDisplayName(context)) { _, _ ->
                        onMtanSelected(onTanMethodSelected)
                    }
                }

                AuthMode.SECUREGO in methods -> {
                    setPositiveButton(AuthMode.SECUREGO.getDisplayName(context)) { _, _ ->
                        onSecureGoSelected(onTanMethodSelected)
                    }
                }
            }

            // SmartTAN plus uses the neutral slot, so it can appear beside either positive button.
            // A chooser holding none of these three modes has no buttons, and cancelling it
            // reports null.
            if (AuthMode.SMART_TAN_PLUS in methods) {
                setNeutralButton(AuthMode.SMART_TAN_PLUS.getDisplayName(context)) { _, _ ->
                    onSmartTanPlusSelected(onTanMethodSelected)
                }
            }
        }.show()
    }

    private fun onMethodChooserCancelled(onTanMethodSelected: (AuthMode?) -> Unit) {
        onTanMethodSelected(null)
    }

    private fun onMtanSelected(onTanMethodSelected: (AuthMode?) -> Unit) {
        onTanMethodSelected(AuthMode.MTAN)
    }

    private fun onSecureGoSelected(onTanMethodSelected: (AuthMode?) -> Unit) {
        onTanMethodSelected(AuthMode.SECUREGO)
    }

    private fun onSmartTanPlusSelected(onTanMethodSelected: (AuthMode?) -> Unit) {
        onTanMethodSelected(AuthMode.SMART_TAN_PLUS)
    }

    fun getAuthModeLabel(authMode: AuthMode): String {
        val name = authMode.getName()
        // The filter's message for the mode's name wins. If it has none, the unsupported-method
        // text is formatted with the display name, so result is non-null at the return.
        var result = tanMethodFilter.getMessageFor(name)
        if (result == null) {
            result = context.getString(ResourceIds.unsupported_tan_method_message, authMode.getDisplayName(context))
        }
        return result!!
    }

    fun isAuthModeAvailable(authmode: AuthMode) : Boolean {
        // Passing false makes includeInactive true, so inactive procedures count as available
        // here.
        val authModes = getAuthModes(false)
        return authModes.contains(authmode)
    }

    fun getAuthModes(filter: Boolean): List<AuthMode> {
        // The filter flag is inverted: true drops inactive procedures, false keeps them.
        val authModes = tanMethodFilter.filterProcedures(includeInactive = !filter)
        return authModes.map { AuthMode.getAuthMode(it.tanVerfahren) }
    }

    fun requestTanMethod(
        dialogMessage: String,
        noTanMessage: String,
        filter: Boolean,
        forceChooser: Boolean,
        onTanMethodSelected: (AuthMode?) -> Unit
    ) {
        val supportedTanMethods = getAuthModes(filter = filter)

        when {
            supportedTanMethods.isEmpty() -> showNoTanDialog(noTanMessage, onTanMethodSelected)
            // For example, [SECUREGO] with forceChooser false goes straight to the callback. With
            // forceChooser true the chooser opens with a single SecureGo button.
            supportedTanMethods.count() == 1 && !forceChooser -> onTanMethodSelected(supportedTanMethods.first())
            else -> showMethodChooser(supportedTanMethods, dialogMessage, forceChooser, onTanMethodSelected)
        }
    }
}
