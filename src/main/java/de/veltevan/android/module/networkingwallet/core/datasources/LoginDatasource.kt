package de.veltevan.android.module.networkingwallet.core.datasources

import androidx.appcompat.app.AppCompatActivity as c_2
import io.reactivex.Single as r_2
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

    suspend fun login(pin: String?, activity: c_2): LoginResponse = LoginResponse.LoginFailed(
        LoginFailureReason.UNDEFINED,
        "This function should be override! Please do not use it directly",
        null
    )

    // These defaults all throw one shared instance, so its stack trace shows where it was created,
    // not the call that failed.
    suspend fun logout(): Unit = throw exception
    fun meldeUserAn(request: Anmeldung2FARequestModel): r_2<Anmeldung2FAResponseModel> = throw exception
    fun holePersonenDaten(): r_2<BankPersonenDatenResponseModel> = throw exception

    // @Throws only declares Exception for Java callers; Kotlin callers are not forced to catch it.
    @Throws(Exception::class)
    fun getBankData(): r_2<BankDataResponseModel> = throw exception
}
