/*
 * Converts device-setup responses into restore confirmation models. Null text fields become empty
 * strings, and the expiry date is formatted through DateUtils.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.DeviceSetupResponse

import de.veltevan.android.module.networkingwallet.core.model.RestoreConfirmationModel
import de.veltevan.android.module.networkingwallet.util.DateUtils

object ROBestaetigungEinrichtungMapper {

    fun map(confirmation: DeviceSetupResponse) = RestoreConfirmationModel(
        confirmation.tokenId ?: "",
        confirmation.kartenNummerNeu ?: "",
        confirmation.kartenNummerAlt ?: "",
        confirmation.blz ?: "",
        DateUtils.dateToString(confirmation.ablaufdatum) ?: "",
        confirmation.kontoNummer ?: "",
        confirmation.kartenImageUrl ?: "",
        ROFehlerListeMapper.map(confirmation.fehlerListe!!)
    )

    /**
     * Maps each response in order, and one response with a null error list aborts the whole list.
     */
    fun mapList(list: List<DeviceSetupResponse>) = list.map { map(it) }
}
