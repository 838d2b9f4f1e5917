/*
 * Turns an error message id into a wallet error type, shows it in an image dialog, and optionally
 * finishes the activity from the dialog's action callback.
 */
package app.ui

import android.app.Activity
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.data.model.setExtraTextParameter

class ErrorDialogHelper {
    companion object {

        private fun finishIfRequested(shouldFinish: Boolean, activity: Activity) {
            if(shouldFinish) {
                activity.finish()
            }
        }

        fun showError(activity: Activity, errorMsgId: Int, errorData: WalletErrorType, shouldFinish:Boolean) {
            // An id of -1 means no resource id was given, so the caller's errorData is used
            // unchanged.
            val data: WalletErrorType = if(errorMsgId == -1) {
                errorData
            } else {
                when(errorMsgId) {
                    103 -> WalletErrorType.BESTELLUNG_TAN_REMOTE_ERROR_103
                    104 -> WalletErrorType.WIEDERHERSTELLUNG_TAN_REMOTE_ERROR_104
                    105 -> WalletErrorType.DIGITALISIERUNG_TAN_REMOTE_ERROR_105
                    else -> {
                        // Any other id is read as a string resource; if getString throws, for
                        // example for an unknown id, the dialog falls back to TECHNICAL_ERROR.
                        try {
                            WalletErrorType.EMPTY_BODY.setExtraTextParameter(activity.getString(errorMsgId))
                        } catch (e: Exception) {
                            WalletErrorType.TECHNICAL_ERROR
                        }
                    }
                }

            }
            UiHelper.showImageDialogWithAction(
                activity,
                data
            )  {
                // Finishing is deferred to the callback handed to the dialog helper rather than
                // done here.
                finishIfRequested(shouldFinish, activity)
            }
        }



    }
}
