/*
 * Builds the API girocard order request from the wallet's order model by chaining the request's
 * fluent setters.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.DeviceInfo
import app.api.model.GiroCardOrder as ROGirocardBestellung

import de.veltevan.android.module.networkingwallet.core.model.GirocardOrderModel

object ROGirocardBestellungMapper {

    /**
     * Values pass through without null defaults. The PIN-copy fields take the long card number and
     * both technical card numbers.
     */
    fun mapModel(order: GirocardOrderModel): ROGirocardBestellung =
        ROGirocardBestellung()
            .produktNummer(order.productId)
            .kontoNummer(order.accountNumber)
            .cloudID(order.cloudId)
            .clientID(order.clientId)
            .registrierungsCode(order.registrationCode)
            .benutzePin(order.usePin)
            .chipkartennummerPinKopie(order.cardNumberLong)
            .technischeKartenvertragsnummerEinsPinKopie(order.techCardNumberOne)
            .technischeKartenvertragsnummerZweiPinKopie(order.techCardNumberTwo)
            .info(
                DeviceInfo()
                    .hersteller(order.deviceManufacturer)
                    .modell(order.deviceModell)
                    .osVersion(order.androidVersion)
                    .appVersion(order.appVersion)
                    .rooted(order.rooted)
            )
            .verifikationsMethode(EMVerifikationMapper.map(order.methodOfVerification))
}
