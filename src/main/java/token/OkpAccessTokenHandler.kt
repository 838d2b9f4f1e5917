package token

import de.veltevan.appauthentication.authentication.models.OKPAccessToken
import de.veltevan.appauthentication.authentication.models.OKPRefreshToken
import de.veltevan.appauthentication.authentication.models.OKPTokenHolder

/**
 * Hands the session's current OKP tokens to the request interceptor and refreshes them on demand.
 * The tokens live in the holder; refresh stores new ones there.
 */
class OkpAccessTokenHandler(
    private val tokenHolder: OKPTokenHolder,
    private val refresh: suspend () -> Unit
) {
    suspend fun getAccessToken(): OKPAccessToken = tokenHolder.accessToken

    suspend fun getRefreshToken(): OKPRefreshToken = tokenHolder.refreshToken

    /**
     * Fetches new tokens with the stored refresh token; afterwards getAccessToken returns them.
     */
    suspend fun refreshAccessToken() {
        refresh()
    }
}
