/*
 * Holds networking settings (build type, base URL, connection parameters, cookie manager and two
 * package names) and returns each unchanged through the ServiceConfiguration getters.
 */
package app.payment.remote

import connection.ConnectionParameters
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration
import java.net.CookieManager

internal data class ServiceConfigurationImpl(
    private val buildType: String,
    private val baseUrl: String,
    private val connectionParameters: ConnectionParameters?,
    private val cookieManager: CookieManager?,
    private val packageName: String,
    private val authAppPackageName: String
) : ServiceConfiguration {
    override fun getBuildType() = buildType
    override fun getBaseUrl() = baseUrl
    /**
     * Connection parameters and cookie manager are nullable, so callers of these two getters must
     * handle null.
     */
    override fun getConnectionParameters() = connectionParameters
    override fun getCookieManager() = cookieManager
    override fun getPackageName() = packageName
    override fun getAuthAppPackageName() = authAppPackageName
}
