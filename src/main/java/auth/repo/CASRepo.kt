/*
 * Builds an authorization URL with PKCE parameters and exchanges or refreshes tokens against a CAS
 * server, wrapping each outcome in AuthResult. Each suspend function first needs the server
 * configuration: it is fetched through CasAuthApi on first use and cached in openIdConfiguration
 * for later calls. The caller supplies the code challenge when building the request and the code
 * verifier later to getTokens. Exceptions, whether from loading the configuration or from the main
 * step, become authorization errors tagged with a CAS Source and a short action text.
 */
package auth.repo

import android.net.Uri
import app.mobileauth.web.ClientConfiguration
import authapi.CasAuthApi
import result.AuthResult
import de.veltevan.appauthentication.authentication.models.AuthorizationRequest
import de.veltevan.appauthentication.authentication.models.CASConfiguration
import de.veltevan.appauthentication.authentication.models.CASTokens
import de.veltevan.appauthentication.authentication.models.FgiMobileAuthNavData
import de.veltevan.appauthentication.authentication.models.Source
import de.veltevan.appauthentication.authentication.models.toAuthorizationException
import java.security.SecureRandom
import kotlin.random.asKotlinRandom

class CASRepo(
    private val casServices: CasAuthApi,
    private val clientConfiguration: ClientConfiguration
) {

    /**
     * Stays null until a fetch succeeds, so a failed fetch is simply tried again on the next call.
     */
    private var openIdConfiguration: CASConfiguration? = null

    /**
     * Without a binding the known scopes are used, with one the binding scopes, and the additional
     * scopes are appended in both cases with duplicates kept. toMutableList gives a new list, so
     * the configuration's own list is never changed.
     */
    private fun buildScopes(noBinding: Boolean): List<String> {
        val list = if (noBinding) clientConfiguration.knownScopes() else clientConfiguration.bindingScopes
        return list.toMutableList().apply { addAll(clientConfiguration.additionalScopes) }
    }

    private fun randomString(length: Int): String {

        // 26 upper-case letters, 26 lower-case letters and 10 digits give 62 possible characters.
        val allowedChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        // the nonce must not be predictable
        val random = SecureRandom().asKotlinRandom()

        // For length 12 this draws 12 independent characters, each from the 62.
        return (1..length)
            .map { allowedChars.random(random) }
            .joinToString("")
    }


    suspend fun createCASAuthRequest(
        codeChallenge: String,
        codeChallengeMethod: String,
        bindingId: String?,
        navData: FgiMobileAuthNavData?
    ): AuthResult<AuthorizationRequest> {
        // The return inside the catch leaves the whole function with an Error, so no request is
        // built without a configuration.
        val configuration =
            openIdConfiguration ?: try {
                casServices.getConfiguration().also { openIdConfiguration = it }
            } catch (e: Exception) {
                return toAuthorizationException(
                    e,
                    Source(Source.Type.CAS, "failed to Load OpenId Configuration")
                ).let {
                    AuthResult.Error(it)
                }
            }

        return try {
            // Scopes are joined with spaces and then encoded, so "openid profile" becomes
            // "openid%20profile".
            val scope =
                clientConfiguration.requestScopes().joinToString(" ").let { Uri.encode(it) }
            // A null bindingId selects the known scopes for acr_values, and a non-null one selects
            // the binding scopes.
            val acrValues = buildScopes(bindingId == null).joinToString(" ").let {
                Uri.encode(it)
            }
            // The claims object chosen by the binding case is sent as its toString text,
            // percent-encoded.
            val claims = Uri.encode(
                (if (bindingId == null) clientConfiguration.claimsWithoutBinding() else clientConfiguration.claimsWithBinding())
                    .toString()
            )
            val nonce = randomString(12)

            // Only scope, claims and acr_values pass through Uri.encode; state, client id,
            // redirect URI, challenge, nonce and binding id are inserted as they are.
            // auth_medium_id is appended only when a bindingId is given.
            val requestAuth =
                "${configuration.authorizationEndpoint}?response_type=code&scope=" +
                        "$scope&claims=$claims&state=${clientConfiguration.state}" +
                        "&client_id=${clientConfiguration.clientId}" +
                        "&redirect_uri=${clientConfiguration.redirectUri}" +
                        "&acr_values=$acrValues&code_challenge=$codeChallenge" +
                        "&nonce=$nonce" +
                        "&code_challenge_method=$codeChallengeMethod${if (bindingId != null) "&auth_medium_id=$bindingId" else ""}"

            // The nonce is returned alongside the URL, so the caller still has it after the
            // redirect.
            AuthResult.Success(
                AuthorizationRequest(
                    requestAuth,
                    redirectUrl = clientConfiguration.redirectUri,
                    nonce,
                    navData
                )
            )
        } catch (e: Exception) {
            toAuthorizationException(
                e, Source(Source.Type.CAS, "create Auth Request")
            ).let {
                AuthResult.Error(it)
            }
        }

    }


    suspend fun getTokens(
        code: String,
        codeVerifier: String,
        bindingId: String?
    ): AuthResult<CASTokens> {
        // Gives "get Tokens" or "get Tokens with binding", which labels any token error.
        val action = "get Tokens${if (bindingId != null) " with binding" else ""}"
        val configuration =
            openIdConfiguration ?: try {
                casServices.getConfiguration().also { openIdConfiguration = it }
            } catch (e: Exception) {
                return toAuthorizationException(
                    e,
                    Source(Source.Type.CAS, "failed to Load OpenId Configuration")
                ).let {
                    AuthResult.Error(it)
                }
            }

        return try {
            // The bindingId is passed through even when null, leaving the API to decide how a
            // missing binding is sent.
            val tokens = casServices.getToken(
                configuration.tokenEndpoint,
                code,
                codeVerifier,
                clientConfiguration.clientSecret,
                clientConfiguration.clientId,
                clientConfiguration.redirectUri.toString(),
                bindingId
            )
            AuthResult.Success(tokens)
        } catch (e: Exception) {
            toAuthorizationException(e, Source(Source.Type.CAS, action)).let {
                AuthResult.Error(it)
            }
        }

    }

    /**
     * A null scope returns false without consulting the configuration.
     */
    fun isKnownScope(scope: String?) = (scope != null) && clientConfiguration.knownScopes().contains(scope)


    /**
     * Refresh tokens with the given refresh token
     * binding id is optional
     */
    suspend fun refreshTokens(
        refreshToken: String,
        bindingId: String? = null
    ): AuthResult<CASTokens> {

        val configuration =
            openIdConfiguration ?: try {
                casServices.getConfiguration().also { openIdConfiguration = it }
            } catch (e: Exception) {
                return toAuthorizationException(
                    e,
                    Source(Source.Type.CAS, "failed to Load OpenId Configuration")
                ).let {
                    AuthResult.Error(it)
                }
            }

        return try {
            // Uses the same cached token endpoint as getTokens. Unlike getTokens, the client
            // secret and id are sent without a redirect URI.
            val tokens = casServices.refreshToken(
                configuration.tokenEndpoint,
                refreshToken,
                clientConfiguration.clientSecret,
                clientConfiguration.clientId,
                bindingId
            )
            AuthResult.Success(tokens)
        } catch (e: Exception) {
            toAuthorizationException(e, Source(Source.Type.CAS, "refresh Tokens")).let {
                AuthResult.Error(it)
            }
        }

    }

}
