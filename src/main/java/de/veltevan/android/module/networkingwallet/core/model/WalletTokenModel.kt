/*
 * Wraps one token string with no checks or defaults.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class WalletTokenModel(val token: String)
