/*
 * Card record keyed by tokenId; only cardImageUrl and cardNumberLong may be null, so callers must
 * check those two.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class GirocardModel(
    val cardImageUrl: String?,
    val tokenId: String,
    val imprintNameFirst: String,
    val imprintNameSecond: String,
    val iban: String,
    val expiryDate: String,
    val cardNumberLong: String?,
    val accountOwnerName: String,
    val deviceInformation: String,
)
