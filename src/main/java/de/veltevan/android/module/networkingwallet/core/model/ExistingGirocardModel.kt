/*
 * Immutable record of eight required strings; unlike GirocardModel, it carries no token, image URL
 * or owner name.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class ExistingGirocardModel(
    val imprintNameFirst: String,
    val imprintNameSecond: String,
    val iban: String,
    val expiryDate: String,
    val cardNumber: String,
    val cardNumberLong: String,
    val techCardNumberOne: String,
    val techCardNumberTwo: String,
)
