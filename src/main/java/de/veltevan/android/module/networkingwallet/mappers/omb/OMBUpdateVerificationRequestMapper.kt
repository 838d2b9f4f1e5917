/*
 * Builds an UpdateVerificationRequest from the core model via the fluent setters. It copies the
 * token ID, card number and verification method as they are, with no defaults for nulls.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.UpdateVerificationRequest
import de.veltevan.android.module.networkingwallet.core.model.UpdateVerificationRequestModel

object OMBUpdateVerificationRequestMapper {
	fun mapModel(model: UpdateVerificationRequestModel): UpdateVerificationRequest =
		UpdateVerificationRequest()
			.tokenId(model.tokenId)
			.cardNumberLong(model.cardNumberLong)
			.methodOfVerification(model.methodOfVerification)
}
