/*
 * Holds one card's number and IDs, registration code, device and app details, a rooted flag and a
 * verification method, with token ID, IBAN and owner name the only nullable fields.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class RestoreGirocardModel(
    val tokenID: String?,
    val cardNumberLong: String,
    val cloudId: String,
    val clientId: String,
    val registrationCode: String,
    val androidVersion: String,
    val deviceManufacturer: String,
    val deviceModell: String,
    val rooted: Boolean,
    val methodOfVerification: String,
    val appVersion: String,
    val iban: String?,
    val accountOwnerName: String?
)
