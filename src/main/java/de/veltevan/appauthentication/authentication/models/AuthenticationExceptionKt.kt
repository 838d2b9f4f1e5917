/*
 * Turns any exception into an AuthenticationException by mapping it to an
 * AuthorizationResponse.Error type. HTTP errors first try to read a JSON error body, then fall
 * back to a type based on the status code. Encap binding errors, unknown-host or no-connectivity
 * errors, and all other exceptions each get a fixed type. The original exception is kept as the
 * cause, and a second entry point takes the exception as an argument.
 */
@file:JvmName("AuthenticationExceptionKt")

package de.veltevan.appauthentication.authentication.models

import com.encapsecurity.encap.android.client.api.exception.ErrorCode
import com.encapsecurity.encap.android.client.api.exception.ErrorCodeException
import de.veltevan.apputils.NoConnectivityException
import java.net.UnknownHostException
import org.json.JSONObject
import retrofit2.HttpException

private fun errorTypeForHttpCode(e: HttpException): AuthorizationResponse.Error.Type {
    return when (e.code()) {
        // 503 is matched before the 500..599 range, so it gets its own type. For example, 502
        // gives SERVER_ERROR, 404 gives CLIENT_ERROR and 302 gives OTHER.
        503 -> AuthorizationResponse.Error.Type.SERVICE_TEMPORARILY_UNAVAILABLE
        in 500..599 -> AuthorizationResponse.Error.Type.SERVER_ERROR
        in 400..499 -> AuthorizationResponse.Error.Type.CLIENT_ERROR
        else -> AuthorizationResponse.Error.Type.OTHER
    }
}

private fun extractAuthResponseError(e: HttpException): AuthorizationResponse.Error? {
    try {
        // If there is no response or no error body, response is null and the function returns
        // null.
        val response = e.response()?.errorBody()?.string()?.let { JSONObject(it) }

        if (response != null && response.optString("error") != null)  {

            // The body's "error" value is matched to an enum name ignoring case, so
            // "invalid_grant" becomes INVALID_GRANT. An unknown value falls back to the type for
            // the HTTP code.
            val errorType = AuthorizationResponse.Error.Type.values()
                .find { it.name.equals(response.optString("error"), ignoreCase = true) }
                ?: errorTypeForHttpCode(e)

            var description = response.optString("error_description")

            // If error_description is empty, the body's "message" field is used instead.
            if (description.isEmpty()) {
                description = response.optString("message")
            }

            val errorUri = response.optString("error_uri")
            val state = response.optString("state")
            val traceId = response.optString("traceId")

            return AuthorizationResponse.Error(
                error = errorType,
                errorDescription = description,
                errorUri = errorUri,
                state = state,
                correlationId = traceId
            )
        }
    } catch (_: Exception) {
        // Do nothing at the moment
    }

    return null
}

/**
 * Looks up the Encap exception class by name to find out whether that library is on the classpath.
 */
private fun isEncapAvailable(): Boolean = try {
    Class.forName("com.encapsecurity.encap.android.client.api.exception.ErrorCodeException")
    true
} catch (e: ClassNotFoundException) {
    false
}

internal fun Exception.toAuthorizationException(source: Source) : AuthenticationException {
    val error = when {
        this is HttpException -> {
            extractAuthResponseError(this) ?: AuthorizationResponse.Error(
                error = errorTypeForHttpCode(this),
                errorDescription = this.localizedMessage
            )
        }
        // Because && short-circuits, the ErrorCodeException type check only runs when the class
        // can be loaded.
        isEncapAvailable() && this is ErrorCodeException -> {
            AuthorizationResponse.Error(
                error = if (isRecoverableError || this.errorCode == ErrorCode.clientErrorSecureConnectionCheckFailed) {
                    AuthorizationResponse.Error.Type.RECOVERABLE_BINDING_ERROR
                } else {
                    AuthorizationResponse.Error.Type.UNRECOVERABLE_BINDING_ERROR
                },
                errorDescription = this.localizedMessage)
        }
        this is UnknownHostException || this is NoConnectivityException -> {
            AuthorizationResponse.Error(
                error = AuthorizationResponse.Error.Type.NETWORK_ERROR,
                errorDescription = this.localizedMessage)
        }
        else -> {
            AuthorizationResponse.Error(
                error = AuthorizationResponse.Error.Type.OTHER,
                errorDescription = this.localizedMessage)
        }
    }

    // The original exception becomes the cause, and casTokens and authCode stay null.
    return AuthenticationException(
        error = error,
        source = source,
        e = this
    )
}
/**
 * Same conversion, called with the exception as first argument.
 */
@JvmName("toAuthorizationExceptionOf")
internal fun toAuthorizationException(e: Exception, source: Source): AuthenticationException =
    e.toAuthorizationException(source)

/**
 * Only casts the exception; any other exception type gives null and is not converted.
 */
internal fun Exception.toAuthorizationExceptionOrNull() : AuthenticationException? {
    return this as? AuthenticationException
}
