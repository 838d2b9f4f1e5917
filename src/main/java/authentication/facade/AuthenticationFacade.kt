/*
 * Runs a sign-in that ends with CAS tokens being exchanged for OKP tokens. authenticate picks one
 * of four flows: a plain interactive login, a refresh-token renewal, a device-binding login, or a
 * device registration with an existing code. Each flow asks CASManager for an authorization
 * request or for tokens. Interactive flows get a code through the AuthorizationLauncher,
 * device-binding flows register with DeviceBindingManager, and tokens are checked with the
 * caller's tokenCheck before OKPManager does the exchange. Every step returns an AuthResult, and
 * interactive flows return the first Failure unchanged, while refresh-based flows fall back to an
 * interactive flow on certain failures.
 */
package authentication.facade

import result.AuthResult
import app.mobileauth.web.AuthApiProvider
import app.mobileauth.web.DeviceBindingApiProvider
import auth.AuthorizationLauncher
import de.veltevan.appauthentication.authentication.models.AuthenticationException
import de.veltevan.appauthentication.authentication.models.AuthenticationResponse
import de.veltevan.appauthentication.authentication.models.AuthorizationRequest
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse.Error.Type.ACCESS_DENIED
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse.Error.Type.CLIENT_ERROR
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse.Error.Type.INVALID_GRANT
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse.Error.Type.INVALID_SCOPE
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse.Error.Type.INVALID_TOKEN
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse.Error.Type.OTHER
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse.Error.Type.SERVER_ERROR
import de.veltevan.appauthentication.authentication.models.CASTokens
import de.veltevan.appauthentication.authentication.models.DeviceBindingUserData
import de.veltevan.appauthentication.authentication.models.OKPTokenHolder
import de.veltevan.appauthentication.authentication.models.OKPTokens
import de.veltevan.appauthentication.authentication.models.Source
import de.veltevan.appauthentication.authentication.models.Source.Type.CAS
import java.util.UUID

/**
 * The four collaborators are fixed for the facade's lifetime; the companion create builds the
 * three managers from API providers.
 */
