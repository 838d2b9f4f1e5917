package result

import de.veltevan.appauthentication.authentication.models.AuthenticationException

/**
 * Outcome of one step of the authentication: the value, or the exception that stopped it.
 * Error is the failure of a step that already knows its AuthenticationException; callers that
 * only tell success from failure see it as a Failure.
 */
sealed class AuthResult<out T> {

    data class Success<out T>(val value: T) : AuthResult<T>()

    open class Failure(val exception: Throwable) : AuthResult<Nothing>() {
        override fun toString(): String = "Failure($exception)"
    }

    class Error(exception: AuthenticationException) : Failure(exception)
}
