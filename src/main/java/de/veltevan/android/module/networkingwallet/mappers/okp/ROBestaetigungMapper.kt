/*
 * Builds an order confirmation from the chip card number and token ID, each defaulting to an empty
 * string when null.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.ConfirmationResponse

import de.veltevan.android.module.networkingwallet.core.model.OrderConfirmationModel

object ROBestaetigungMapper {

    fun map(order: ConfirmationResponse) = OrderConfirmationModel(
        order.chipkartennummer ?: "",
        order.tokenID ?: ""
    )
}
