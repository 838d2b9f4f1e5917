/*
 * Builds ChipCardSetup requests from RestoreGirocardModel objects with the API model's chained
 * setters, nesting a DeviceInfo filled from the device fields of the same model. The list method
 * applies the single mapping to each entry in order.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.ChipCardSetup
import app.api.model.DeviceInfo
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardModel

internal object ROKarteZumEinrichtenMapper {

    fun mapModel(updateCard: RestoreGirocardModel): ChipCardSetup {
        // Values pass through unchanged with no null defaults, so whatever the model holds reaches
        // the request as it is.
        return ChipCardSetup()
            .chipkartennummer(updateCard.cardNumberLong)
            .clientId(updateCard.clientId)
            .cloudId(updateCard.cloudId)
            .gereateInfo(
                DeviceInfo()
                    .hersteller(updateCard.deviceManufacturer)
                    .modell(updateCard.deviceModell)
                    .osVersion(updateCard.androidVersion)
                    .appVersion(updateCard.appVersion)
                    .rooted(updateCard.rooted)
            )
            .registrierungscode(updateCard.registrationCode)
            .tokenId(updateCard.tokenID)
            .iban(updateCard.iban)
            .kontoInhaberName(updateCard.accountOwnerName)
    }

    fun mapModelList(list: List<RestoreGirocardModel>): List<ChipCardSetup> {
        return list.map { mapModel(it) }
    }
}
