package omb

import app.network2.ServiceFactory
import connection.ConnectionParameters
import java.net.CookieManager

/**
 * Builds the OMBApi for one bank URL, with the app's connection parameters and cookies.
 */
object OMBApiFactory {

    fun create(baseUrl: String, connectionParameters: ConnectionParameters, cookieManager: CookieManager): OMBApi =
        ServiceFactory.createService(OMBApi::class.java, baseUrl, connectionParameters, cookieManager)
}
