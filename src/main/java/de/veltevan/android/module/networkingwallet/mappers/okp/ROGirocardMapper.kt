/*
 * Converts API girocards into two wallet models. GirocardModel carries the token ID, owner name
 * and device information. ExistingGirocardModel carries the short and long card numbers plus both
 * technical numbers. In both, null strings mostly become empty strings and the expiry date is
 * formatted through DateUtils.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.GiroCard

import de.veltevan.android.module.networkingwallet.core.model.ExistingGirocardModel
import de.veltevan.android.module.networkingwallet.core.model.GirocardModel
import de.veltevan.android.module.networkingwallet.util.DateUtils

object ROGirocardMapper {

    /**
     * The first positional argument is always null. kartenNummerLang is passed without an
     * empty-string default, unlike the other fields here.
     */
    fun map(card: GiroCard) = GirocardModel(
        null,
        tokenId = card.tokenId ?: "",
        imprintNameFirst = card.imprintErsterName ?: "",
        imprintNameSecond = card.imprintZweiterName ?: "",
        iban = card.iban ?: "",
        expiryDate = DateUtils.dateToString(card.ablaufdatum) ?: "",
        cardNumberLong = card.kartenNummerLang,
        accountOwnerName = card.kontoInhaber ?: "",
        deviceInformation = card.geraeteInformation ?: ""
    )

    /**
     * Both list functions keep input order and size, and an empty input gives an empty list.
     */
    fun mapList(list: List<GiroCard>) = list.map { map(it) }

    fun mapListToExistingGirocardsList(list: List<GiroCard>) = list.map { mapToExistingGirocard(it) }

    /**
     * Here the long card number does default to an empty string when null, as do the short and
     * technical numbers.
     */
    fun mapToExistingGirocard(card: GiroCard) = ExistingGirocardModel(
        imprintNameFirst = card.imprintErsterName ?: "",
        imprintNameSecond = card.imprintZweiterName ?: "",
        iban = card.iban ?: "",
        expiryDate = DateUtils.dateToString(card.ablaufdatum) ?: "",
        cardNumber = card.kartenNummerKurz ?: "",
        cardNumberLong = card.kartenNummerLang ?: "",
        techCardNumberOne = card.ersteTechNummer ?: "",
        techCardNumberTwo = card.zweiteTechNummer ?: ""
    )
}
