package de.veltevan.android.module.networkingwallet.mappers.okp

import app.creditcard.CreditCard
import de.veltevan.android.module.networkingwallet.core.model.CreditcardModel
import de.veltevan.android.module.networkingwallet.util.DateUtils

internal object ROKreditkarteMapper {
    /**
     * Private, so callers use mapList. Nulls become empty strings, except imageUrl, which stays
     * null. The pricing is the price formatted by BigDecimalMapper, or empty when that gives null.
     */
    private fun map(creditCard: CreditCard): CreditcardModel {
        return CreditcardModel(
            id = creditCard.id ?: "",
            bankidentifier = creditCard.blz ?: "",
            accountnumber = creditCard.kontoNummer ?: "",
            cardnumber = creditCard.kartenNummer ?: "",
            cardType = EMKartenTypMapper.map(creditCard.kartenTyp),
            expiryDate = DateUtils.dateToString(creditCard.ablaufdatum) ?: "",
            pricing = BigDecimalMapper.map(creditCard.preis) ?: "",
            imageUrl = creditCard.kartenImageUrl
        )
    }

    fun mapList(list: List<CreditCard>): List<CreditcardModel> {
        return list.map { map(it) }
    }
}
