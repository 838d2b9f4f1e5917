/*
 * Converts girocards the API reports as existing into core models, one at a time or as a list.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.ExistingGirocard
import de.veltevan.android.module.networkingwallet.core.model.ExistingGirocardModel

object OMBExistingGirocardMapper {
    /**
     * Every field falls back to "" when null, including both imprint name lines and the two
     * technical card numbers, so the model holds no null strings.
     */
    fun map(card: ExistingGirocard) = ExistingGirocardModel(
        imprintNameFirst = card.imprintNameFirst.orEmpty(),
        imprintNameSecond = card.imprintNameSecond.orEmpty(),
        iban = card.iban.orEmpty(),
        expiryDate = card.expiryDate.orEmpty(),
        cardNumber = card.cardNumber.orEmpty(),
        cardNumberLong = card.cardNumberLong.orEmpty(),
        techCardNumberOne = card.techCardNumberOne.orEmpty(),
        techCardNumberTwo = card.techCardNumberTwo.orEmpty()
    )

    fun mapList(list: List<ExistingGirocard>) = list.map { map(it) }
}
