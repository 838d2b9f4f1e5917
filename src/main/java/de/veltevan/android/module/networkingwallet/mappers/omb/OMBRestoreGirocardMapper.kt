/*
 * Builds API RestoreGirocardV3 objects from core RestoreGirocardModel values through the fluent
 * setters. Each field is copied as it is, and nulls get no defaults.
 * OMBRestoreGirocardRequestMapper uses the list variant for its card list.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.RestoreGirocardV3
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardModel

object OMBRestoreGirocardMapper {
	fun mapModel(updateCard: RestoreGirocardModel): RestoreGirocardV3 =
		RestoreGirocardV3()
			.tokenID(updateCard.tokenID)
			.cardNumberLong(updateCard.cardNumberLong)
			.cloudId(updateCard.cloudId)
			.clientId(updateCard.clientId)
			.registrationCode(updateCard.registrationCode)
			.androidVersion(updateCard.androidVersion)
			.deviceManufacturer(updateCard.deviceManufacturer)
			.deviceModell(updateCard.deviceModell)
			.rooted(updateCard.rooted)
			.methodOfVerification(updateCard.methodOfVerification)
			.appVersion(updateCard.appVersion)

	/**
	 * Keeps input order, so element n of the result comes from element n of the input.
	 */
	fun mapModelList(list: List<RestoreGirocardModel>): List<RestoreGirocardV3> = list.map(::mapModel)
}
