/*
 * Pairs a nullable authorization code with an AppTokens set.
 */
package de.veltevan.appauthentication.authentication.models

data class AuthenticationResponse(
        val authorizatoonCode: String?,
        val appTokens : AppTokens
)
