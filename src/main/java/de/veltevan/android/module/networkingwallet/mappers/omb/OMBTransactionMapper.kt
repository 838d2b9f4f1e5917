/*
 * Copies only the transaction ID from an OrderResponse into a TransactionModel, using an empty
 * string when it is null.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.OrderResponse
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel

object OMBTransactionMapper {
	fun map(transaction: OrderResponse): TransactionModel =
		TransactionModel(
			transactionID = transaction.transactionID.orEmpty(),
		)
}
