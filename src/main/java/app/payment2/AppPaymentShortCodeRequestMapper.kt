/*
 * Builds an AppPaymentShortCodeRequest that uses the payment source's value as a short code, with
 * the client id given at construction.
 */
package app.payment2

import app.payment.AppPaymentShortCodeRequest

class AppPaymentShortCodeRequestMapper(private val clientId: String) {

    fun toShortCodeRequest(from: RemotePaymentPresenter.PaymentSource): AppPaymentShortCodeRequest =
            AppPaymentShortCodeRequest()
                    .shortCode(from.value)
                    .clientId(clientId)
}
