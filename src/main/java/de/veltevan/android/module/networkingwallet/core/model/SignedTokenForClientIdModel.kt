/*
 * Holds one non-null signed token string; equality compares only that string.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class SignedTokenForClientIdModel(
    val signedToken: String
)
