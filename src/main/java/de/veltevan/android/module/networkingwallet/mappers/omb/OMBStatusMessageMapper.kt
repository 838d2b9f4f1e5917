/*
 * Converts API StatusMessage objects into StatusMessageModel values, singly or as a list.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.StatusMessage
import de.veltevan.android.module.networkingwallet.core.model.StatusMessageModel

object OMBStatusMessageMapper {
	/**
	 * Null strings become empty, and null error or hint flags become false, so a message with no
	 * flags reads as a plain non-error, non-hint message.
	 */
	fun map(status: StatusMessage): StatusMessageModel =
		StatusMessageModel(
			message = status.message.orEmpty(),
			messageID = status.messageID.orEmpty(),
			error = status.error ?: false,
			hint = status.hint ?: false,
		)

	fun mapList(list: List<StatusMessage>): List<StatusMessageModel> = list.map(::map)
}
