/*
 * Shows and hides a single indeterminate progress dialog for an activity. All dialog work is
 * posted to the UI thread and skipped once the activity is finishing or destroyed. The dialog is
 * created on the first showLoading and reused until hideLoading dismisses it.
 */
package app.payments

import android.app.Activity
import android.app.ProgressDialog
import util.Log2

class ProgressDialogHelper(
    val activity: Activity,
    val tag: String
) {

    private var progressDialog: ProgressDialog? = null

    fun hideLoading() {
        Log2.logVerbose(tag, "hideLoading: isShowing? ${progressDialog?.isShowing}")
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                progressDialog?.run {
                    if (isShowing) {
                        dismiss()
                        // Cleared only when a showing dialog is dismissed; a dialog that is not
                        // showing is kept for reuse.
                        progressDialog = null
                    }
                }
            }
        }
    }

    fun showLoading(stringId: Int) {
        val message = activity.getString(stringId)
        Log2.logVerbose(tag, "showLoading \"$message\", progressDialog == null? ${progressDialog == null}")
        activity.runOnUiThread {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(activity).apply {
                    setCanceledOnTouchOutside(false)
                    isIndeterminate = true
                    setMessage(message)
                    // Cancelling, for example with Back, finishes the host activity.
                    setOnCancelListener {
                        activity.finish()
                    }
                }
            }

            if (!activity.isFinishing && !activity.isDestroyed) {
                progressDialog?.show()
            }
        }
    }
}
