package app.payment.remote

import connection.ConnectionParameters
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration
import java.net.CookieManager

/**
 * Equality and copy() use all six values; connectionParameters and cookieManager may be null.
 */
internal data class ServiceConfigurationImpl(
    override val buildType: String,
    override val baseUrl: String,
    override val connectionParameters: ConnectionParameters?,
    override val cookieManager: CookieManager?,
    override val packageName: String,
    override val authAppPackageName: String
) : ServiceConfiguration
