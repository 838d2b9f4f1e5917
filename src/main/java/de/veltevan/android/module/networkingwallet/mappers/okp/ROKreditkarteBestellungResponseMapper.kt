/*
 * Reads the card ID from a CardOrderResponse into an OrderConfirmationModel.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.creditcard.CardOrderResponse
import de.veltevan.android.module.networkingwallet.core.model.OrderConfirmationModel

internal object ROKreditkarteBestellungResponseMapper {

    fun map(order: CardOrderResponse): OrderConfirmationModel {
        // tokenID is always empty here, since the card ID is the only response field read.
        return OrderConfirmationModel(
            cardID = order.kartenId ?: "",
            tokenID = ""
        )
    }
}
