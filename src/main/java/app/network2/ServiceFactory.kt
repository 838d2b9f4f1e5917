package app.network2

import app.connection.ConnectionParameters
import app.network.ServiceGenerator
import i7.f_2
import java.net.CookieManager

object ServiceFactory {

    fun <T> createService(
        serviceClass: Class<T>,
        baseUrl: String?,
        connectionParameters: ConnectionParameters?,
        cookieManager: CookieManager?
    ): T {
        // Adds converter factory f_2.d() on top of the builder's configuration before the service
        // is created.
        return ServiceGenerator.create(serviceClass, baseUrl, connectionParameters, cookieManager)
            .addConverterFactory(f_2.d())
            .createService()
    }

}
