/*
 * Attaches a bearer access token to each request passing this interceptor and handles expired
 * tokens. A request is answered locally with a 401 when the refresh token has expired. Otherwise
 * it is sent, and a 401 leads to one access-token refresh and a single retry whose result is
 * returned as is.
 */
package auth.okp

import token.OkpAccessTokenHandler
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AuthenticationInterceptor(private val okpAccessTokenHandler: OkpAccessTokenHandler) :
    Interceptor {

    /**
     * runBlocking keeps intercept synchronous, as Interceptor needs, while the suspending handler
     * calls run on this OkHttp thread.
     */
    override fun intercept(chain: Interceptor.Chain) = runBlocking {
        val refreshToken = okpAccessTokenHandler.getRefreshToken()
        // An expAt equal to the current millisecond already counts as expired.
        if (refreshToken.expAt <= System.currentTimeMillis()) {
            chain.buildRefreshTokenExpiredResponse()
        } else {
            val response = proceedRequestWithAccessToken(chain)
            when (response.code) {
                // The first response is closed so its connection is freed before the chain
                // proceeds again. An expired access token's synthetic 401 also arrives here and
                // triggers the refresh.
                401 -> retryRequestWithRefreshToken(chain.also { response.close() })
                else -> response
            }
        }
    }

    private fun Interceptor.Chain.buildBearerRequest(token: String): Request =
        request()
            .newBuilder()
            .header(AUTHORIZATION_HEADER, "Bearer $token")
            .build()

    // Sends the request with the access token only if a token fetched afterwards is still valid
    private suspend fun proceedRequestWithAccessToken(chain: Interceptor.Chain): Response {
        // Reading the clock before the fetch lets a token that expires during the fetch still
        // pass.
        val beforeTimestamp = System.currentTimeMillis()
        val newAccessToken = okpAccessTokenHandler.getAccessToken()
        return if (newAccessToken.expAt > beforeTimestamp) {
            chain.proceed(chain.buildBearerRequest(newAccessToken.token))
        } else {
            chain.buildRefreshTokenExpiredResponse()
        }
    }

    /**
     * Built without any network call. Response.Builder requires a protocol, so HTTP_2 is set
     * explicitly.
     */
    private fun Interceptor.Chain.buildRefreshTokenExpiredResponse(): Response = Response.Builder()
        .request(request())
        .protocol(Protocol.HTTP_2)
        .code(401)
        .message("refreshToken expired")
        .body(
            "refreshToken expired".toResponseBody("application/json; charset=utf-8".toMediaType())
        ).build()

    private suspend fun retryRequestWithRefreshToken(chain: Interceptor.Chain): Response {
        okpAccessTokenHandler.refreshAccessToken()
        return proceedRequestWithAccessToken(chain)
    }

    private companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
    }
}
