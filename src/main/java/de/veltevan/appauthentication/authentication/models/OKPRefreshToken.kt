/*
 * Holds a refresh token and its expiry; both have defaults, so a no-argument instance is allowed.
 */
package de.veltevan.appauthentication.authentication.models

data class OKPRefreshToken(
    val token: String = "",
    val expAt: Long = 0,
)
