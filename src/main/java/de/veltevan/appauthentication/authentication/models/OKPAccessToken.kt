/*
 * Every field has a default, so an access token can be built with no arguments, with zero expiry
 * values.
 */
package de.veltevan.appauthentication.authentication.models

data class OKPAccessToken(
    val token: String = "",
    val expireIn: Int = 0,
    val expAt: Long = 0
)
