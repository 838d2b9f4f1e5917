/*
 * Holds a tanVerfahren value, an isAktiv flag and a meldung text, none nullable.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class TanVerfahren2FAModel(
    val tanVerfahren: String,
    val isAktiv: Boolean,
    val meldung: String
)
