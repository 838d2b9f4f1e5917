/*
 * Chooses one login datasource at construction and forwards every login operation to it. If
 * isOKPEnabled is true, OKPLoginDataSource receives the whole configuration. Otherwise
 * OMBLoginDatasource gets the base URL, connection parameters and cookie manager. Construction
 * fails if the connection parameters or the cookie manager are null, even on the OKP path.
 */
package de.veltevan.android.module.networkingwallet.repositories.login

import androidx.appcompat.app.AppCompatActivity

import de.veltevan.android.module.networkingwallet.core.datasources.LoginDatasource
import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FARequestModel
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration
import de.veltevan.android.module.networkingwallet.core.repositories.LoginRepository
import de.veltevan.android.module.networkingwallet.datasources.okp.login.OKPLoginDataSource
import de.veltevan.android.module.networkingwallet.datasources.omb.login.OMBLoginDatasource

/**
 * {@link LoginRepo} is the implementation of [LoginRepository].
 */
internal class LoginRepo(
    private val isOKPEnabled: Boolean,
    private val serviceConfiguration: ServiceConfiguration,
) : LoginRepository {
    override fun getServiceConfiguration() = serviceConfiguration

    /**
     * Initializers run in declaration order after the constructor properties are assigned, so
     * isOKPEnabled is already set when initializeDatasource reads it.
     */
    private val datasource: LoginDatasource =
        initializeDatasource(serviceConfiguration)

    private fun initializeDatasource(configuration: ServiceConfiguration): LoginDatasource {
        // ExceptionInInitializerError is an Error, not an Exception, so a catch (e: Exception)
        // around construction will not catch it.
        val connectionParameters = configuration.connectionParameters
            ?: throw ExceptionInInitializerError("ConnectionParameters should not be null!")

        val cookieManager = configuration.cookieManager
            ?: throw ExceptionInInitializerError("CookieManager should not be null!")
        return if (isOKPEnabled) {
            OKPLoginDataSource(configuration)
        } else {
            OMBLoginDatasource(
                baseUrl = configuration.baseUrl,
                connectionParameters = connectionParameters,
                cookieManager = cookieManager,
            )
        }
    }

    override fun holePersonenDaten() = datasource.holePersonenDaten()

    override fun meldeUserAn(request: Anmeldung2FARequestModel) = datasource.meldeUserAn(request)

    /**
     * Suspends until the datasource finishes; a null tan is passed through unchanged.
     */
    override suspend fun login(tan: String?, parentActivity: AppCompatActivity) = datasource.login(tan, parentActivity)

    override suspend fun logout() {
        datasource.logout()
    }
}
