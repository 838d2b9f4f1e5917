/*
 * Immutable holder of card fields plus client, cloud, registration and device strings.
 */
package de.veltevan.android.module.networkingwallet.core.model

/**
 * Every argument is required; only authMode accepts null.
 */
data class CreditcardOrderModel(
    val creditcardId: String,
    val bankidentifier: String,
    val accountnumber: String,
    val cardnumber: String,
    val cardType: String,
    val expiryDate: String,
    val clientId: String,
    val cloudId: String,
    val registrationCode: String,
    val deviceInformation: String,
    val authMode: String?
)
