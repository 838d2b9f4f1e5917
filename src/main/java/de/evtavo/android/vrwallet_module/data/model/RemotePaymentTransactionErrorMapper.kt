/*
 * Turns a JSON error message from a remote payment call into a RemotePaymentTransactionError whose
 * throwable always carries that message. Any parse failure ends as BAD_REQUEST instead of
 * throwing.
 */
package de.evtavo.android.vrwallet_module.data.model

import com.google.gson.Gson
import app.payment.Error

object RemotePaymentTransactionErrorMapper {

    /**
     * Convert an error message to [RemotePaymentTransactionError]
     * @param throwableMessage String? - error message, expected as JSON
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    fun map(throwableMessage: String?): RemotePaymentTransactionError {
        return try {
            // Gson yields null for a null message, so assigning to the non-null Error throws and
            // lands in the catch; malformed JSON throws as well.
            val error: Error = Gson().fromJson(throwableMessage, Error::class.java)
            if (error.id == Error.ErrorId.CLIENTIDUNKNOWN) {
                RemotePaymentTransactionError(
                    reason = ErrorCode2.CLIENTID_UNKNOWN,
                    throwable = Throwable(throwableMessage)
                )
            } else {
                RemotePaymentTransactionError(
                    reason = ErrorCode2.BAD_REQUEST,
                    throwable = Throwable(throwableMessage)
                )
            }
        } catch (e: Exception) {
            // The fallback text is used only when the message itself is null.
            RemotePaymentTransactionError(
                reason = ErrorCode2.BAD_REQUEST,
                throwable = Throwable(
                    throwableMessage
                        ?: "Undefined Error in RemotePaymentTransactionErrorMapper occured."
                )
            )
        }
    }

}
