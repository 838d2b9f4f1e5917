package login

import de.veltevan.appauthentication.authentication.models.AppTokens
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse

/**
 * Outcome of one login through the auth session: the app tokens, or why the login failed.
 */
sealed class LoginEvent {

    class Success(private val tokens: AppTokens) : LoginEvent() {
        fun tokens() = tokens
    }

    /**
     * errorCode carries the CAS refresh token that the failed login still obtained, if any, so a
     * later login can start from it.
     */
    class Failure(
        private val errorType: AuthorizationResponse.Error.Type,
        private val errorDescription: String,
        private val errorCode: String?
    ) : LoginEvent() {
        fun errorType() = errorType
        fun errorDescription() = errorDescription
        fun errorCode() = errorCode
    }
}
