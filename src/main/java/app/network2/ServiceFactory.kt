package app.network2

import connection.ConnectionParameters
import app.network.ServiceGenerator
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.net.CookieManager

object ServiceFactory {

    fun <T> createService(
        serviceClass: Class<T>,
        baseUrl: String?,
        connectionParameters: ConnectionParameters?,
        cookieManager: CookieManager?
    ): T {
        // Adds the RxJava2 call adapter factory on top of the builder's configuration before the service
        // is created.
        return ServiceGenerator.create(serviceClass, baseUrl, connectionParameters, cookieManager)
            .addConverterFactory(RxJava2CallAdapterFactory.create())
            .createService()
    }

}