class AuthenticationFacade(
    private val observer: AuthorizationLauncher,
    private val casManager: CASManager,
    private val okpManager: OKPManager,
    private val deviceBindingManager: DeviceBindingManager
) {
    /**
     * Delegates to okpManager and passes its nullable result through as is.
     */
    suspend fun fetchOkpTokens(): OKPTokens? {
        return okpManager.refreshOKPToken()
    }

    /**
     * Branches are tried in order: no usable refresh token plus binding data leads to a binding
     * login; a usable token plus data with an authorizationCode leads to registration with codes;
     * a usable token alone leads to a refresh; anything else is a plain login. The binding
     * branches apply only when ensureInitialized succeeds, so a failed init falls through. For
     * example, no token plus data with a failed init ends in requestUserAuthentication. The
     * default tokenCheck accepts every token set.
     */
    suspend fun authenticate(
        refreshToken: String? = null,
        data: DeviceBindingUserData? = null,
        tokenCheck: (CASTokens) -> Boolean = { true }
    ): AuthResult<AuthenticationResponse> {

        // Holds the caller's token only when casManager reports it valid, so a null token and a
        // rejected token both become null and are handled the same way below.
        val otherOrExpiredRefreshToken: String? = if (refreshToken?.let {  casManager.isRefreshTokenValid(it) } == true) refreshToken else null
        val authCode = data?.authorizationCode

        return when {
            otherOrExpiredRefreshToken == null && data != null && deviceBindingManager.ensureInitialized() is AuthResult.Success ->
                requestUserAuthenticationWithBinding(data, tokenCheck)
            otherOrExpiredRefreshToken != null && data != null && authCode != null && deviceBindingManager.ensureInitialized() is AuthResult.Success ->
                when (val initResult = deviceBindingManager.ensureInitialized()) {
                    is AuthResult.Success ->
                        requestUserAuthenticationWithBindingCodes(otherOrExpiredRefreshToken, data.authMediumId, authCode, tokenCheck)
                    is AuthResult.Failure -> initResult
                }
            otherOrExpiredRefreshToken != null ->
                requestUserAuthenticationWithToken(otherOrExpiredRefreshToken, tokenCheck)
            else -> requestUserAuthentication(tokenCheck)
        }
    }

    /**
     * Turns the caller's predicate into an AuthResult; on rejection it builds a
     * CAS_TOKEN_CHECK_FAILED error with a CAS source and attaches the rejected tokens to the
     * exception.
     */
    private fun validateCasTokens(
        casTokens: CASTokens,
        tokenCheck: (CASTokens) -> Boolean
    ): AuthResult<CASTokens> {
        return if (tokenCheck(casTokens)) {
            AuthResult.Success(casTokens)
        } else {
            val otherError = AuthorizationResponse.Error(AuthorizationResponse.Error.Type.CAS_TOKEN_CHECK_FAILED)
            val source = Source(Source.Type.CAS, "TokenCheck failed")
            val authenticationException = AuthenticationException(otherError, source, casTokens = casTokens)
            AuthResult.Failure(authenticationException)
        }
    }

    /**
     * Sends the request through the launcher. A success response yields its code, and an error
     * response is wrapped with its own error type. A launcher Failure becomes an OTHER error with
     * the text "invalid Response" and keeps the original exception as its cause.
     */
    private suspend fun resolveAuthCode(request: AuthorizationRequest): AuthResult<String> {
        return when (val result = observer.requestAuthorization(request)) {
            is AuthResult.Success -> when (val response = result.value) {
                is AuthorizationResponse.Success -> AuthResult.Success(response.code)
                is AuthorizationResponse.Error -> AuthResult.Failure(
                    AuthenticationException(response, Source(CAS, "resolve AuthCode"))
                )
            }
            is AuthResult.Failure -> AuthResult.Failure(
                AuthenticationException(
                    AuthorizationResponse.Error(
                        OTHER,
                        "invalid Response"
                    ), Source(CAS, "resolve AuthCode"), result.exception
                )
            )
        }
    }

    /**
     * On success, the refreshed tokens go straight to the OKP exchange without tokenCheck.
     * Failures that do not match the re-auth condition are returned to the caller unchanged.
     */
    private suspend fun requestUserAuthenticationWithToken(
        refreshToken: String,
        tokenCheck: (CASTokens) -> Boolean
    ): AuthResult<AuthenticationResponse> {
        val obtainResult = casManager.refreshCASTokens(refreshToken)
        return when (obtainResult) {
            is AuthResult.Success -> {
                okpManager.exchangeCASForOkpTokens(obtainResult.value)
            }
            is AuthResult.Failure -> {
                val exception = obtainResult.exception
                // A rejected grant, token or scope, or a CAS access/server/client error, needs a new login
                val reAuthRequired = exception is AuthenticationException &&
                        ((exception.error.error == INVALID_GRANT || exception.error.error == INVALID_TOKEN || exception.error.error == INVALID_SCOPE) ||
                                (exception.source.sourceType == CAS && (exception.error.error == ACCESS_DENIED || exception.error.error == SERVER_ERROR || exception.error.error == CLIENT_ERROR)))
                // Starts a full interactive login with the same tokenCheck, and its result
                // replaces the refresh failure.
                if (reAuthRequired) {
                    requestUserAuthentication(tokenCheck)
                } else {
                    obtainResult
                }
            }
        }
    }

    /**
     * Registers the device with the medium id, the code and the refresh token, then obtains CAS
     * tokens from the refresh token and the registration value. The same authorization code is
     * also forwarded to the OKP exchange. A failed registration is returned without contacting
     * CAS.
     */
    private suspend fun requestUserAuthenticationWithBindingCodes(
        refreshToken: String,
        authMediumId: String,
        authorizationCode: String,
        tokenCheck: (CASTokens) -> Boolean
    ): AuthResult<AuthenticationResponse> {

        val deviceBindingResult = deviceBindingManager.registerDevice(authMediumId, authorizationCode, refreshToken)
        val clientAuthRequiredResult = when(deviceBindingResult) {
            is AuthResult.Failure -> deviceBindingResult
            is AuthResult.Success -> {
                val obtainResult = casManager.obtainCASTokens(refreshToken, deviceBindingResult.value)
                when (obtainResult) {
                    is AuthResult.Success -> {
                        okpManager.exchangeCASForOkpTokens(obtainResult.value, authorizationCode)
                    }
                    is AuthResult.Failure -> {
                        val exception = obtainResult.exception
                        // A rejected grant, token or scope, or a CAS access/server/client error, needs a new binding
                        val reAuthRequired = exception is AuthenticationException &&
                                ((exception.error.error == INVALID_GRANT || exception.error.error == INVALID_TOKEN || exception.error.error == INVALID_SCOPE) ||
                                        (exception.source.sourceType == CAS && (exception.error.error == ACCESS_DENIED || exception.error.error == SERVER_ERROR || exception.error.error == CLIENT_ERROR)))
                        if (reAuthRequired) {
                            // Restarts as a fresh binding login for the same medium, with no
                            // authorization code, so a new code is requested interactively.
                            requestUserAuthenticationWithBinding(
                                DeviceBindingUserData(
                                    authMediumId,
                                    null
                                ), tokenCheck
                            )
                        } else {
                            obtainResult
                        }
                    }
                }
            }
        }
        return clientAuthRequiredResult
    }

    /**
     * The steps run in a fixed order because each one consumes the previous output: authorization
     * request, code, device registration with that code, code exchange, tokenCheck, then the OKP
     * exchange.
     */
    private suspend fun requestUserAuthenticationWithBinding(
        userData: DeviceBindingUserData,
        tokenCheck: (CASTokens) -> Boolean
    ): AuthResult<AuthenticationResponse> {

        // Joins two random UUID strings (36 characters each, 72 in total). The same value is sent
        // with the authorization request and later passed as codeVerifier, so both calls see the
        // same value.
        val requestId = UUID.randomUUID().toString() + UUID.randomUUID()
        val authRequest = when (val requestResult = casManager.requestAuthorization(requestId, userData.authMediumId)) {
            is AuthResult.Success -> requestResult.value
            is AuthResult.Failure -> return requestResult
        }
        val code = when (val codeResult = resolveAuthCode(authRequest)) {
            is AuthResult.Success -> codeResult.value
            is AuthResult.Failure -> return codeResult
        }
        // Registers without a refresh token; the returned value is then passed to the code
        // exchange as state.
        val clientSecret = when (val registerResult = deviceBindingManager.registerDevice(userData.authMediumId, code, null)) {
            is AuthResult.Success -> registerResult.value
            is AuthResult.Failure -> return registerResult
        }
        val casTokens = when (val tokenResult = casManager.exchangeCodeForTokens(code, codeVerifier = requestId, state = clientSecret)) {
            is AuthResult.Success -> tokenResult.value
            is AuthResult.Failure -> return tokenResult
        }
        val checkedTokens = when (val checkResult = validateCasTokens(casTokens, tokenCheck)) {
            is AuthResult.Success -> checkResult.value
            is AuthResult.Failure -> return checkResult
        }
        // hasValidAcr is evaluated on the exchanged idToken. Only when it holds is the
        // authorization code forwarded to OKPManager; otherwise the exchange gets null.
        val hasOkpScope = casManager.hasValidAcr(casTokens.idToken)
        val okpAuthCode = if(hasOkpScope) code else null
        return okpManager.exchangeCASForOkpTokens(checkedTokens, okpAuthCode)
    }

    /**
     * The plain login follows the same order as the binding flow, minus device registration, and
     * the OKP exchange receives no authorization code.
     */
    private suspend fun requestUserAuthentication(
        tokenCheck: (CASTokens) -> Boolean
    ): AuthResult<AuthenticationResponse> {
        val requestId = UUID.randomUUID().toString() + UUID.randomUUID()
        val authRequest = when (val requestResult = casManager.requestAuthorization(requestId)) {
            is AuthResult.Success -> requestResult.value
            is AuthResult.Failure -> return requestResult
        }
        val code = when (val codeResult = resolveAuthCode(authRequest)) {
            is AuthResult.Success -> codeResult.value
            is AuthResult.Failure -> return codeResult
        }
        // Reuses the requestId that was sent with the authorization request above.
        val casTokens = when (val tokenResult = casManager.exchangeCodeForTokens(code, requestId)) {
            is AuthResult.Success -> tokenResult.value
            is AuthResult.Failure -> return tokenResult
        }
        val checkedTokens = when (val checkResult = validateCasTokens(casTokens, tokenCheck)) {
            is AuthResult.Success -> checkResult.value
            is AuthResult.Failure -> return checkResult
        }
        val result = okpManager.exchangeCASForOkpTokens(checkedTokens)

        return result
    }

    /**
     * Only delegates to okpManager.pushTokensToBackend; the facade itself holds no tokens to
     * clear.
     */
    suspend fun clearOkpTokens() {
        okpManager.pushTokensToBackend()
    }

    companion object {
        /**
         * authFactory is shared by CASManager and OKPManager. deviceBindingProvider may be null
         * and is handed to DeviceBindingManager unchanged.
         */
        fun create(
            observer: AuthorizationLauncher,
            authFactory: AuthApiProvider,
            deviceBindingProvider: DeviceBindingApiProvider?,
            okpTokenHolder: OKPTokenHolder
        ): AuthenticationFacade {
            val casManager = CASManager(authFactory)
            val okpManager = OKPManager(okpTokenHolder, authFactory)
            val deviceBindingManager = DeviceBindingManager(deviceBindingProvider)
            return AuthenticationFacade(observer, casManager, okpManager, deviceBindingManager)
        }
    }
}
