/*
 * Holds the data of one girocard order: product and account, PIN choice, optional card numbers,
 * identifiers and device details.
 */
package de.veltevan.android.module.networkingwallet.core.model

/**
 * The three card number fields and authMode are nullable; every other field must be given on
 * construction.
 */
data class GirocardOrderModel(
    val productId: String,
    val accountNumber: String,
    val usePin: Boolean,
    val cardNumberLong: String?,
    val techCardNumberOne: String?,
    val techCardNumberTwo: String?,
    val clientId: String,
    val cloudId: String,
    val registrationCode: String,
    val deviceManufacturer: String,
    val deviceModell: String,
    val rooted: Boolean,
    val androidVersion: String,
    val appVersion: String,
    val methodOfVerification: String,
    val authMode: String?
)
