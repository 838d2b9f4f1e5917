/*
 * Turns a core RestoreGirocardRequestModel into the API request, passing authMode through and
 * converting the cards with OMBRestoreGirocardMapper.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.RestoreGirocardRequestV3
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardRequestModel

object OMBRestoreGirocardRequestMapper {
	/**
	 * A null card list is sent as an empty list, not null.
	 */
	fun mapModel(model: RestoreGirocardRequestModel): RestoreGirocardRequestV3 =
		RestoreGirocardRequestV3()
			.authMode(model.authMode)
			.cardList(OMBRestoreGirocardMapper.mapModelList(model.cardList.orEmpty()))
}
