/*
 * Turns a master password, a PIN or a raw key into the database key and starts one of two login
 * paths. A master password or PIN is run through key derivation with the stored salt and then
 * decrypts the stored database password. The resulting key goes to handleDatabaseKey, which saves
 * it in databaseKey. If preferenceService.isMigrated is set, it builds a TokenRepoManager and runs
 * the CAS token login on an IO coroutine. Otherwise it opens AppDatabase and logs in through
 * LoginManager with the stored bank code, vrnk and pin. A null key on either path hides the
 * progress and shows the master password error. The PIN path hands its decrypted password to a
 * biometric prompt instead.
 */
package de.evtavo.android.vrwallet_module.ui.login

import app.login.BankCredentials
import app.payment.remote.LoginManager
import resources.R
import de.veltevan.android.module.networkingwallet.core.model.LoginFailureReason
import de.veltevan.android.module.networkingwallet.core.model.LoginResponse
import de.evtavo.android.vrwallet_module.data.datasources.AppDatabase
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.domain.util.CryptoUtils
import de.evtavo.android.vrwallet_module.domain.util.NetworkChecker
import de.evtavo.android.vrwallet_module.domain.util.createErrorHandler
import de.evtavo.android.vrwallet_module.ui.login.cas.CASLoginPresenter
import de.evtavo.android.vrwallet_module.ui.login.cas.TokenRepoManager
import login.tokens.LoginFailureMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ValidateMasterpasswordPresenter(
    private val activity: ValidateMasterpasswordActivity,
    private val preferenceService: AppPreferencesDataSource = AppPreferencesDataSource(activity),
    private val manager: LoginManager = LoginManager(activity)
) {
    /**
     * Created anew on every startOKPLogin call and used only inside that call's coroutine.
     */
    private lateinit var casLoginPresenter: CASLoginPresenter
    @Volatile
    private lateinit var tokenRepoManager: TokenRepoManager

    /**
     * The key of the last unlock, so that a login for another user can start again without a new
     * password entry.
     */
    private var databaseKey: ByteArray? = null

    private fun startOKPLogin(rawDBPassword: ByteArray?) {
        if (rawDBPassword != null) {
            // Each call launches in a fresh scope, and exceptions go to the handler built by
            // createErrorHandler.
            CoroutineScope(Dispatchers.IO + createErrorHandler(activity)).launch {
                tokenRepoManager = TokenRepoManager(activity, rawDBPassword)
                casLoginPresenter = CASLoginPresenter(
                    activity,
                    tokenRepoManager,
                    preferenceService,
                    NetworkChecker(activity)
                )

                // On success, user data is loaded on the main thread. On failure, the progress is
                // hidden first and the reason then decides what the user sees.
                casLoginPresenter.startCASLogin(activity).run {
                    when (this) {
                        is LoginResponse.LoginSuccessful -> withContext(Dispatchers.Main) {
                            casLoginPresenter.loadUserData()
                        }

                        is LoginResponse.LoginFailed -> withContext(Dispatchers.Main) {
                            activity.hideProgress()
                            // A user cancel or a session timeout closes the activity without a
                            // message, while any other reason shows the text from
                            // LoginFailureMapper.
                            if (reason == LoginFailureReason.USER_CANCELLED || reason == LoginFailureReason.SESSION_TIMEOUT) {
                                activity.finish()
                            } else {
                                activity.showError(LoginFailureMapper.mapLoginFailure(reason))
                            }
                        }
                    }
                }
            }
        } else {
            activity.hideProgress()
            activity.showMasterPasswordError()
        }
    }

    private fun loginWithStoredCredentials(rawDBPassword: ByteArray?) {
        // A null key never opens the database, and a null from getOrCreate also leads to the error
        // branch.
        val userDatabase =
            if (rawDBPassword != null) AppDatabase.getOrCreate(activity, rawDBPassword) else null

        if (userDatabase != null) {
            // Takes the first stored user row, so the table must hold at least one.
            val userCredentials = userDatabase.userDao().all[0]
            manager.login(
                BankCredentials(
                    preferenceService.bankCode,
                    userCredentials.vrnk,
                    userCredentials.pin
                )
            )
        } else {
            activity.hideProgress()
            activity.showMasterPasswordError()
        }
    }

    fun closeDatabase() {
        if (preferenceService.isMigrated) {
            // Closes only when startOKPLogin has already set tokenRepoManager.
            if (::tokenRepoManager.isInitialized) {
                // Copied to a local so the coroutine closes the instance present now, even if a
                // later startOKPLogin replaces the field.
                val repoManager = tokenRepoManager
                CoroutineScope(Dispatchers.IO + createErrorHandler(activity)).launch {
                    repoManager.closeDatabase()
                }
            }
        } else {
            // On the non-migrated path, getOrCreate is called with a null key and whatever it
            // returns, if anything, is closed.
            AppDatabase.getOrCreate(activity, null)?.close()
        }
    }

    fun handleDatabaseKey(rawDBPassword: ByteArray? = null) {
        // Saved even when null, so continueWithNewUser after a failed unlock reaches the null
        // branch of startOKPLogin and shows the master password error again.
        databaseKey = rawDBPassword
        if (preferenceService.isMigrated) {
            startOKPLogin(rawDBPassword)
        } else {
            loginWithStoredCredentials(rawDBPassword)
        }
    }

    fun loadPersonalInfo() = manager.loadPersonalInfo()

    /**
     * The user accepts that another account logged in: the token login runs again with the key of
     * the last unlock, now without the previous user's tokens.
     */
    fun continueWithNewUser() {
        startOKPLogin(databaseKey)
    }

    fun loginWithMasterPassword(rawMasterPassword: String) {
        activity.clearError()
        activity.showProgress(R.string.message_progress_authentication)

        val cryptoParametersMP = preferenceService.cryptoParametersMP
        // The same password and salt always give the same transfer key. A null result from
        // decryptPassword is passed on and ends in the master password error.
        val transferKey = CryptoUtils().deriveKey(
            rawMasterPassword.toCharArray(),
            cryptoParametersMP.userSalt
        )
        var rawDBPassword: ByteArray? =
            CryptoHelper.helper.decryptPassword(
                cryptoParametersMP.encryptedDatabasePassword,
                transferKey,
                cryptoParametersMP.iv
            )
        // The password is only stored when the salt is 32 bytes long
        if (rawDBPassword != null && cryptoParametersMP.userSalt.size == 32) {
            CryptoHelper.helper.storeEncryptedPassword(
                rawMasterPassword,
                rawDBPassword,
                preferenceService
            )
        }

        handleDatabaseKey(rawDBPassword)
    }

    fun loginWithPin(pin: String) {
        activity.clearError()

        val cryptoParametersMP = preferenceService.cryptoParametersMP
        val transferKey = CryptoUtils().deriveKey(pin.toCharArray(), cryptoParametersMP.userSalt)
        val rawDBPassword: ByteArray? =
            CryptoHelper.helper.decryptPassword(
                cryptoParametersMP.encryptedDatabasePassword,
                transferKey,
                cryptoParametersMP.iv
            )

        // Unlike the master password path, this shows no progress and does not call
        // handleDatabaseKey here, because the decrypted password is given to the biometric prompt.
        val cryptoObject = BiometricAuth.helper.createCryptoObject(
            activity,
            1
        )
        // Both a crypto object and a decrypted password are needed. If either is null, only the
        // error is shown, since no progress was started.
        if (cryptoObject != null && rawDBPassword != null) {
            val biometricPrompt =
                BiometricAuth.helper.createPrompt(
                    activity,
                    rawDBPassword,
                    1,
                    3
                )!!
            val promptInfo = BiometricAuth.helper.createPromptInfo(
                activity,
                3
            )!!
            biometricPrompt.authenticate(promptInfo, cryptoObject)
        } else {
            activity.showMasterPasswordError()
        }
    }

    @Suppress("unused")
    fun loginWithDbPassword(rawDBPassword: ByteArray) {
        // Progress is shown before handleDatabaseKey because both of its failure branches hide it.
        activity.showProgress(R.string.message_progress_authentication)
        activity.clearError()
        handleDatabaseKey(rawDBPassword)
    }

    companion object
}
