/*
 * Converts a card registration response into a physical girocard PaymentCard.
 */
package app.payment.remote

import app.payment.AppPaymentCardRegistrationResponse
import app.payments.PaymentCard
import de.evtavo.android.vrwallet_module.data.model.CardType

class PaymentCardMapper {
    fun toPaymentCard(from: AppPaymentCardRegistrationResponse): PaymentCard {
        // Throws NullPointerException if the response carries no card; the number joins PAN and
        // folgenummer, e.g. "1234-5".
        val paymentCard = from.appPaymentCard!!

        return PaymentCard(
            CardType.PHYS_GIROCARD,
            paymentCard.pan + "-" + paymentCard.folgenummer,
            paymentCard.iban,
            paymentCard.cardOwnerName,
            paymentCard.expiryDate,
        )
    }
}
