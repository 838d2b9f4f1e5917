/*
 * Builds the outbound girocard order request, of the V2 API type, from the core order model.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.GirocardOrderV2
import de.veltevan.android.module.networkingwallet.core.model.GirocardOrderModel

object OMBGirocardOrderMapper {
    /**
     * Copies sixteen fields unchanged onto a new GirocardOrderV2. These are the product and
     * account number, cloud, client and registration identifiers, and the long and technical card
     * numbers. They also include PIN use, auth mode and the device details: manufacturer, model,
     * Android version, app version, rooted state and verification method. Nothing is defaulted or
     * checked, so the model must already hold what the request needs.
     */
    fun mapModel(order: GirocardOrderModel): GirocardOrderV2 {
        return GirocardOrderV2()
            .productId(order.productId)
            .accountNumber(order.accountNumber)
            .cloudId(order.cloudId)
            .clientId(order.clientId)
            .registrationCode(order.registrationCode)
            .usePin(order.usePin)
            .cardNumberLong(order.cardNumberLong)
            .techCardNumberOne(order.techCardNumberOne)
            .techCardNumberTwo(order.techCardNumberTwo)
            .authMode(order.authMode)
            .deviceManufacturer(order.deviceManufacturer)
            .deviceModell(order.deviceModell)
            .androidVersion(order.androidVersion)
            .appVersion(order.appVersion)
            .rooted(order.rooted)
            .methodOfVerification(order.methodOfVerification)
    }
}
