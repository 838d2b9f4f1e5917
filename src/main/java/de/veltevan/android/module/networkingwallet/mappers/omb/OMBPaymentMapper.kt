/*
 * Converts V2 payment records from the API into core payment models, singly or as a list in input
 * order.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.PaymentV2
import de.veltevan.android.module.networkingwallet.core.model.PaymentModel

object OMBPaymentMapper {
    /**
     * Every field, amount and date included, stays a string and becomes "" when null, so no
     * parsing happens here. The API getter spelled teminalID feeds the model's terminalID.
     */
    fun map(payment: PaymentV2) = PaymentModel(
        dateOfTransaction = payment.dateOfTransaction.orEmpty(),
        amount = payment.amount.orEmpty(),
        shop = payment.shop.orEmpty(),
        location = payment.location.orEmpty(),
        currency = payment.currency.orEmpty(),
        transactionType = payment.transactionType.orEmpty(),
        trxNumber = payment.trxNumber.orEmpty(),
        terminalID = payment.teminalID.orEmpty(),
        result = payment.result.orEmpty()
    )

    fun mapList(list: List<PaymentV2>) = list.map { map(it) }
}
