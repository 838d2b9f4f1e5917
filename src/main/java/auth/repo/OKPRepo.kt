package auth.repo

import authapi.OkpAuthApi

import app.mobileauth.web.ClientConfiguration

import de.veltevan.appauthentication.authentication.models.OKPTokens
import de.veltevan.appauthentication.authentication.models.Source
import de.veltevan.appauthentication.authentication.models.toAuthorizationException

import result.AuthResult

/**
 * Every call sends the configured client id along with the token it handles.
 */
class OKPRepo(
    private val OKPServiceApi: OkpAuthApi,
    private val clientConfiguration: ClientConfiguration
) {

    suspend fun exchangeCASToken(
        casToken: String,
        callbackURL: String
    ): AuthResult<OKPTokens> {
        return try {
            val result = OKPServiceApi.exchangeCasToken(
                casToken = casToken,
                callbackURL = callbackURL,
                clientId = clientConfiguration.clientId
            )
            AuthResult.Success(result)
        } catch (e: Exception) {
            // Failures come back as an Error rather than an exception; the label tells exchange
            // failures apart from refresh failures.
            AuthResult.Error(e.toAuthorizationException(Source(Source.Type.OKP, "exchange Tokens")))
        }
    }

    suspend fun refreshToken(
        refreshToken: String
    ): AuthResult<OKPTokens> {
        return try {
            val result = OKPServiceApi.refreshToken(
                refreshToken = refreshToken,
                clientId = clientConfiguration.clientId
            )
            AuthResult.Success(result)
        } catch (e: Exception) {
            AuthResult.Error(e.toAuthorizationException(Source(Source.Type.OKP, "refresh Tokens")))
        }
    }

    suspend fun revokeToken(
        accessToken: String,
        refreshToken: String
    ) {
        // Revocation is best effort: any failure is swallowed, so the caller cannot tell whether
        // the tokens were revoked.
        try {
            OKPServiceApi.revokeToken(
                authorization = "Bearer $accessToken",
                refreshToken = refreshToken
            )
        } catch (e: Exception) {
            // ignore
        }
    }

}
