/*
 * Groups a product's name, pricing, expiry date, iban and attached DocumentMetadataModel list.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class ProductOrderDetailsModel(
    val productName: String,
    val cardOwnerName: String? = null,
    val accountOwnerName: String? = null,
    val pricing: String,
    val expiryDate: String,
    val documents: List<DocumentMetadataModel>,
    val iban: String
)
