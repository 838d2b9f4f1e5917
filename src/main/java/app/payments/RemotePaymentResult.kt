/*
 * A closed set of payment outcomes, so a when over Successful and Failed is exhaustive.
 */
package app.payments

import de.evtavo.android.vrwallet_module.data.model.RemotePaymentTransactionError

sealed class RemotePaymentResult {
    data class Successful(val remotePayment: RemotePayment) : RemotePaymentResult()
    data class Failed(val remotePaymentTransactionError: RemotePaymentTransactionError) : RemotePaymentResult()
}
