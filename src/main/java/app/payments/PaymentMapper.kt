/*
 * Converts payment models into TransactionRecord values field by field in constructor order;
 * mapList keeps list order and length.
 */
package app.payments

import de.veltevan.android.module.networkingwallet.core.model.PaymentModel

object PaymentMapper {
    fun mapList(it: List<PaymentModel>) = it.map { mapper(it) }

    fun mapper(it: PaymentModel) =
        TransactionRecord(
            it.dateOfTransaction,
            it.amount,
            it.shop,
            it.location,
            it.currency,
            it.trxNumber,
            it.transactionType,
            it.terminalID,
            it.result
        )
}
