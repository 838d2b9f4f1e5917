/*
 * Converts API order details into the product order details model.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.OrderDetails

import de.veltevan.android.module.networkingwallet.core.model.ProductOrderDetailsModel

object ROBestellungDetailsMapper {

    /**
     * Null text fields become empty strings and the price is rendered with toString. Documents are
     * delegated to ROFormulareMapper.INSTANCE.
     */
    fun map(order: OrderDetails) = ProductOrderDetailsModel(
        order.produktName ?: "",
        pricing = order.preis?.toString() ?: "",
        expiryDate = order.ablaufdatum ?: "",
        documents = ROFormulareMapper.INSTANCE.map(order.dokumente),
        iban = order.iban ?: ""
    )
}
