/*
 * Creates a MenuApi client for a base URL through RetrofitProvider, imported here as
 * PublicServiceFactory.
 */
package de.veltevan.android.module.datasource.publicapis.api.menu

import menuapi.MenuApi
import app.network2.RetrofitProvider as PublicServiceFactory

internal object MenuServiceFactory {

    fun build(baseUrl: String): MenuApi =
            PublicServiceFactory.createService(
                MenuApi::class.java,
                baseUrl
            )
}
