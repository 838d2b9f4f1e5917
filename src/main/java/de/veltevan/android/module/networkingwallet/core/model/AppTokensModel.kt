/*
 * Groups four tokens, of which only casRefreshToken may be null.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class AppTokensModel(
    val casIDToken: String,
    val casRefreshToken: String?,
    val okpAccessToken: String,
    val okpRefreshToken: String
)
