/*
 * Converts card types to and from numeric code strings.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import de.evtavo.android.vrwallet_module.data.model.CardType

internal object EMKartenTypMapper {

    /**
     * Encodes a card type as its ordinal plus one, so ordinal 0 gives "1". Null gives an empty
     * string.
     */
    fun map(cardType: CardType?) = cardType?.ordinal?.plus(1)?.toString() ?: ""

    /**
     * Codes 1 to 5 map to fixed types, and other numbers fall back to CardType.getById.
     * Non-numeric input makes toInt throw.
     */
    fun map(ordinal: String): CardType = when (ordinal.toInt()) {
        1 -> CardType.GIROCARD
        2 -> CardType.MASTERCARD
        3 -> CardType.VISA
        4 -> CardType.CPACE
        5 -> CardType.PHYS_GIROCARD
        else -> CardType.getById(ordinal)
    }
}
