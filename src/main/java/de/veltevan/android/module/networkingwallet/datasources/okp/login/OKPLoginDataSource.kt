/*
 * Implements LoginDatasource on top of the OKP auth component, and turns its login and bank user
 * data results into core models with mappers.
 */
package de.veltevan.android.module.networkingwallet.datasources.okp.login

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Single
import de.veltevan.android.module.networkingwallet.core.datasources.LoginDatasource
import de.veltevan.android.module.networkingwallet.core.model.BankPersonenDatenResponseModel
import de.veltevan.android.module.networkingwallet.core.model.LoginResponse
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration
import de.veltevan.android.module.networkingwallet.datasources.okp.di.OKPApiModuleFactory
import de.veltevan.android.module.networkingwallet.mappers.okp.BankUserDataMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.OKPLoginResponseMapper
import auth.AuthComponent as LoginApi

class OKPLoginDataSource(
    private val config: ServiceConfiguration,
    private val api: LoginApi = OKPApiModuleFactory(config).authComponent
) : LoginDatasource {

    override suspend fun login(username: String?, activity: AppCompatActivity): LoginResponse {
        val mapper = OKPLoginResponseMapper()
        return api.login(username, activity).let(mapper::map)
    }

    override suspend fun logout() {
        api.logout()
    }

    override fun holePersonenDaten(): Single<BankPersonenDatenResponseModel>
    {
       // Single.just takes a finished value, so getBankUserData runs and is mapped when this
       // method is called, not on subscription, and a throw escapes directly rather than as a
       // Single error.
       return Single.just(BankUserDataMapper.map(api.getBankUserData()))
    }

}
