/*
 * Maps order confirmations both ways between the API type and the core model, carrying only the
 * card and token IDs.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.OrderConfirmation
import de.veltevan.android.module.networkingwallet.core.model.OrderConfirmationModel

object OMBOrderConfirmationMapper {
    fun map(order: OrderConfirmation) = OrderConfirmationModel(
        cardID = order.cardID.orEmpty(),
        tokenID = order.tokenID.orEmpty()
    )

    /**
     * This direction copies both IDs without defaulting, so an empty string produced by map is
     * sent back as empty.
     */
    fun mapModel(model: OrderConfirmationModel): OrderConfirmation = OrderConfirmation()
        .cardID(model.cardID)
        .tokenID(model.tokenID)
}
