/*
 * Builds the card-list request for restoring girocards from the wallet's restore model.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.CardListResponse as ROEinrichtung

import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardRequestModel

object ROEinrichtungMapper {

    /**
     * A null card list is sent as an empty karten list rather than as null.
     */
    fun mapModel(model: RestoreGirocardRequestModel): ROEinrichtung =
        ROEinrichtung().karten(ROKarteZumEinrichtenMapper.mapModelList(model.cardList ?: listOf()))
}
