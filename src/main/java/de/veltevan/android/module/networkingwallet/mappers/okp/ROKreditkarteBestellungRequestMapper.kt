/*
 * Builds a CardOrderRequest from a CreditcardOrderModel for ordering a credit card.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.creditcard.CardOrderRequest
import de.veltevan.android.module.networkingwallet.core.model.CreditcardOrderModel
import de.veltevan.android.module.networkingwallet.util.DateUtils

internal object ROKreditkarteBestellungRequestMapper {
    fun mapModel(order: CreditcardOrderModel): CardOrderRequest {
        // DateUtils.stringToDate parses the expiry string and EMKartenTypMapper translates the
        // card type; the other fields, including clientId and cloudId, are copied without
        // defaults.
        return CardOrderRequest()
            .kreditKartenId(order.creditcardId)
            .bankleitzahl(order.bankidentifier)
            .clientId(order.clientId)
            .cloudId(order.cloudId)
            .verfallsDatum(DateUtils.stringToDate(order.expiryDate))
            .kartenTyp(EMKartenTypMapper.map(order.cardType))
            .kontoNummer(order.accountnumber)
            .kreditkartenNummer(order.cardnumber)
    }
}
