/*
 * Maps credit cards both ways between the API type and the core model: inbound through map and
 * mapList, outbound through mapModel and mapListModel. Inbound replaces every null string field
 * with "", so a round trip sends empty strings back where the API had null.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.Creditcard
import de.veltevan.android.module.networkingwallet.core.model.CreditcardModel

object OMBCreditcardMapper {
    fun map(creditCard: Creditcard) = CreditcardModel(
        id = creditCard.id.orEmpty(),
        bankidentifier = creditCard.bankidentifier.orEmpty(),
        accountnumber = creditCard.accountnumber.orEmpty(),
        cardnumber = creditCard.cardnumber.orEmpty(),
        cardType = creditCard.cardType.orEmpty(),
        expiryDate = creditCard.expiryDate.orEmpty(),
        pricing = creditCard.pricing.orEmpty(),
        imageUrl = creditCard.imageUrl.orEmpty()
    )

    fun mapList(list: List<Creditcard>) = list.map { map(it) }

    /**
     * Copies each model field onto a fresh Creditcard through its fluent setters, with no
     * defaulting or checks.
     */
    fun mapModel(model: CreditcardModel): Creditcard = Creditcard()
        .id(model.id)
        .bankidentifier(model.bankidentifier)
        .accountnumber(model.accountnumber)
        .cardnumber(model.cardnumber)
        .cardType(model.cardType)
        .expiryDate(model.expiryDate)
        .pricing(model.pricing)
        .imageUrl(model.imageUrl)

    fun mapListModel(list: List<CreditcardModel>) = list.map { mapModel(it) }
}
