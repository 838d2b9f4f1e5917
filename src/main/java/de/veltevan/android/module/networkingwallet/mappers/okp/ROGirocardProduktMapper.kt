/*
 * Turns girocard products from the API into GirocardProductModel objects, one at a time or as a
 * list that reuses the single-item mapping.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.GiroCardProduct
import de.veltevan.android.module.networkingwallet.core.model.GirocardProductModel

internal object ROGirocardProduktMapper {

    fun map(product: GiroCardProduct): GirocardProductModel {
        // Missing product or account parts give empty strings; only cardImageUrl stays null when
        // absent.
        return GirocardProductModel(
            cardImageUrl = product.produkt?.kartenImageUrl,
            productId = product.produkt?.productId ?: "",
            accountDescription = product.konto?.bezeichnung ?: "",
            accountNumber = product.konto?.kontoNummer ?: "",
            iban = product.konto?.iban ?: "",
            customerName = product.konto?.kontoInhaber ?: ""
        )
    }

    fun mapList(list: List<GiroCardProduct>): List<GirocardProductModel> {
        return list.map { map(it) }
    }
}
