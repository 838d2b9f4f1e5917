/*
 * An exception that carries an authorization error and where it came from. Its message joins the
 * error type name and the description.
 */
package de.veltevan.appauthentication.authentication.models

class AuthenticationException(
    val error: AuthorizationResponse.Error,
    val source: Source,
    e: Throwable? = null,
    casTokens: CASTokens? = null,
    authCode: String? = null
) : Exception("${error.error.name} ${error.errorDescription}", e) {

    /**
     * Starts as the constructor argument and can only be reassigned inside this module.
     */
    var authCode: String? = authCode
        internal set

    var casTokens: CASTokens? = casTokens
        internal set
}
