package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.OrderDetails

import de.veltevan.android.module.networkingwallet.core.model.ProductOrderDetailsModel

/**
 * Price uses the value's own toString, unrounded; null fields become "".
 */
object ROBestellungDetailsMapper {

    fun map(order: OrderDetails) = ProductOrderDetailsModel(
        order.produktName ?: "",
        price = order.preis?.toString() ?: "",
        expirationDate = order.ablaufdatum ?: "",
        documents = ROFormulareMapper.map(order.dokumente),
        iban = order.iban ?: ""
    )
}
