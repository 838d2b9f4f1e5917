/*
 * Runs a version check by building a VersionCheckApi from the base URL, connection parameters and
 * cookie manager, then returning that client's Observable response.
 */
package de.veltevan.android.module.datasource.publicapis.api.versioncheck

import connection.ConnectionParameters
import de.veltevan.android.module.datasource.publicapis.api.model.CheckVersionRequest
import de.veltevan.android.module.datasource.publicapis.api.model.CheckVersionResponse
import io.reactivex.Observable
import java.net.CookieManager

class VersionCheckServiceApiImpl(
    private val connectionParameters: ConnectionParameters?,
    private val cookieManager: CookieManager?,
    private val baseUrl: String = BASE_URL,
) : VersionCheckApi {

    /**
     * The nullable request and both nullable collaborators are passed on as they are, and a client
     * is built on every call.
     */
    override fun checkVersion(checkVersionRequest: CheckVersionRequest?): Observable<CheckVersionResponse> =
        VersionCheckServiceFactory
            .build(baseUrl, connectionParameters, cookieManager)
            .checkVersion(checkVersionRequest)

    companion object {
        // Used as the base URL whenever the constructor receives none.
        const val BASE_URL = "https://99999999.banking.example/banking-private/"
    }
}
