package ombapi

import app.api.CreditcardApi
import app.network2.ServiceFactory
import connection.ConnectionParameters
import java.net.CookieManager

/**
 * Builds the CreditcardApi for one bank URL, with the app's connection parameters and cookies.
 */
object CreditcardApiFactory {

    fun create(baseUrl: String, connectionParameters: ConnectionParameters, cookieManager: CookieManager): CreditcardApi =
        ServiceFactory.createService(CreditcardApi::class.java, baseUrl, connectionParameters, cookieManager)
}
