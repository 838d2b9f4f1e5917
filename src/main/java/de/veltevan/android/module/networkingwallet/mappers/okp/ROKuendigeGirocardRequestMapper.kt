/*
 * Builds the GirocardCancelRequest used to terminate a girocard from a TerminateCardRequestModel.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.GirocardCancelRequest
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel

internal object ROKuendigeGirocardRequestMapper {
    fun mapModel(request: TerminateCardRequestModel): GirocardCancelRequest {
        // cardID fills chipkartennummer and ownerName fills kontoInhaberName; all values are
        // copied without defaults.
        return GirocardCancelRequest()
            .chipkartennummer(request.cardID)
            .tokenId(request.tokenID)
            .kontoInhaberName(request.ownerName)
            .iban(request.iban)
    }
}
