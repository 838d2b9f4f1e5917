package ombapi

import app.network2.ServiceFactory
import connection.ConnectionParameters
import java.net.CookieManager

/**
 * Builds the AccountApi for one bank URL, with the app's connection parameters and cookies.
 */
object AccountApiFactory {

    fun create(baseUrl: String, connectionParameters: ConnectionParameters, cookieManager: CookieManager): AccountApi =
        ServiceFactory.createService(AccountApi::class.java, baseUrl, connectionParameters, cookieManager)
}
