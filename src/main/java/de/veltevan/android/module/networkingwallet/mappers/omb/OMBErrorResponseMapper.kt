/*
 * Wraps the API error's message list into the core error model, mapping each entry through
 * OMBStatusMessageMapper; a null list becomes empty.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.ErrorResponse
import de.veltevan.android.module.networkingwallet.core.model.ErrorResponseModel

object OMBErrorResponseMapper {
    fun map(response: ErrorResponse) = ErrorResponseModel(
        listMeldungen = OMBStatusMessageMapper.mapList(response.listMeldungen.orEmpty())
    )
}
