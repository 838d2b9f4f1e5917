/*
 * Creates a PaydirectApi client for a base URL through RetrofitProvider, aliased as
 * PublicServiceFactory.
 */
package de.veltevan.android.module.datasource.publicapis.api.paydirect

import app.network2.RetrofitProvider as PublicServiceFactory

internal object PaydirectServiceFactory {

    fun build(baseUrl: String): PaydirectApi =
            PublicServiceFactory.createService(PaydirectApi::class.java, baseUrl)
}
