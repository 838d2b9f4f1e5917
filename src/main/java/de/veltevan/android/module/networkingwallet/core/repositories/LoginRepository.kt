/*
 * Declares the login contract: a suspending login that needs the hosting activity, a suspending
 * logout, RxJava calls for personal data and two-factor sign-in, and the service configuration.
 * Only getServiceConfiguration has to be implemented, because every other member defaults to
 * throwing InstantiationException.
 */
package de.veltevan.android.module.networkingwallet.core.repositories

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.Single

import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FARequestModel
import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FAResponseModel
import de.veltevan.android.module.networkingwallet.core.model.BankPersonenDatenResponseModel
import de.veltevan.android.module.networkingwallet.core.model.LoginResponse
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration

interface LoginRepository {
    suspend fun login(username: String?, host: AppCompatActivity): LoginResponse {
        throw InstantiationException("This function has not being implemented")
    }

    suspend fun logout() {
        throw InstantiationException("This function has not being implemented")
    }

    /**
     * This default throws as soon as it is called and does not return a failed Single, so the
     * exception reaches the caller before anything can subscribe.
     */
    fun holePersonenDaten(): Single<BankPersonenDatenResponseModel> {
        throw InstantiationException("This function has not being implemented")
    }

    fun meldeUserAn(request: Anmeldung2FARequestModel): Single<Anmeldung2FAResponseModel> {
        throw InstantiationException("This function has not being implemented")
    }

    /**
     * This is the only member without a default body, so every implementation must supply it.
     */
    fun getServiceConfiguration(): ServiceConfiguration
}
