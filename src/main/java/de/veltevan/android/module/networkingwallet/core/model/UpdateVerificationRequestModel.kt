/*
 * Holds a token ID, card number and optional verification method.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class UpdateVerificationRequestModel(
    val tokenId: String,
    val cardNumberLong: String,
    val methodOfVerification: String?
)
