/*
 * Converts product order details from the API into the core model.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.ProductOrderDetails
import de.veltevan.android.module.networkingwallet.core.model.ProductOrderDetailsModel

object OMBProductOrderDetailMapper {
    /**
     * Null strings become "". A null document list becomes an empty list before each entry is
     * mapped through OMBDocumentMapper.
     */
    fun map(order: ProductOrderDetails) = ProductOrderDetailsModel(
        productName = order.productName.orEmpty(),
        pricing = order.pricing.orEmpty(),
        expiryDate = order.expiryDate.orEmpty(),
        documents = OMBDocumentMapper.mapList(order.documents.orEmpty()),
        iban = order.iban.orEmpty()
    )
}
