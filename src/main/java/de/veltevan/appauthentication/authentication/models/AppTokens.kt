/*
 * Groups the CAS and OKP tokens; only casRefreshToken may be null.
 */
package de.veltevan.appauthentication.authentication.models

data class  AppTokens(
    val casIDToken : String,
    val casRefreshToken : String?,
    val okpAccessToken : String,
    val okpRefreshToken : String,
)
