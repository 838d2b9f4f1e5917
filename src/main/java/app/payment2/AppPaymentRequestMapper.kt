/*
 * Builds an AppPaymentRequest that uses the payment source's value as transaction id, with the
 * client id fixed at construction.
 */
package app.payment2

import app.payment.AppPaymentRequest

class AppPaymentRequestMapper(private val clientId: String) {

    fun toRequest(from: RemotePaymentPresenter.PaymentSource): AppPaymentRequest =
            AppPaymentRequest()
                    .transactionId(from.value)
                    .clientId(clientId)
}
