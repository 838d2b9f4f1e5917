package authentication.facade

import android.webkit.CookieManager
import result.AuthResult
import app.cookies.setCookiesSyncAll
import app.mobileauth.web.AuthApiProvider
import auth.repo.OKPRepo
import de.veltevan.appauthentication.authentication.models.AppTokens
import de.veltevan.appauthentication.authentication.models.AuthenticationException
import de.veltevan.appauthentication.authentication.models.AuthenticationResponse
import de.veltevan.appauthentication.authentication.models.CASTokens
import de.veltevan.appauthentication.authentication.models.CookieData
import de.veltevan.appauthentication.authentication.models.OKPAccessToken
import de.veltevan.appauthentication.authentication.models.OKPRefreshToken
import de.veltevan.appauthentication.authentication.models.OKPTokenHolder
import de.veltevan.appauthentication.authentication.models.OKPTokens
import java.net.URI
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manages OKP token operations and synchronization.
 *
 * Handles token exchange, refresh, storage, and cookie synchronization with WebView.
 *
 * @param factory Provider for OKP-related services and WebView configuration.
 */
class OKPManager(
    private val okpTokenHolder: OKPTokenHolder,
    factory: AuthApiProvider
) {
    private val cookieManager: CookieManager = factory.cookieManager

    private val baseUrl = factory.baseUrl

    private val okpRepository: OKPRepo = factory.createTokenService()

    /**
     * Stores OKP tokens in the token holder with calculated expiration times.
     *
     * @param tokens OKP tokens to store (access and refresh tokens)
     */
    private fun storeTokens(tokens: OKPTokens) {
        // The expiry is the current time plus the lifetime in milliseconds; an accessExpireIn
        // of 300 adds 300000.
        okpTokenHolder.accessToken = OKPAccessToken(
            tokens.accessToken,
            tokens.accessExpireIn,
            System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(tokens.accessExpireIn.toLong())
        )
        okpTokenHolder.refreshToken = OKPRefreshToken(
            tokens.refreshToken,
            tokens.refreshExpireAt
        )
    }

    /**
     * Synchronizes OKP tokens with CookieManager for WebView access.
     *
     * @param tokens OKP tokens to synchronize with CookieManager
     */
    private suspend fun syncTokenWithCookieManager(tokens: OKPTokens) {
        // The cookie work runs on the IO dispatcher. The flush at the end writes the cookies to
        // persistent storage.
        withContext(Dispatchers.IO) {
            val uri = URI(baseUrl)
            val url = "${uri.scheme}://${uri.host}/services_cloud/portal"

            // HttpOnly hides both tokens from page scripts, Secure limits them to HTTPS, and
            // SameSite=Strict keeps them off cross-site requests. The Path confines them to the
            // portal subtree.
            cookieManager.setCookiesSyncAll(
                CookieData(
                    target = url,
                    value = "access_token=${tokens.accessToken}; " +
                            "Path=/services_cloud/portal; " +
                            "HttpOnly; Secure; SameSite=Strict"
                ),
                CookieData(
                    target = url,
                    value = "refresh_token=${tokens.refreshToken}; Path=/services_cloud/portal; " +
                            "HttpOnly; Secure; SameSite=Strict"
                )
            )

            cookieManager.flush()
        }
    }

    /**
     * Exchanges CAS tokens for OKP tokens and stores them.
     *
     * Syncs tokens with CookieManager before storing them.
     * On an [AuthenticationException] the CAS tokens and [codeVerifier] are attached to it.
     *
     * @param casTokens CAS tokens to exchange for OKP tokens
     * @param codeVerifier Optional value passed on in the response and attached to authentication errors
     * @return [AuthResult] containing [AuthenticationResponse] or error
     */
    suspend fun exchangeCASForOkpTokens(
        casTokens: CASTokens,
        codeVerifier: String? = null,
    ): AuthResult<AuthenticationResponse> {
        val result = okpRepository.exchangeCASToken(
            casAccessToken = casTokens.accessToken,
            casIdToken = casTokens.idToken
        )
        return when (result) {
            is AuthResult.Success -> {
                val okpTokens = result.value
                // Cookies are set before the holder is updated. If syncing throws, the holder
                // keeps the previous tokens.
                syncTokenWithCookieManager(okpTokens)
                storeTokens(okpTokens)
                AuthResult.Success(
                    AuthenticationResponse(
                        codeVerifier,
                        AppTokens(
                            casIDToken = casTokens.idToken,
                            casRefreshToken = casTokens.refreshToken,
                            okpAccessToken = okpTokens.accessToken,
                            okpRefreshToken = okpTokens.refreshToken
                        )
                    )
                )
            }
            is AuthResult.Failure -> {
                val exception = result.exception
                // Only an AuthenticationException gets the CAS tokens and the verifier (in
                // authCode) attached. The Failure itself is returned unchanged.
                if (exception is AuthenticationException) {
                    exception.casTokens = casTokens
                    exception.authCode = codeVerifier
                }
                result
            }
        }
    }

    /**
     * Refreshes OKP tokens using the stored refresh token.
     *
     * On success, synchronizes with CookieManager and stores the tokens.
     *
     * @return the new [OKPTokens], or null if the OKP refresh call fails
     */
    suspend fun refreshOKPToken(): OKPTokens? {
        // On failure the error is dropped and null is returned, and cookies and stored tokens stay
        // as they were.
        return when (val result = okpRepository.refreshToken(okpTokenHolder.refreshToken.token)) {
            is AuthResult.Success -> result.value.also {
                syncTokenWithCookieManager(it)
                storeTokens(it)
            }
            is AuthResult.Failure -> null
        }
    }

    /**
     * Passes the stored OKP access and refresh tokens to [OKPRepo.revokeToken].
     */
    suspend fun pushTokensToBackend() {
        // The holder is not cleared here, so the revoked tokens remain stored afterwards.
        okpRepository.revokeToken(okpTokenHolder.accessToken.token, okpTokenHolder.refreshToken.token)
    }
}
