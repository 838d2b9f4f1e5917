package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.PaymentTransaction
import de.veltevan.android.module.networkingwallet.core.model.PaymentModel

internal object ROZahlungTransaktionMapper {
    /**
     * Every missing field becomes an empty string. The amount is formatted by BigDecimalMapper and
     * is empty when that returns null.
     */
    fun map(payment: PaymentTransaction): PaymentModel {
        return PaymentModel(
            datum = payment.datum ?: "",
            betrag = BigDecimalMapper.map(payment.betrag) ?: "",
            akzeptanzstelle = payment.akzeptanzstelle ?: "",
            standort = payment.standort ?: "",
            waehrung = payment.waehrung ?: "",
            type = payment.typ ?: "",
            trxNummer = payment.trxNummer ?: "",
            terminalId = payment.terminalId ?: "",
            kartenId = payment.standort ?: ""
        )
    }

    fun mapList(list: List<PaymentTransaction>): List<PaymentModel> {
        return list.map { map(it) }
    }
}
