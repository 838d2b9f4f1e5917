package authentication.facade

import android.util.Base64
import app.mobileauth.web.AuthApiProvider
import result.AuthResult
import auth.repo.CASRepo
import com.auth0.android.jwt.JWT
import de.veltevan.appauthentication.authentication.models.AuthorizationRequest
import de.veltevan.appauthentication.authentication.models.CASTokens
import de.veltevan.appauthentication.authentication.models.FgiMobileAuthNavData
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * Manages Central Authentication Service (CAS) token operations.
 *
 * Implements PKCE (Proof Key for Code Exchange) for OAuth 2.0 authorization.
 *
 * @param factory Provider for CAS-related services.
 */
class CASManager(
    factory: AuthApiProvider
) {
    private val casRepository: CASRepo = factory.createAuthService()

    private val navData: FgiMobileAuthNavData? = factory.navData

    /**
     * Generates PKCE challenge from the code verifier.
     * Uses SHA-256 with Base64 URL-safe encoding (no padding).
     *
     * @param codeVerifier Random string used to generate the code challenge
     * @return Base64 URL-safe encoded SHA-256 hash of the code verifier
     */
    private fun hashCodeVerifier(codeVerifier: String) : String {
        // The digest covers the UTF-8 bytes of the verifier. Its 32 bytes encode to 43 URL-safe
        // characters, because NO_PADDING drops the trailing '=' and NO_WRAP keeps line breaks out.
        return Base64.encodeToString(MessageDigest.getInstance("SHA-256")
            .digest(codeVerifier.toByteArray()), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    /**
     * Requests Authorization Code via PKCE flow from CAS.
     *
     * Sends authorization request with PKCE to obtain authorization code.
     *
     * @param codeVerifier Random string for PKCE flow (used to generate code challenge)
     * @param state Optional value passed along with the authorization request
     * @return [AuthResult] containing the [AuthorizationRequest] or error
     */
    suspend fun requestAuthorization(
        codeVerifier: String,
        state: String? = null
    ) : AuthResult<AuthorizationRequest> {
        // The method name "S256" must match the SHA-256 transform in hashCodeVerifier. Only the
        // challenge is sent here; the plain verifier goes out later with the code in
        // exchangeCodeForTokens.
        return casRepository.createCASAuthRequest(hashCodeVerifier(codeVerifier), "S256", state, navData)
    }

    /**
     * Exchanges CAS authorization code for CAS tokens.
     *
     * Completes the OAuth 2.0 Authorization Code Flow with PKCE.
     *
     * @param code Authorization code received from CAS
     * @param codeVerifier The same code verifier used to generate code challenge
     * @param state Optional value passed along with the token request
     * @return [AuthResult] containing [CASTokens] or error
     */
    suspend fun exchangeCodeForTokens(
        code: String,
        codeVerifier: String,
        state: String? = null
    ): AuthResult<CASTokens> {
        return casRepository.getTokens(code, codeVerifier, state)
    }

    /**
     * Checks if the given token has a valid ACR (Authentication Context Reference).
     *
     * Decodes the JWT and checks the 'acr' claim with the CAS repository.
     *
     * @param idToken JWT token string
     * @return `true` if the token has a valid ACR, `false` otherwise
     */
    fun hasValidAcr(idToken: String) : Boolean {
        // The JWT constructor throws on a string that is not a well-formed JWT, so malformed input
        // ends in an exception rather than false.
        return casRepository.isKnownScope(JWT(idToken).getClaim("acr").asString())
    }

    /**
     * Refreshes CAS tokens using CAS refresh token.
     *
     * If the response doesn't contain a new refresh token, preserves the old one.
     *
     * @param refreshToken CAS refresh token used to obtain new tokens
     * @return [AuthResult] containing new [CASTokens] or error
     */
    suspend fun refreshCASTokens(refreshToken: String) : AuthResult<CASTokens> {
        // A successful response without a refresh token keeps the one passed in, so the caller
        // never ends up with a null refresh token after a successful refresh.
        return when (val result = casRepository.refreshTokens(refreshToken)) {
            is AuthResult.Success -> if (result.value.refreshToken == null) {
                AuthResult.Success(result.value.copy(refreshToken = refreshToken))
            } else {
                result
            }
            is AuthResult.Failure -> result
        }
    }

    /**
     * Obtains CAS tokens for a specific OKP scope/client.
     *
     * @param refreshToken Existing CAS refresh token
     * @param scopedClientId Client ID for the target OKP application
     * @return [AuthResult] containing new [CASTokens] for the scoped client or error
     */
    suspend fun obtainCASTokens(refreshToken: String, scopedClientId: String):
            AuthResult<CASTokens> {
        // Unlike refreshCASTokens, a missing refresh token in the response is passed through as it
        // is.
        return casRepository.refreshTokens(refreshToken, scopedClientId)
    }

    /**
     * Checks if the CAS refresh token is still valid (not expired).
     *
     * @param refreshToken CAS refresh token to validate
     * @return `true` if the token is valid (not expired), `false` otherwise
     */
    fun isRefreshTokenValid(refreshToken: String): Boolean {
        // The leeway is 86400 seconds, so a token whose expiry passed less than a day ago still
        // counts as valid. A malformed token makes the constructor throw.
        return !JWT(refreshToken).isExpired(TimeUnit.DAYS.toSeconds(1))
    }

    internal companion object
}
