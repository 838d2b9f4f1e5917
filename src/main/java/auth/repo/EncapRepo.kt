/*
 * Authenticates a bound device in three steps: it makes sure the Encap client is activated, sends
 * a device authentication request to the backend, and then starts and finishes an Encap
 * authentication. Only the start and finish calls are retried, and only once, when the failure is
 * a connection timeout. The finish response content becomes a string inside AuthResult.Success,
 * and any exception becomes AuthResult.Error tagged with the binding source.
 */
package auth.repo

import authapi.DeviceBindingApi
import authapi.EncapClient

import com.encapsecurity.encap.android.client.api.exception.ErrorCode
import com.encapsecurity.encap.android.client.api.exception.ErrorCodeException

import de.veltevan.appauthentication.authentication.models.AppType
import de.veltevan.appauthentication.authentication.models.DeviceAuthenticationRequest
import de.veltevan.appauthentication.authentication.models.Source
import de.veltevan.appauthentication.authentication.models.toAuthorizationException

import result.AuthResult

class EncapRepo(
    private val deviceBindingApi: DeviceBindingApi,
    private val encapClient: EncapClient
) {
    // Runs the call once more if Encap reports a connection timeout.
    private suspend fun <T> encapCallWithRetry(block: suspend () -> T): T {
        return try {
            block()
        } catch (e: Exception) {
            // A failure of the second attempt is not caught here, so there are at most two calls
            // and the caller sees the later error.
            if (e is ErrorCodeException && e.errorCode == ErrorCode.clientErrorConnectionTimeout) {
                block()
            } else {
                throw e
            }
        }
    }


    suspend fun authenticateDevice(userId: String, authCodeHash: String, refreshTokenHash: String?): AuthResult<String> =
        try {
            // Activation and the backend request are not retried, so a timeout in either goes
            // straight to the catch below.
            encapClient.ensureActivated()
            deviceBindingApi.authenticateDevice(
                request = DeviceAuthenticationRequest(
                    authMediumID = userId,
                    appType = AppType.DEVICE_BINDING_BANKING,
                    refreshTokenHash = refreshTokenHash,
                    authCodeHash = authCodeHash,
                )
            )

            // Start must run before finish, and the value it returns is discarded.
            encapCallWithRetry { encapClient.startAuthentication() }
            val finishResult = encapCallWithRetry { encapClient.finishAuthentication() }
            AuthResult.Success(finishResult.responseContent.toString())
        } catch (e: Exception) {
            AuthResult.Error(e.toAuthorizationException(Source(Source.Type.BINDING, "authenticate Device")))
        }
}
