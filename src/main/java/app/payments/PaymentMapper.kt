package app.payments

import de.veltevan.android.module.networkingwallet.core.model.PaymentModel

object PaymentMapper {
    /**
     * Keeps order and size; an empty list gives an empty list.
     */
    fun mapList(it: List<PaymentModel>) = it.map { mapper(it) }

    /**
     * Copies each field one to one without conversion or validation.
     */
    fun mapper(it: PaymentModel) =
        TransactionRecord(
            dateOfTransaction = it.dateOfTransaction,
            amount = it.amount,
            shop = it.shop,
            location = it.location,
            currency = it.currency,
            trxNumber = it.trxNumber,
            transactionType = it.transactionType,
            terminalID = it.terminalID,
            result = it.result
        )
}
