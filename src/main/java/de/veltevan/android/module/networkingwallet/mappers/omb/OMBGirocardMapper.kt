/*
 * Converts girocards from the API type into core models, singly or as a list.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.Girocard
import de.veltevan.android.module.networkingwallet.core.model.GirocardModel

object OMBGirocardMapper {
    /**
     * All string fields default to "" except cardImageUrl. That field is passed through without
     * the empty-string fallback, so code reading the model must handle a missing image on its own.
     */
    fun map(card: Girocard) = GirocardModel(
        tokenId = card.tokenId.orEmpty(),
        imprintNameFirst = card.imprintNameFirst.orEmpty(),
        imprintNameSecond = card.imprintNameSecond.orEmpty(),
        iban = card.iban.orEmpty(),
        expiryDate = card.expiryDate.orEmpty(),
        cardNumberLong = card.cardNumberLong.orEmpty(),
        accountOwnerName = card.accountOwnerName.orEmpty(),
        deviceInformation = card.deviceInformation.orEmpty(),
        cardImageUrl = card.cardImageUrl,
    )

    fun mapList(list: List<Girocard>) = list.map { map(it) }
}
