package authapi

/**
 * The Encap device authentication as the device binding uses it: make sure the device is
 * activated, then start and finish one authentication.
 */
interface EncapClient {

    suspend fun ensureActivated()

    suspend fun startAuthentication()

    /**
     * Finishes the authentication started last; its response content is handed on as the result.
     */
    suspend fun finishAuthentication(): FinishAuthenticationResult

    class FinishAuthenticationResult(val responseContent: Any?)
}
