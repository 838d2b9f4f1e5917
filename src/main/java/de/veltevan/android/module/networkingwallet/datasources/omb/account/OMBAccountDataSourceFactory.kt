/*
 * Builds an OMBAccountDatasource from a ServiceConfiguration, requiring its optional connection
 * parameters and cookie manager and passing them with the base URL to AccountApiFactory.
 */
package de.veltevan.android.module.networkingwallet.datasources.omb.account

import de.veltevan.android.module.networkingwallet.core.datasources.AccountDatasource
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration
import ombapi.AccountApiFactory

object OMBAccountDataSourceFactory {
    operator fun invoke(serviceConfiguration: ServiceConfiguration): AccountDatasource {

        val baseUrl = serviceConfiguration.baseUrl
        // A missing value fails with ExceptionInInitializerError, which is an Error rather than an
        // Exception, so catch blocks for Exception do not see it.
        val connectionParameters = serviceConfiguration.connectionParameters ?: throw ExceptionInInitializerError("ConnectionParameters should not be null!")
        val cookieManager =  serviceConfiguration.cookieManager ?: throw ExceptionInInitializerError("CookieManager should not be null!")

        val accountApi = AccountApiFactory.create(baseUrl, connectionParameters, cookieManager)
        return OMBAccountDatasource(accountApi)
    }
}
