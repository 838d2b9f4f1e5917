/*
 * Creates a VersionCheckApi through ServiceFactory, aliased as LegacyServiceBuilder. Unlike the
 * menu and paydirect factories, it also receives connection parameters and a cookie manager, and
 * either may be null.
 */
package de.veltevan.android.module.datasource.publicapis.api.versioncheck

import connection.ConnectionParameters
import app.network2.ServiceFactory as LegacyServiceBuilder
import java.net.CookieManager

object VersionCheckServiceFactory {

    fun build(baseUrl: String, connectionParameters: ConnectionParameters?, cookieManager: CookieManager?): VersionCheckApi =
        LegacyServiceBuilder
            .createService(
                VersionCheckApi::class.java,
                baseUrl,
                connectionParameters,
                cookieManager,
            )
}
