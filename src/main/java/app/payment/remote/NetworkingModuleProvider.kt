/*
 * Builds a networking module from the feature bridge's URL, connection parameters, cookie manager
 * and package names, labelled "release", plus the preferences' migration flag.
 */
package app.payment.remote

import de.veltevan.android.module.networkingwallet.core.di.NetworkingModule
import de.veltevan.android.module.networkingwallet.di.NetworkingModuleFactory
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import config.Bridge

object NetworkingModuleProvider {
    @JvmStatic
    fun createNetworkingModule(
        featureBridge: Bridge,
        preferenceService: AppPreferencesDataSource,
    ): NetworkingModule {
        // A missing base URL becomes an empty string; the bridge is queried twice for it.
        val serviceConfiguration =
            ServiceConfigurationImpl(
                "release",
                if (featureBridge.provideBaseUrl() != null) featureBridge.provideBaseUrl() else "",
                featureBridge.provideConnectionParameters(),
                featureBridge.provideCookieManager(),
                featureBridge.providePackageName(),
                featureBridge.provideAppAuthPackageName()
            )

        return NetworkingModuleFactory(
            preferenceService.isMigrated(),
            serviceConfiguration,
        )
    }
}
