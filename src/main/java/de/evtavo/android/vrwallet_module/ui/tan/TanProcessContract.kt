/*
 * Defines the Serializable request and response exchanged with TanProcessActivity. It also defines
 * the ActivityResultContract that puts the request into the launch intent and reads the response
 * back.
 */
package de.evtavo.android.vrwallet_module.ui.tan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import java.io.Serializable

class TanProcessContract : ActivityResultContract<TanProcessContract.Request, TanProcessContract.Response>() {

    data class Request(val code: Int, val transactionId: String, val userId: String?, val authMode: String?) : Serializable
    data class Response(val finishedSuccessful: Boolean, val transactionId: String, val tan: String?) : Serializable

    override fun createIntent(context: Context, input: Request): Intent =
        Intent(context, TanProcessActivity::class.java)
            .putExtra("EXTRA_TRANSACTION_REQUEST", input)

    /**
     * Any code other than RESULT_OK, such as RESULT_CANCELED after a back press, yields an
     * unsuccessful Response with an empty transactionId. On RESULT_OK the extra is cast directly,
     * so a missing extra throws.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Response =
        if (resultCode == Activity.RESULT_OK) {
            // Android 13 and later use the typed getSerializableExtra overload, and older versions
            // use the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent?.getSerializableExtra("EXTRA_TRANSACTION_RESPONSE", Response::class.java) as Response
            else
                intent?.getSerializableExtra("EXTRA_TRANSACTION_RESPONSE") as Response
        } else {
            Response(finishedSuccessful = false, transactionId = "", tan = null)
        }

    companion object
}
