/*
 * Wraps a ServiceConfiguration in the AppConfig interface that AuthSessionFactory expects, and
 * returns the session it creates as a ComponentProvider.
 */
package de.veltevan.android.module.networkingwallet.datasources.okp.di

import app.auth.session.AppConfig
import app.auth.session.AuthSessionFactory
import app.auth.session.ComponentProvider
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration

internal object OKPApiModuleFactory {

    operator fun invoke(config: ServiceConfiguration): ComponentProvider {
        // Each getter reads the matching config property when it is called, not once when this
        // object is built.
        val configurations = object : AppConfig {
            override fun getAppPackageName() = config.packageName
            override fun getAuthAppPackageName() = config.authAppPackageName
            override fun getBaseUrl() = config.baseUrl
            override fun getBuildType() = config.buildType
        }
        return AuthSessionFactory.createSession(configurations)
    }
}
