/*
 * Translates login library events into the wallet's LoginResponse. For a success event,
 * AppTokensMapper converts the tokens into an AppTokensModel. For a failure event, the description
 * and code are kept, and a LoginFailureReason is derived from the error type. For client errors,
 * that reason also depends on the description text.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import de.veltevan.android.module.networkingwallet.core.model.LoginFailureReason
import de.veltevan.android.module.networkingwallet.core.model.LoginResponse
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse

import login.LoginEvent

class OKPLoginResponseMapper {

    /**
     * Several error types collapse onto one reason. Both USER_CANCELED and
     * ACCESS_DENIED_USER_CANCELED give USER_CANCELLED, and both temporarily-unavailable types give
     * SERVICE_UNREACHABLE. Any unlisted type gives UNDEFINED.
     */
    private fun loginFailureReasonFrom(errorType: AuthorizationResponse.Error.Type, errorDescription: String) = when (errorType) {
        AuthorizationResponse.Error.Type.NETWORK_ERROR -> LoginFailureReason.NETWORK_FAILED
        AuthorizationResponse.Error.Type.SERVER_ERROR -> LoginFailureReason.SERVER_FAILED
        AuthorizationResponse.Error.Type.USER_CANCELED -> LoginFailureReason.USER_CANCELLED
        AuthorizationResponse.Error.Type.ACCESS_DENIED -> LoginFailureReason.ACCESS_DENIED
        AuthorizationResponse.Error.Type.ACCESS_DENIED_SESSION_TIMEOUT -> LoginFailureReason.SESSION_TIMEOUT
        AuthorizationResponse.Error.Type.ACCESS_DENIED_USER_CANCELED -> LoginFailureReason.USER_CANCELLED
        AuthorizationResponse.Error.Type.SERVICE_TEMPORARILY_UNAVAILABLE -> LoginFailureReason.SERVICE_UNREACHABLE
        AuthorizationResponse.Error.Type.TEMPORARILY_UNAVAILABLE -> LoginFailureReason.SERVICE_UNREACHABLE
        AuthorizationResponse.Error.Type.CLIENT_ERROR -> {
            // The substring test ignores case, so a description containing this phrase in any
            // casing yields TAN_MISSING. Any other client error is UNDEFINED.
            if (errorDescription.contains("'onlinebanking_pin' not valid for client-id", true)) LoginFailureReason.TAN_MISSING
            else LoginFailureReason.UNDEFINED
        }
        else -> LoginFailureReason.UNDEFINED
    }

    /**
     * This when is used as an expression and has no else branch. It therefore compiles only while
     * Success and Failure cover every LoginEvent type, so a new event type needs its own branch
     * here.
     */
    fun map(loginEvents: LoginEvent) = when(loginEvents) {
        is LoginEvent.Success -> LoginResponse.LoginSuccessful(
            AppTokensMapper().mapToModel(loginEvents.tokens())
        )
        is LoginEvent.Failure -> LoginResponse.LoginFailed(
            loginFailureReasonFrom(loginEvents.errorType(), loginEvents.errorDescription()),
            loginEvents.errorDescription(),
            loginEvents.errorCode()
        )
    }

}
