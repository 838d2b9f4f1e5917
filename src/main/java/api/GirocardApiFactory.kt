package api

import app.api.GirocardApi
import app.network2.ServiceFactory
import connection.ConnectionParameters
import java.net.CookieManager

/**
 * Builds the GirocardApi for one bank URL, with the app's connection parameters and cookies.
 */
object GirocardApiFactory {

    fun create(baseUrl: String, connectionParameters: ConnectionParameters, cookieManager: CookieManager): GirocardApi =
        ServiceFactory.createService(GirocardApi::class.java, baseUrl, connectionParameters, cookieManager)
}
