/*
 * Wraps androidx BiometricPrompt for two flows: a plain gate that accepts biometrics or the screen
 * lock, and a crypto flow that encrypts or decrypts a database password with an AES/GCM key held
 * in the Android KeyStore under the alias "BioKey". In the crypto flow, createCryptoObject
 * initialises a Cipher, createPromptInfo builds the dialog texts from an integer code, and the
 * callback from createPrompt runs the cipher after a successful prompt and reports to
 * AuthActivity.onCryptoResult. Errors either show a dialog, offer a retry with a fresh
 * CryptoObject, or end with a null result. The IV stored in
 * AppPreferencesDataSource.cryptoParametersBio and the KeyStore key are shared state that must
 * stay in step, so both are cleared or replaced together when the key can no longer be used.
 */
package de.evtavo.android.vrwallet_module.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.login.CryptoParametersBio
import app.payment.remote.AuthenticationManager
import app.resources3.ResourceIds
import app.ui.UiHelper
import nordarex.NordaRex
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController
import util.Log2
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Has no instance state; all behaviour is reached through the companion object, and AuthActivity
 * is the base class the crypto flow reports to.
 */
class BiometricAuth {


    companion object helper {
        
        /**
         * Shows a prompt and handles the outcome only inside the callback. A timeout offers the
         * confirm-credential dialog, a user cancel is only logged and leaves the activity open,
         * and any other error shows an error dialog whose action resets the current transaction
         * and finishes the activity.
         */
        fun authenticate(activity: AppCompatActivity) {
            // Only logs the capability check; its result does not stop the prompt from being
            // shown.
            logBiometricStatus(activity)

            val authenticationManager = AuthenticationManager(activity)
            val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    Log2.logVerbose("BiometricsHelper", "BIOMETRIC PROMPT onAuthenticationError: $errString errorCode=$errorCode")
                    NordaRex.log("CardPayResponseActivity: BIOMETRIC PROMPT onAuthenticationError: $errString errorCode=$errorCode")

                    // ERROR_TIMEOUT uses the FACE_ID dialog variant, while the keystore failure
                    // after a success uses AUTHENTICATION_NOT_SUPPORTED; both lead to the same
                    // retry-or-cancel choice in handleAuthResult.
                    when (errorCode) {
                        BiometricPrompt.ERROR_TIMEOUT -> handleAuthResult(authenticationManager, DialogType.AUTHENTICATION_NOT_SUPPORTED_FACE_ID, activity)
                        BiometricPrompt.ERROR_USER_CANCELED -> Log2.logVerbose("BiometricsHelper", "BIOMETRIC PROMPT onAuthenticationError: $errString ERROR_USER_CANCELED $errorCode")
                        else ->
                            UiHelper.showImageDialogWithAction(activity, WalletErrorType.AUTHENTICATION_ERROR) {
                                finishActivity(activity)
                            }
                    }
                }

                // Does the same two steps as cancelAuth: the transaction is reset before the
                // activity closes.
                private fun finishActivity(activity: AppCompatActivity) {
                    CpApplicationController.getInstance().resetCurrentTransaction2()
                    activity.finish()
                }

                // BiometricPrompt calls this for a rejected attempt while the prompt stays open,
                // so there is nothing to do but log.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Log2.logVerbose("BiometricsHelper", "BIOMETRIC PROMPT onAuthenticationFailed")
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    Log2.logVerbose("BiometricsHelper", "BIOMETRIC PROMPT onAuthenticationSucceeded: $result")
                    // A successful prompt is followed by a second check through
                    // authenticateWithKeystore. Only a false result is acted on here, by offering
                    // the confirm-credential fallback.
                    val isAuthenticated = authenticationManager.authenticateWithKeystore()
                    if (!isAuthenticated) {
                        handleAuthResult(authenticationManager, DialogType.AUTHENTICATION_NOT_SUPPORTED, activity)
                    }
                }
            }

            showPrompt(activity.getString(ResourceIds.authenticationRequiredTitle), activity.getString(ResourceIds.authenticationRequiredDescription), authenticationCallback, activity)
        }


        /**
         * Builds the prompt but does not show it: the caller must call authenticate with a
         * PromptInfo and the CryptoObject from createCryptoObject. mode is a Cipher mode and
         * decides the encrypt flag passed to onCryptoResult, code selects which texts and error
         * branches apply, and dBPassword is the input to doFinal (plaintext when encrypting,
         * ciphertext when decrypting).
         */
        fun createPrompt(activity: AuthActivity, dBPassword: ByteArray, mode: Int, code: Int): BiometricPrompt {

            // The main executor runs the callbacks on the UI thread, so they can show dialogs
            // directly.
            val executor = ContextCompat.getMainExecutor(activity.applicationContext)
            val authenticationCallback: BiometricPrompt.AuthenticationCallback = object: BiometricPrompt.AuthenticationCallback() {

                // Biometrischer Auth-Vorgang wurde in irgendeiner Form aborted
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {

                    NordaRex.log("BiometricsHelper: $errorCode :: $errString")
                    when (errorCode) {

                        // Cancel and the negative button give a null result only for code 2
                        // (encrypt=false) and code 3 (encrypt=true); any other code gets no
                        // onCryptoResult call.
                        BiometricPrompt.ERROR_USER_CANCELED,
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                            if (code == 2) {
                                activity.onCryptoResult(null, false)
                            } else if (code == 3) {
                                activity.onCryptoResult(null, true)
                            }
                        }

                        // Zu viele ungültige Versuche
                        BiometricPrompt.ERROR_LOCKOUT -> {
                            // ERROR_LOCKOUT and ERROR_LOCKOUT_PERMANENT are handled identically.
                            dispatchFailureCode(activity, code)
                        }

                        // Maximale Anzahl an ungültigen Versuchen überschritten, Auth abgebrochen
                        BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                            dispatchFailureCode(activity, code)
                        }

                        // These listed errors and the else branch below both go to
                        // dispatchPromptError, so every other error code is handled the same way.
                        BiometricPrompt.ERROR_NO_BIOMETRICS,
                        BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL,
                        BiometricPrompt.ERROR_CANCELED,
                        BiometricPrompt.ERROR_HW_UNAVAILABLE,
                        BiometricPrompt.ERROR_HW_NOT_PRESENT,
                        BiometricPrompt.ERROR_UNABLE_TO_PROCESS,
                        BiometricPrompt.ERROR_TIMEOUT -> {
                            dispatchPromptError(activity, mode, dBPassword, code)
                        }

                        // Sonstige Fehler
                        else -> dispatchPromptError(activity, mode, dBPassword, code)
                    }
                    // The super call comes after the app-specific handling.
                    super.onAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    NordaRex.log("BiometricsHelper: Authentication failed for an unknown reason")
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    NordaRex.log("BiometricsHelper: Authentication was successful")
                    try {
                        // If the result carries no CryptoObject or no cipher, cipherBytes stays
                        // null and onCryptoResult is still called, with null.
                        val cryptoObject = result.cryptoObject
                        val cipher = cryptoObject?.cipher
                        val cipherBytes = cryptoObject?.let { cipherNotNull -> cipher?.doFinal(dBPassword) }

                        // The encrypt flag comes from mode, not from the prompt result: for
                        // example, with ENCRYPT_MODE the caller receives the ciphertext and true.
                        activity.onCryptoResult(cipherBytes, mode == Cipher.ENCRYPT_MODE)
                    } catch (e: Exception) {
                        UiHelper.showImageDialog(activity, WalletErrorType.BIOMETRICS_FAILED_AUTHENTICATION)
                        val preferences = AppPreferencesDataSource(activity)
                        preferences.cryptoParametersBio = null
                        deleteSecretKey()
                        logError(e)
                    }
                }
            }

            return BiometricPrompt(
                activity,
                executor,
                authenticationCallback
            )
        }

        /**
         * Builds a fresh CryptoObject for a possible retry before asking the user. If that fails,
         * only an error dialog is shown and onCryptoResult is never called. In ENCRYPT_MODE this
         * call already stores a new IV, even if the user then declines the retry.
         */
        private fun dispatchPromptError(
            activity: AuthActivity,
            mode: Int,
            dBPassword: ByteArray,
            code: Int
        ) {
            val biometricPrompt = createCryptoObject(activity, mode)

            if (biometricPrompt != null) {

                // Code 3 gets the settings-change wording; every other code gets the generic one.
                val errorCode = if (code == 3) {
                    WalletErrorType.BIOMETRICS_FAILED_UNKNOWN_REASON_SETTINGS_CHANGE
                } else {
                    WalletErrorType.BIOMETRICS_FAILED_UNKNOWN_REASON
                }

                UiHelper.showImageDialogWithActions(
                    activity,
                    errorCode,
                    {
                        showCryptoPrompt(activity, dBPassword, mode, code, biometricPrompt)
                    },
                    {
                        completeAuth(activity, mode)
                    }
                )

            } else {
                UiHelper.showImageDialog(activity, WalletErrorType.BIOMETRICS_FAILED_AUTHENTICATION)
            }
        }

        /**
         * The retry goes through createPrompt with the same arguments, so it has the same error
         * handling, and each further error offers yet another retry.
         */
        private fun showCryptoPrompt(
            activity: AuthActivity,
            dBPassword: ByteArray,
            mode: Int,
            code: Int,
            biometricPrompt: BiometricPrompt.CryptoObject
        ) {
            // The code value is passed as createPromptInfo's mode argument, because that function
            // picks its texts by code, not by Cipher mode.
            createPrompt(activity, dBPassword, mode, code).authenticate(
                createPromptInfo(
                    activity,
                    code
                ), biometricPrompt
            )
        }

        /**
         * Ends the flow without cipher output; the encrypt flag still mirrors the Cipher mode.
         */
        private fun completeAuth(
            activity: AuthActivity,
            mode: Int,
        ) {
            activity.onCryptoResult(null, mode == Cipher.ENCRYPT_MODE)
        }

        /**
         * Returns null when no key can be had, when DECRYPT_MODE has no stored IV, or when init
         * fails. The key requires user authentication, so the cipher returned here can only run
         * doFinal after a prompt has succeeded with this CryptoObject.
         */
        fun createCryptoObject(
            activity: AppCompatActivity,
            mode: Int
            ): BiometricPrompt.CryptoObject? {
                // Cipher ist quasi der AES-Algorithmus
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // secretKey ist das beim android KeyStore hinterlegte geheimnis
                val secretKey = getOrCreateSecretKey() ?: return null
                val preferenceService = AppPreferencesDataSource(activity)

                val biometryCryptoParameters = preferenceService.cryptoParametersBio
                val storedIv = biometryCryptoParameters?.iv

                // Decryption must reuse the IV saved when the password was encrypted. With any
                // other IV the GCM tag check fails at doFinal.
                if (mode == Cipher.DECRYPT_MODE && storedIv != null) {

                    // 128 is the GCM authentication tag length in bits.
                    val gcmParameterSpec = GCMParameterSpec(128, storedIv)

                    try {
                        cipher.init(mode, secretKey, gcmParameterSpec)
                    }
                    catch (e: KeyPermanentlyInvalidatedException) {
                        Log2.logException("BiometricsHelper", e.message, e)
                        NordaRex.log("BiometricsHelper: KeyPermanentlyInvalidatedException: Fingerabdruck des Nutzers wurde dauerhaft invalidiert. Biometrie wird deaktiviert.")
                        preferenceService.cryptoParametersBio = null
                        return null
                    }
                    catch (e: Exception) {
                        logError(e)
                        return null
                    }

                }
                else {
                    // Reaching this branch in any mode other than ENCRYPT_MODE means a decrypt
                    // without a stored IV, so there is nothing to decrypt with.
                    if (mode != Cipher.ENCRYPT_MODE) {
                        NordaRex.log("BiometricsHelper: Der DECRYPT_MODE wurde aufgerufen, ohne dass ein Bio-IV hinterlegt war.")
                        return null
                    }
                    // Fall ohne hinterlegtem IV (initialer Fall)
                    if (storedIv != null) {
                        NordaRex.log("BiometricsHelper: Der ENCRYPT_MODE wurde aufgerufen, obwohl in den SharedPrefs bereits ein Bio-IV hinterlegt ist. Dieser wird nun entfernt.")
                    }
                    try {
                        // Der crypto-Cipher wird auf Verschlüsselung geschaltet
                        cipher.init(mode, secretKey)
                    } catch (e: KeyPermanentlyInvalidatedException) {
                        // Wir holen uns einen komplett neuen SecretKey
                        NordaRex.log("BiometricsHelper: Vorhandener BioKey wird entfernt.")
                        // The old key is removed and a new one is generated under the same alias.
                        // Data encrypted with the old key can no longer be decrypted.
                        deleteSecretKey()
                        val newSecretKey = getOrCreateSecretKey() ?: return null
                        // Der neue secretKey wird mit dem crypto-Cipher auf verschlüsselung geschaltet
                        cipher.init(mode, newSecretKey)
                    } catch (e: Exception) {
                        logError(e)
                        return null
                    }

                    // Initialising without parameters in ENCRYPT_MODE makes the cipher generate a
                    // random IV. It is saved so that a later decrypt can rebuild the
                    // GCMParameterSpec.
                    val encryptionIv = cipher.iv
                    // Keeps the previous encryptedDatabasePassword (possibly null) next to the new
                    // IV. Until the new ciphertext is stored, the pair holds an old password that
                    // will not decrypt with this IV.
                    preferenceService.cryptoParametersBio =
                        CryptoParametersBio(biometryCryptoParameters?.encryptedDatabasePassword, encryptionIv)
                }

                return BiometricPrompt.CryptoObject(cipher)
        }
        
        /**
         * Uses the no-argument canAuthenticate, unlike canAuthenticate below. Any status not
         * listed logs an empty message.
         */
        private fun logBiometricStatus(context: Context) {
            val biometricManager = BiometricManager.from(context)

            val message = when (biometricManager.canAuthenticate()) {
                BiometricManager.BIOMETRIC_SUCCESS -> "App can authenticate using biometrics."
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> "No biometric features available on this device."
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> "Biometric features are currently unavailable. Try again later."
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> "The user hasn't associated any biometric credentials with their account."
                else -> ""
            }
            Log2.logVerbose("BiometricsHelper", "BiometricManager says: $message")
            NordaRex.log("CardPayResponseActivity: BiometricManager says: $message")

        }


        /**
         * Despite its name, mode here is the flow code, not a Cipher mode. Code 3 gives the
         * activate texts with a cancel button, code 2 the login texts with a "don't use" button,
         * and any other value (for example 1) the login title with a use-password button.
         */
        fun createPromptInfo(activity: AppCompatActivity, mode: Int): BiometricPrompt.PromptInfo {

            val title: String
            val subtitle: String
            val negativeButtonText: String

            when(mode) {
                3 -> {
                    title = activity.getString(ResourceIds.activateBiometrics)
                    subtitle = activity.getString(ResourceIds.confirmBiometrics)
                    negativeButtonText = activity.getString(ResourceIds.cancel)
                }
                2 -> {
                    title = activity.getString(ResourceIds.loginWithBiometrics)
                    subtitle = activity.getString(ResourceIds.confirmBiometrics)
                    negativeButtonText = activity.getString(ResourceIds.dontUseBiometrics)
                }
                else -> {
                    title = activity.getString(ResourceIds.loginWithBiometrics)
                    subtitle = activity.getString(ResourceIds.biometricsDialogMessage)
                    negativeButtonText = activity.getString(ResourceIds.usePassword)
                }
            }

            // The chosen subtitle text is shown as the description, and the subtitle itself is
            // left empty. A negative button text is mandatory here because device credentials are
            // not allowed. Without required confirmation, passive biometrics such as face unlock
            // finish without an extra tap.
            return BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle("")
                .setDescription(subtitle)
                .setConfirmationRequired(false)
                .setNegativeButtonText(negativeButtonText)
                .build()
        }

        /**
         * Allowing device credentials means the prompt has no negative button, so no button text
         * is set.
         */
        private fun showPrompt(
            title: String,
            subtitle: String,
            authenticationCallback: BiometricPrompt.AuthenticationCallback,
            activity: AppCompatActivity
        ) {


            val executor = ContextCompat.getMainExecutor(activity)
            val biometricPrompt = BiometricPrompt(activity, executor, authenticationCallback)

            // DEVICE_CREDENTIAL, also Bildschirm-Sperre, ist erlaubt
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setDescription(subtitle)
                .setDeviceCredentialAllowed(true)
                .setConfirmationRequired(true)
                .build()

            biometricPrompt.authenticate(promptInfo)
        }

        private fun logError(e: Exception) {
            NordaRex.log("BiometricsHelper:$e, Message: ${e.message}. Cause: ${e.cause}, Message ${e.cause?.message}")
        }

        /**
         * The AndroidKeyStore instance must be loaded before it can be queried. A failed lookup is
         * logged and treated like a missing key, so a new key is generated.
         */
        private fun getOrCreateSecretKey(): SecretKey? {

            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

            // Wenn der secretKey vorhanden ist, wird er zurück gegeben
            var secretKey: Key? = null

            try {
                secretKey = keyStore.getKey("BioKey", null)
            } catch (e: Exception) {
                logError(e)
            }

            if (secretKey == null) {
                try {
                    NordaRex.log("BiometricsHelper: Neuer SecretKey wird erzeugt.")
                    // An AES key for GCM with no padding that can only be used after user
                    // authentication. These settings must match the "AES/GCM/NoPadding"
                    // transformation in createCryptoObject, or cipher.init fails.
                    val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                        "BioKey",
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setUserAuthenticationRequired(true)
                        .build()

                    val keyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore"
                    )
                    keyGenerator.init(keyGenParameterSpec)

                    secretKey = keyGenerator.generateKey()
                } catch (e: Exception) {
                    logError(e)
                    return null
                }
            }

            // secretKey is non-null here: it was either found or just generated, since a
            // generation failure already returned null.
            return secretKey as SecretKey
        }

        /**
         * Removes only the KeyStore entry. Callers clear cryptoParametersBio themselves, as the
         * success callback's catch block does.
         */
        fun deleteSecretKey() {
            NordaRex.log("BiometricsHelper: SecretKey wird entfernt.")
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            keyStore.deleteEntry("BioKey")
        }
        
        /**
         * The positive action starts the system confirm-credential screen, and the negative one
         * resets the transaction and finishes the activity.
         */
        @Suppress("UWG-016")
        private fun handleAuthResult(
            authenticationManager: AuthenticationManager,
            dialogType: DialogType,
            activity: AppCompatActivity
        ) {
            UiHelper.showDialogWithActions(
                activity, dialogType,
                { startAuth(activity, authenticationManager) },
                { cancelAuth(activity) }
            )
        }

        /**
         * The outcome arrives in the activity's onActivityResult with request code 1, not in this
         * class.
         */
        private fun startAuth(
            activity: AppCompatActivity,
            authenticationManager: AuthenticationManager
        ) {
            activity.startActivityForResult(
                authenticationManager.createConfirmCredentialIntent(
                    activity.getString(ResourceIds.authenticationRequiredTitle),
                    activity.getString(ResourceIds.authenticationRequiredDescription)),
                1
            )
        }

        private fun cancelAuth(activity: AppCompatActivity) {
            CpApplicationController.getInstance().resetCurrentTransaction2()
            activity.finish()
        }

        /**
         * Code 1 and code 3 only show a dialog. Code 2 also reports a null result with
         * encrypt=false when the dialog action runs. Any other code does nothing.
         */
        private fun dispatchFailureCode(activity: AuthActivity, code: Int) {

            when (code) {
                1 -> {
                    UiHelper.showImageDialog(activity, WalletErrorType.BIOMETRICS_FAILED_TOO_MANY_ATTEMPTS_LOGIN)
                }
                2 -> {
                    UiHelper.showImageDialogWithAction(
                        activity,
                        WalletErrorType.BIOMETRICS_FAILED_TOO_MANY_ATTEMPTS_REGISTRATION
                    ) {
                        activity.onCryptoResult(null, false)
                    }
                }
                3 -> {
                    UiHelper.showImageDialog(
                        activity,
                        WalletErrorType.BIOMETRICS_FAILED_TOO_MANY_ATTEMPTS_SETTINGS_CHANGE
                    )
                }
            }
        }

        /**
         * Returns the raw BiometricManager status for strong (class 3) biometrics only, for
         * example BIOMETRIC_SUCCESS or BIOMETRIC_ERROR_NONE_ENROLLED.
         */
        @Suppress("UWG-016")
        fun canAuthenticate(context: Context): Int {
            return BiometricManager
                .from(context)
                .canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
                )
        }

        /**
         * The result comes back to the activity with request code 1004.
         */
        fun openSecuritySettings(activity: Activity) {
            activity.startActivityForResult(Intent(Settings.ACTION_SECURITY_SETTINGS), 1004)
        }
    }
    
    /**
     * Activities that use createPrompt must extend this class. onCryptoResult receives the cipher
     * output, or null when the prompt was skipped or failed, together with whether the flow was
     * encrypting.
     */
    abstract class AuthActivity : AppCompatActivity() {
        abstract fun onCryptoResult(cipherBytes: ByteArray?, encrypt: Boolean)
    }
}
