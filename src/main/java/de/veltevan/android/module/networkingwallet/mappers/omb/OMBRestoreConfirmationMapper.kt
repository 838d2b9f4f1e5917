/*
 * Converts API restore-confirmation objects into core RestoreConfirmationModel values, singly or
 * as a list. Each nullable string becomes an empty string. A missing error response is replaced by
 * a default ErrorResponse, so OMBErrorResponseMapper always gets an object to map.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.ErrorResponse
import api.model.RestoreConfirmationV3
import de.veltevan.android.module.networkingwallet.core.model.RestoreConfirmationModel

object OMBRestoreConfirmationMapper {
	fun map(confirmation: RestoreConfirmationV3): RestoreConfirmationModel =
		RestoreConfirmationModel(
			tokenID = confirmation.tokenID.orEmpty(),
			cardNumberLong = confirmation.cardNumberLong.orEmpty(),
			lastCardNumberLong = confirmation.lastCardNumberLong.orEmpty(),
			blz = confirmation.blz.orEmpty(),
			expiryDate = confirmation.expiryDate.orEmpty(),
			accountNumber = confirmation.accountNumber.orEmpty(),
			cardImageUrl = confirmation.cardImageUrl.orEmpty(),
			errorResponse = OMBErrorResponseMapper.map(confirmation.errorResponse ?: ErrorResponse()),
		)

	/**
	 * Keeps input order, and an empty list yields an empty list.
	 */
	fun mapList(list: List<RestoreConfirmationV3>): List<RestoreConfirmationModel> = list.map(::map)
}
