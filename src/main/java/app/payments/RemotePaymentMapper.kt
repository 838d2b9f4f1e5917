/*
 * Wraps a RemotePayment as Successful. Optional intent data, null when no argument is passed, is
 * mapped to an error and wrapped as Failed.
 */
package app.payments

import de.evtavo.android.vrwallet_module.data.model.RemotePaymentTransactionErrorMapper

object RemotePaymentMapper {
    fun map(remotePayment: RemotePayment): RemotePaymentResult = RemotePaymentResult.Successful(
        remotePayment
    )

    fun map(intentData: String? = null): RemotePaymentResult = RemotePaymentResult.Failed(
        RemotePaymentTransactionErrorMapper.map(intentData)
    )
}
