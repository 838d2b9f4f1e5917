/*
 * Wraps a list of CreditcardModel objects in one CardUpdateRequest, converting each to a
 * CreditCard through a private mapper; the card type goes through EMKartenTypMapper and the expiry
 * string through DateUtils.stringToDate.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.creditcard.CardUpdateRequest
import app.creditcard.CreditCard
import de.veltevan.android.module.networkingwallet.core.model.CreditcardModel
import de.veltevan.android.module.networkingwallet.util.DateUtils

internal object ROKreditkarteAktualisierenMapper {

    private fun mapModel(model: CreditcardModel): CreditCard {
        // Unlike ROKreditkarteMapper, this mapping sets no price.
        return CreditCard()
            .id(model.id)
            .blz(model.bankidentifier)
            .kartenNummer(model.cardnumber)
            .kontoNummer(model.accountnumber)
            .kartenTyp(EMKartenTypMapper.map(model.cardType))
            .ablaufdatum(DateUtils.stringToDate(model.expiryDate))
            .kartenImageUrl(model.imageUrl)
    }

    fun mapModelList(list: List<CreditcardModel>): CardUpdateRequest {
        // An empty list gives a request with an empty card list.
        return CardUpdateRequest()
            .kreditkarten(list.map { mapModel(it) })
    }
}
