/*
 * Immutable value holder for one card's string fields; only imageUrl is nullable, defaulting to
 * null.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class CreditcardModel(
    val id: String,
    val bankidentifier: String,
    val accountnumber: String,
    val cardnumber: String,
    val cardType: String,
    val expiryDate: String,
    val pricing: String,
    val imageUrl: String? = null
)
