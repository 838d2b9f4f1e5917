package app.payment.remote

import app.payment.AppPaymentCardRegistrationResponse
import app.payments.PaymentCard
import de.evtavo.android.vrwallet_module.data.model.CardType

class PaymentCardMapper {
    fun toPaymentCard(from: AppPaymentCardRegistrationResponse): PaymentCard {
        val paymentCard = from.appPaymentCard!!

        return PaymentCard(
            cardType = CardType.PHYS_GIROCARD,
            cardNumber = paymentCard.pan + "-" + paymentCard.folgenummer,
            iban = paymentCard.iban,
            cardOwnerName = paymentCard.cardOwnerName,
            cardValidity = paymentCard.expiryDate,
        )
    }
}
