/*
 * Holds login details as plain values; anmeldeZeitpunkt is kept as a String.
 */
package de.veltevan.android.module.networkingwallet.core.model

/**
 * Because they are Sets, tanVerfahren and extraTanVerfahren hold no duplicate entries.
 */
data class LoginResponseModel(
        val anmeldeZeitpunkt: String,
        val name: String,
        val userid: String,
        val tanVerfahren: Set<String>,
        val extraTanVerfahren: Set<String>
)
