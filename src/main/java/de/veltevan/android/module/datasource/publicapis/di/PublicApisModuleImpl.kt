/*
 * Builds the PublicApisModule that hands out the public API clients. Calling
 * PublicApisModuleImpl() returns an anonymous implementation whose getters each construct a new
 * client from the arguments they are given. No client is cached or shared, so every getter call
 * yields a separate instance that holds only its own config, base URL or connection parameters.
 */
package de.veltevan.android.module.datasource.publicapis.di

import de.veltevan.android.module.datasource.publicapis.api.banksearch.BankSearchApi
import de.veltevan.android.module.datasource.publicapis.api.banksearch.BankSearchApiConfig
import de.veltevan.android.module.datasource.publicapis.api.banksearch.BankSearchApiImpl
import de.veltevan.android.module.datasource.publicapis.api.menu.MenuServiceApi
import de.veltevan.android.module.datasource.publicapis.api.menu.MenuServiceApiImpl
import de.veltevan.android.module.datasource.publicapis.api.paydirect.PaydirectApi
import de.veltevan.android.module.datasource.publicapis.api.paydirect.PaydirectServiceApiImpl
import de.veltevan.android.module.datasource.publicapis.api.versioncheck.VersionCheckApi
import de.veltevan.android.module.datasource.publicapis.api.versioncheck.VersionCheckServiceApiImpl
import connection.ConnectionParameters
import java.net.CookieManager

object PublicApisModuleImpl {
    /**
     * invoke lets callers write PublicApisModuleImpl() as if calling a constructor, and each call
     * returns a new anonymous module object.
     */
    operator fun invoke(): PublicApisModule {
        return object : PublicApisModule {
            override fun getBankSearchApi(
                config: BankSearchApiConfig
            ): BankSearchApi {
                return BankSearchApiImpl(
                    config = config
                )
            }

            override fun getMenuServiceApi(): MenuServiceApi {
                return MenuServiceApiImpl()
            }

            override fun getPaydirectServiceApi(baseUrl: String): PaydirectApi {
                return PaydirectServiceApiImpl(baseUrl)
            }

            override fun getVersionCheckServiceApi(
                connectionParameters: ConnectionParameters?,
                manager: CookieManager?
            ): VersionCheckApi {
                // Both arguments are nullable and are passed through unchanged, so how a null is
                // handled depends on VersionCheckServiceApiImpl.
                return VersionCheckServiceApiImpl(connectionParameters, manager)
            }
        }
    }
}
