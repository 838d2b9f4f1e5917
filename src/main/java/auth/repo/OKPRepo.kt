/*
 * Talks to the OKP token endpoint to exchange CAS access and ID tokens for OKPTokens, refresh
 * them, or revoke them. Exchange and refresh authenticate with an HTTP Basic header built from the
 * configured client id and secret. They turn any exception into AuthResult.Error with the OKP
 * source and a per-operation label. Revocation instead sends the access token as a Bearer header
 * and swallows every failure. The only state is the injected API and configuration.
 */
package auth.repo

import android.util.Base64
import authapi.OkpAuthApi

import app.mobileauth.web.ClientConfiguration

import de.veltevan.appauthentication.authentication.models.OKPTokens
import de.veltevan.appauthentication.authentication.models.Source
import de.veltevan.appauthentication.authentication.models.toAuthorizationException

import result.AuthResult

class OKPRepo(
    private val OKPServiceApi: OkpAuthApi,
    private val clientConfiguration: ClientConfiguration
) {

    /**
     * HTTP Basic client authentication (RFC 6749, 2.3.1) with the configured client id and secret.
     */
    private fun clientAuthorization(): String =
        "Basic " + Base64.encodeToString(
            "${clientConfiguration.clientId}:${clientConfiguration.clientSecret}".toByteArray(),
            Base64.NO_WRAP
        )

    suspend fun exchangeCASToken(
        casAccessToken: String,
        casIdToken: String
    ): AuthResult<OKPTokens> {
        return try {
            // The header is rebuilt on every call. For example, id a and secret b encode a:b to
            // YTpi, giving Basic YTpi.
            val result = OKPServiceApi.exchangeCASToken(
                assertion_ac = casAccessToken,
                assertion = casIdToken,
                authorization = clientAuthorization()
            )
            AuthResult.Success(result)
        } catch (e: Exception) {
            AuthResult.Error(e.toAuthorizationException(Source(Source.Type.OKP, "exchange Tokens")))
        }
    }

    suspend fun refreshToken(
        refreshToken: String
    ): AuthResult<OKPTokens> {
        return try {
            val result = OKPServiceApi.refreshToken(
                refresh_token = refreshToken,
                authorization = clientAuthorization()
            )
            AuthResult.Success(result)
        } catch (e: Exception) {
            AuthResult.Error(e.toAuthorizationException(Source(Source.Type.OKP, "refresh Tokens")))
        }
    }

    /**
     * Returns Unit and ignores errors, so a caller cannot tell whether the server revoked
     * anything.
     */
    suspend fun revokeToken(
        accessToken: String,
        refreshToken: String
    ) {
        try {
            // This call authenticates with the user's access token, not with the client
            // credentials used by the other two calls.
            OKPServiceApi.revokeToken(
                authorization = "Bearer $accessToken",
                refresh_token = refreshToken
            )
        } catch (e: Exception) {
            // ignore
        }
    }

}
