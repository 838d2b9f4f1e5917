/*
 * Converts PaymentTransaction records into PaymentModel objects, singly or as a list.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.PaymentTransaction
import de.veltevan.android.module.networkingwallet.core.model.PaymentModel

internal object ROZahlungTransaktionMapper {
    fun map(payment: PaymentTransaction): PaymentModel {
        // Every field falls back to an empty string when null; BigDecimalMapper formats the
        // amount, while the date is copied as the raw string without DateUtils.
        return PaymentModel(
            dateOfTransaction = payment.datum ?: "",
            amount = BigDecimalMapper.map(payment.betrag) ?: "",
            shop = payment.akzeptanzstelle ?: "",
            location = payment.standort ?: "",
            currency = payment.waehrung ?: "",
            transactionType = payment.typ ?: "",
            trxNumber = payment.trxNummer ?: "",
            terminalID = payment.terminalId ?: "",
            result = payment.status ?: ""
        )
    }

    fun mapList(list: List<PaymentTransaction>): List<PaymentModel> {
        return list.map { map(it) }
    }
}
