/*
 * Builds a CardVerificationUpdate from an UpdateVerificationRequestModel.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.CardVerificationUpdate
import de.veltevan.android.module.networkingwallet.core.model.UpdateVerificationRequestModel

internal object ROUpdateVerifikationMapper {
    fun mapModel(model: UpdateVerificationRequestModel): CardVerificationUpdate {
        // EMVerifikationMapper translates the verification method; the token ID and long card
        // number are copied unchanged.
        return CardVerificationUpdate()
            .tokenId(model.tokenId)
            .chipkartennummer(model.cardNumberLong)
            .verifikation(EMVerifikationMapper.map(model.methodOfVerification))
    }
}
