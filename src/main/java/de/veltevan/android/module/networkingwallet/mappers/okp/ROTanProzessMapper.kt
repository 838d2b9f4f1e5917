/*
 * Extracts the TAN process ID from either the credit card or the girocard TanProcess into a
 * TransactionModel.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.TanProcess
import app.creditcard.TanProcess as CreditCardTanProcess
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel

internal object ROTanProzessMapper {

    /**
     * Two overloads are needed because the two APIs have separate TanProcess types; a missing ID
     * becomes an empty string.
     */
    fun map(transaction: CreditCardTanProcess): TransactionModel {
        return TransactionModel(
            transactionID = transaction.tanProzessId ?: ""
        )
    }

    fun map(transaction: TanProcess): TransactionModel {
        return TransactionModel(
            transactionID = transaction.tanProzessId ?: ""
        )
    }
}
