/*
 * Pairs a girocard product with its account details and customer name.
 */
package de.veltevan.android.module.networkingwallet.core.model

/**
 * Only cardImageUrl may be null.
 */
data class GirocardProductModel(
    val cardImageUrl: String?,
    val productId: String,
    val accountDescription: String,
    val accountNumber: String,
    val iban: String,
    val customerName: String
)
