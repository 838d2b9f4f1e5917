package de.veltevan.android.module.networkingwallet.core.datasources

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Single
import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FARequestModel
import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FAResponseModel
import de.veltevan.android.module.networkingwallet.core.model.BankDataResponseModel
import de.veltevan.android.module.networkingwallet.core.model.BankPersonenDatenResponseModel
import de.veltevan.android.module.networkingwallet.core.model.LoginFailureReason
import de.veltevan.android.module.networkingwallet.core.model.LoginResponse

// Thrown by the default implementations that must be overridden
val exception = Exception("Please provide a proper implementation for this method!")

interface LoginDatasource {

    /** !!!!!! DO NOT IMPLEMENT ANY OF FUNCTIONS IN THIS INTERFACE, YOU HAVE TO OVERRIDE THEM IN THE CLASS WHICH IMPLEMENTS [LoginDatasource] !!!!!!*/

    suspend fun login(pin: String?, activity: AppCompatActivity): LoginResponse = LoginResponse.LoginFailed(
        LoginFailureReason.UNDEFINED,
        "This function should be override! Please do not use it directly",
        null
    )

    // These defaults all throw one shared instance, so its stack trace shows where it was created,
    // not the call that failed.
    suspend fun logout(): Unit = throw exception
    fun meldeUserAn(request: Anmeldung2FARequestModel): Single<Anmeldung2FAResponseModel> = throw exception
    fun holePersonenDaten(): Single<BankPersonenDatenResponseModel> = throw exception

    // @Throws only declares Exception for Java callers; Kotlin callers are not forced to catch it.
    @Throws(Exception::class)
    fun getBankData(): Single<BankDataResponseModel> = throw exception
}
