/*
 * Builds a coroutine exception handler that answers any uncaught exception with a technical-error
 * image dialog. When finishActivity is true, the dialog's action callback also finishes the
 * activity.
 */
package de.evtavo.android.vrwallet_module.domain.util

import androidx.appcompat.app.AppCompatActivity
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import app.ui.UiHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

fun createErrorHandler(
    activity: AppCompatActivity,
    finishActivity: Boolean = false
): CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        UiHelper.showImageDialogWithAction(activity, WalletErrorType.TECHNICAL_ERROR) {
            if (finishActivity) activity.finish()
        }
    }
}
