/*
 * Pairs a cookie value with the target string it belongs to.
 */
package de.veltevan.appauthentication.authentication.models

data class CookieData(
    val target: String,
    val value: String
)
