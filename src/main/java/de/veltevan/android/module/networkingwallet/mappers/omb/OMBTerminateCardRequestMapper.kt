/*
 * Maps terminate-card requests in both directions between the API type and the core model.
 * Inbound, only cardID gets a default (an empty string), while tokenID and authMode keep their
 * nulls.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.TerminateCardRequest
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel

object OMBTerminateCardRequestMapper {
	fun map(request: TerminateCardRequest): TerminateCardRequestModel =
		TerminateCardRequestModel(
			cardID = request.cardID.orEmpty(),
			tokenID = request.tokenID,
			authMode = request.authMode,
		)

	/**
	 * Example: a model with tokenID set but authMode null produces a request carrying only cardID,
	 * and both token fields stay unset.
	 */
	fun mapModel(request: TerminateCardRequestModel): TerminateCardRequest =
		TerminateCardRequest().apply {
			cardID = request.cardID
			// token and auth mode are only sent together
			request.tokenID?.let {
				request.authMode?.let {
					tokenID = request.tokenID
					authMode = request.authMode
				}
			}
		}
}
