package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.GiroCard

import de.veltevan.android.module.networkingwallet.core.model.ExistingGirocardModel
import de.veltevan.android.module.networkingwallet.core.model.GirocardModel
import de.veltevan.android.module.networkingwallet.util.DateUtils

object ROGirocardMapper {

    /**
     * The first argument is always null; dates are formatted by DateUtils.
     */
    fun map(card: GiroCard) = GirocardModel(
        null,
        cardToken = card.tokenId ?: "",
        imprintName = card.imprintErsterName ?: "",
        secondImprintName = card.imprintZweiterName ?: "",
        iban = card.iban ?: "",
        validUntil = DateUtils.dateToString(card.ablaufdatum) ?: "",
        longCardNumber = card.kartenNummerLang,
        accountOwnerName = card.kontoInhaber ?: "",
        deviceInfo = card.geraeteInformation ?: ""
    )

    fun mapList(list: List<GiroCard>) = list.map { map(it) }

    fun mapListToExistingGirocardsList(list: List<GiroCard>) = list.map { mapToExistingGirocard(it) }

    /**
     * Adds the short card number and both technical numbers, but carries no token; nulls become
     * "".
     */
    fun mapToExistingGirocard(card: GiroCard) = ExistingGirocardModel(
        imprintName = card.imprintErsterName ?: "",
        secondImprintName = card.imprintZweiterName ?: "",
        iban = card.iban ?: "",
        validUntil = DateUtils.dateToString(card.ablaufdatum) ?: "",
        shortCardNumber = card.kartenNummerKurz ?: "",
        longCardNumber = card.kartenNummerLang ?: "",
        firstTechnicalCardNumber = card.ersteTechNummer ?: "",
        secondTechnicalCardNumber = card.zweiteTechNummer ?: ""
    )
}
