/*
 * Bundles token, card and account Strings with an ErrorResponseModel that is non-nullable, so
 * every instance carries one.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class RestoreConfirmationModel(
    val tokenID: String,
    val cardNumberLong: String,
    val lastCardNumberLong: String,
    val blz: String,
    val expiryDate: String,
    val accountNumber: String,
    val cardImageUrl: String,
    val errorResponse: ErrorResponseModel
)
