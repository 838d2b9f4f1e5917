/*
 * Wraps a single non-null Boolean, teilnahmekennzeichen, in a data class.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class PaydirektBankResponseModel(
    val teilnahmekennzeichen: Boolean
)
