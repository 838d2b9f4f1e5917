/*
 * Builds the two repositories for the login flow. Each one wraps a new API client for baseUrl over
 * the shared OkHttp client and is paired with the same client configuration.
 */
package app.mobileauth.web

import android.webkit.CookieManager
import authapi.CasAuthApi
import authapi.OkpAuthApi
import auth.repo.CASRepo
import auth.repo.OKPRepo
import de.veltevan.appauthentication.authentication.models.FgiMobileAuthNavData
import okhttp3.OkHttpClient

class AuthApiProvider (
        private val okHttpClient: OkHttpClient,
        val baseUrl: String,
        val cookieManager: CookieManager,
        private val clientConfiguration: ClientConfiguration,
        val navData: FgiMobileAuthNavData?
) {
    /**
     * Every call builds a new CASRepo and a new API client, so a caller that needs one shared
     * instance must keep the result itself.
     */
    fun createAuthService() = CASRepo(
            CasAuthApi.create(baseUrl, okHttpClient),
            clientConfiguration
    )

    fun createTokenService() = OKPRepo(
            OkpAuthApi.create(baseUrl, okHttpClient),
            clientConfiguration
    )

}
