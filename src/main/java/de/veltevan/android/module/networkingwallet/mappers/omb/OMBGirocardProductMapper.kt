/*
 * Converts girocard products from the API type into core models, singly or as a list.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.GirocardProduct
import de.veltevan.android.module.networkingwallet.core.model.GirocardProductModel

object OMBGirocardProductMapper {
    /**
     * cardImageUrl is copied as is, while the other five fields fall back to "" when null.
     */
    fun map(product: GirocardProduct) = GirocardProductModel(
        cardImageUrl = product.cardImageUrl,
        productId = product.productId.orEmpty(),
        accountDescription = product.accountDescription.orEmpty(),
        accountNumber = product.accountNumber.orEmpty(),
        iban = product.iban.orEmpty(),
        customerName = product.customerName.orEmpty()
    )

    fun mapList(list: List<GirocardProduct>) = list.map { map(it) }
}
