/*
 * Carries the card to terminate, with optional token, IBAN, owner and authentication-mode details.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class TerminateCardRequestModel(
    val cardID: String,
    val tokenID: String? = null,
    val iban: String? = null,
    val ownerName: String? = null,
    val authMode: String? = null
)
