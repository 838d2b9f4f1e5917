/*
 * Builds the outbound credit card order request from the core order model; there is no inbound
 * direction.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.CreditcardOrder
import de.veltevan.android.module.networkingwallet.core.model.CreditcardOrderModel

object OMBCreditcardOrderMapper {
    /**
     * All eleven fields go unchanged onto a new CreditcardOrder, with no defaults or validation,
     * so the request carries exactly what the model holds, device information and auth mode
     * included.
     */
    fun mapModel(order: CreditcardOrderModel): CreditcardOrder = CreditcardOrder()
        .creditcardId(order.creditcardId)
        .bankidentifier(order.bankidentifier)
        .accountnumber(order.accountnumber)
        .cardnumber(order.cardnumber)
        .cardType(order.cardType)
        .expiryDate(order.expiryDate)
        .clientId(order.clientId)
        .cloudId(order.cloudId)
        .registrationCode(order.registrationCode)
        .deviceInformation(order.deviceInformation)
        .authMode(order.authMode)
}
