/*
 * Re-checks the user's master password, with an optional biometric unlock, before returning
 * RESULT_OK to the caller. onCreate wires the views, loads any stored biometric parameters and may
 * open the biometric prompt at once; typed passwords go to the presenter through
 * loginWithMasterPassword or loginWithPin. Biometric results arrive in onCryptoResult, which
 * either stores freshly encrypted data or hands a decrypted database password to the presenter.
 * The presenter reports back through the view callbacks: startTwoFactorReservation starts a TAN
 * process, whose response leads to onLoginNavigate, and onLoginSuccessful ends in navigateToHome.
 * The fields storedKeys, loginAfterBiometrics and progressDialog carry state between these
 * callbacks.
 */
package de.evtavo.android.vrwallet_module.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.SyncBroadcastHelper
import app.ui.UiHelper
import databinding.ActivityValidateMasterpasswordBinding
import app.login.CryptoParametersBio
import app.payment.remote.LoginManager
import nordarex.NordaRex
import config.AppConfig
import util.Log2
import de.evtavo.android.vrwallet_module.R
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.ui.login.cas.CASLoginPresenter
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessContract.Request as TanProcessRequest
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessContract.Response as TanProcessResponse
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessLauncher
import de.evtavo.android.vrwallet_module.ui.tan.TanView

/**
 * This Activity implements a login screen with password and optionally a biometric feature. It is used to check validity of a password.
 */
class ValidateMasterpasswordActivity : BiometricAuth.AuthActivity(), LoginManager.LoginView,
    CASLoginPresenter.CASLoginView, TanView {

    /**
     * The lateinit fields are assigned in onCreate; reading any of them earlier throws.
     */
    private lateinit var binding: ActivityValidateMasterpasswordBinding
    /**
     * Created lazily by showProgress and set back to null by hideProgress and onDestroy, so the
     * next showProgress builds a dialog with its own message.
     */
    private var progressDialog: ProgressDialog? = null
    private lateinit var preferenceService: AppPreferencesDataSource

    private lateinit var presenter: ValidateMasterpasswordPresenter

    private lateinit var buttonLogin: Button
    private lateinit var buttonLoginWithBiometrics: Button
    private lateinit var textInputMp: TextInputEditText
    private lateinit var textInputMpLayout: TextInputLayout

    /**
     * Loaded by checkBiometricAvailability; showBiometricPrompt reads it with !!, and
     * checkBiometricAvailability only opens the prompt after finding an encrypted password here.
     */
    private var storedKeys: CryptoParametersBio? = null
    /**
     * Set to true only by the BIOMETRICS_DEACTIVATED dialog; onCryptoResult uses it in encrypt
     * mode to choose between continuing the login and finishing.
     */
    private var loginAfterBiometrics: Boolean = false

    /**
     * Every TanView method of this class delegates to this launcher.
     */
    private val tanProcessLauncher = TanProcessLauncher()

    companion object {
        private const val TAG = "ValidateMasterpasswordActivity"

        // The intent carries no extras, so setupListeners reads isBiometricsActivation as false
        // unless the caller adds it.
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ValidateMasterpasswordActivity::class.java)
        }
    }

    /**
     * setResult runs before finish so the caller receives RESULT_OK; the database is closed and
     * the pending TAN flag cleared before the broadcasts and the sync check are sent.
     */
    override fun navigateToHome() {
        presenter.closeDatabase()
        AppConfig.getInstance().setTanPending(false)
        setResult(Activity.RESULT_OK)
        sendCardOverviewUpdate()
        checkSyncNeeded()
        preferenceService.setAuthorizedWithBankingLogin(true)
        // close login-wait screen
        hideProgress()
        Log2.logDebug(TAG, "closing login")
        finish()
    }

    /**
     * Sends the fixed request code 200 with the transaction, user and auth mode; the response
     * comes back through the callback registered in onCreate, which calls onLoginNavigate.
     */
    override fun startTwoFactorReservation(transactionId: String, authMode: String, userId: String) {
        Log2.logDebug(TAG, "store order details, start TAN handling with transaction $transactionId and Benutzerkennung $userId")
        launchFromActivity(this@ValidateMasterpasswordActivity, TanProcessRequest(200, transactionId, userId, authMode))
    }

    override fun launchFromActivity(activity: AppCompatActivity, request: TanProcessRequest) {
        tanProcessLauncher.launchFromActivity(activity, request)
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        tanProcessLauncher.handleActivityResult(requestCode, resultCode, data)
    }

    override fun registerActivityCallback(activity: AppCompatActivity, response: (TanProcessResponse) -> Unit) {
        tanProcessLauncher.registerActivityCallback(activity, response)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TAN results are forwarded to the launcher. They come back through registerActivityCallback and
        // continue the login via the presenter.
        handleActivityResult(requestCode, resultCode, data)
    }

    // Handle the encryptedPACode
    override fun onCryptoResult(decryptedData: ByteArray?, isNeedToEncrypt: Boolean) {
        // isNeedToEncrypt selects the mode: in encrypt mode the returned bytes replace the stored
        // encrypted password, otherwise they are the database password passed to the presenter.
        if (decryptedData != null) {
            // Keys are valid and data was successfully decrypted
            if (isNeedToEncrypt) {
                // Only the data is replaced; the earlier iv is kept and is null when no parameters
                // were stored.
                val cryptoParameters = preferenceService.getCryptoParametersBio()
                val iv = cryptoParameters?.iv
                preferenceService.setCryptoParametersBio(CryptoParametersBio(decryptedData, iv))
                if (loginAfterBiometrics) {
                    submitMasterPassword()
                } else {
                    finish()
                }
            } else {
                presenter.loginWithDbPassword(decryptedData)
            }
        } else {
            // keys are invalid
            if (isNeedToEncrypt && !loginAfterBiometrics) {
                finish()
            }
            // The two checks exclude each other; with isNeedToEncrypt false and null data neither
            // runs, and the screen stays open for typed input.
            if (isNeedToEncrypt && loginAfterBiometrics) {
                submitMasterPassword()
            }
        }
    }

    override fun onLoginSuccessful() {
        navigateToHome()
    }

    /**
     * Every throwable shows the same technical error dialog; the progress dialog is not hidden
     * here.
     */
    override fun onError(t: Throwable) {
        UiHelper.showImageDialog(this, WalletErrorType.TECHNICAL_ERROR)
    }

    /**
     * The dialog is dismissed before super.onDestroy so it doesn't outlive the activity window.
     */
    override fun onDestroy() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    override fun onLoginNavigate() {
        presenter.loadPersonalInfo()
    }

    /**
     * The first action continues with the new user; the second closes the database and finishes
     * without setting a result.
     */
    override fun onUserChanged() {
        // present information to the user
        UiHelper.showImageDialogWithActions(this,
            WalletErrorType.USER_ID_NOT_MATCHING,
            {
                presenter.continueWithNewUser()
            },
            {
                presenter.closeDatabase()
                finish()
            }
        )
    }

    override fun clearErrorState() {
        textInputMp.text?.clear()
    }

    /**
     * runOnUiThread lets the presenter call this from any thread. messageId only takes effect when
     * a new dialog is built, so an existing dialog keeps its old message. Cancelling the dialog
     * finishes the activity.
     */
    override fun showProgress(messageId: Int) {
        Log2.logDebug(TAG, "showLoading + $messageId + , progressDialog == null? ${progressDialog == null}")
        runOnUiThread {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this).apply {
                    setCanceledOnTouchOutside(false)
                    isIndeterminate = true
                    setMessage(getString(messageId))
                    setOnCancelListener { finish() }
                }
            }
            // Showing a dialog on a finishing or destroyed activity is skipped.
            if (!isFinishing && !isDestroyed) {
                progressDialog?.show()
            }
        }
    }

    /**
     * Only a showing dialog is dismissed and cleared; a dialog that exists but isn't showing stays
     * referenced and is reused by the next showProgress.
     */
    override fun hideProgress() {
        Log2.logDebug(TAG, "hideLoading: isShowing? ${progressDialog?.isShowing ?: false}")
        runOnUiThread {
            if (!isFinishing && !isDestroyed && progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        }
    }

    /**
     * The isBiometricsActivation extra selects the login path: true sends the text to
     * loginWithPin, false to loginWithMasterPassword.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // Set different actions on click based on if the user is just activating biometrics or want to login with biometrics
        val isBiometricsActivation = intent.extras?.getBoolean("isBiometricsActivation", false) ?: false
        if (isBiometricsActivation) {
            binding.textviewValidateMpTitle.setText(R.string.validate_mp_biometrics_activation_title)
            buttonLogin.setOnClickListener { submitMasterPasswordForActivation() }
        } else {
            buttonLogin.setOnClickListener { submitMasterPassword() }
        }

        buttonLoginWithBiometrics.setOnClickListener {
            showBiometricPrompt()
        }

        // Returning true consumes the touch after the keyboard is hidden and focus is dropped.
        binding.containerValidateMp.setOnTouchListener { _, _ ->
            // Hide the keyboard and drop the focus of the password field
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            textInputMp.clearFocus()
            true
        }

        // Focusing the field clears both the error and the typed text; the password toggle icon is
        // only shown while the field has focus.
        textInputMp.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                clearError()
                clearErrorState()
                textInputMpLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            } else {
                textInputMpLayout.endIconMode = TextInputLayout.END_ICON_NONE
            }
        }

        textInputMp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // The button enables from five characters: "abcd" leaves it disabled, "abcde" enables
            // it.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                buttonLogin.isEnabled = p0 != null && p0.length >= 5
            }
        })
    }

    /**
     * Nothing happens unless an encrypted password is stored. With BIOMETRIC_SUCCESS the button
     * and the prompt appear at once; NONE_ENROLLED deletes the stored parameters, so later
     * launches skip this check. Any code not listed is ignored.
     */
    private fun checkBiometricAvailability() {
        storedKeys = preferenceService.getCryptoParametersBio()
        if (storedKeys?.encryptedDatabasePassword != null) {
            when (BiometricAuth.canAuthenticate(this)) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    showBiometricButton()
                    showBiometricPrompt()
                }
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                    NordaRex.log("$TAG: Biometric features are currently unavailable.")
                }
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                    NordaRex.log("$TAG: No biometric features available on this device.")
                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    NordaRex.log("$TAG: Biometric features are currently unavailable.")
                    preferenceService.setCryptoParametersBio(null)
                }
            }
        }
    }

    /**
     * When no crypto object can be created, the biometric button is hidden; the dialog action then
     * routes the login button to loginWithPin and sets loginAfterBiometrics, so the next
     * encrypt-mode result continues the login.
     */
    private fun showBiometricPrompt() {
        val biometricHelper = BiometricAuth
        val cryptoObject = biometricHelper.createCryptoObject(this, 2)
        if (cryptoObject != null) {
            val ciphertext = storedKeys!!.encryptedDatabasePassword!!
            val callback = biometricHelper.createPrompt(this, ciphertext, 2, 1)!!
            val promptInfo = biometricHelper.createPromptInfo(this, 1)!!
            callback.authenticate(promptInfo, cryptoObject)
        } else {
            hideBiometricButton()
            UiHelper.showImageDialogWithAction(this, WalletErrorType.BIOMETRICS_DEACTIVATED) {
                buttonLogin.setOnClickListener { submitMasterPasswordForActivation() }
                loginAfterBiometrics = true
            }
        }
    }

    private fun submitMasterPasswordForActivation() {
        presenter.loginWithPin(textInputMp.text.toString())
    }

    private fun submitMasterPassword() {
        presenter.loginWithMasterPassword(textInputMp.text.toString())
    }

    /**
     * With the biometric button gone, the login button gets the vertical margin from
     * button_validate_mp_margin; showBiometricButton sets these margins back to zero.
     */
    private fun hideBiometricButton() {
        buttonLoginWithBiometrics.visibility = View.GONE
        val layoutParams = buttonLogin.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(buttonLogin.marginStart,
            resources.getDimension(R.dimen.button_validate_mp_margin).toInt(), buttonLogin.marginEnd,
            resources.getDimension(R.dimen.button_validate_mp_margin).toInt())
        buttonLogin.layoutParams = layoutParams
    }

    private fun showBiometricButton() {
        buttonLoginWithBiometrics.visibility = View.VISIBLE
        val layoutParams = buttonLogin.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(buttonLogin.marginStart, 0, buttonLogin.marginEnd, 0)
        buttonLogin.layoutParams = layoutParams
    }

    /**
     * Passes the value under the key "vrnk" and finishes this screen, so back navigation skips it.
     */
    private fun openLoginWithVrnk(extra: String) {
        val loginActivityIntent = LoginActivity.createIntent(this)
        loginActivityIntent.putExtra("vrnk", extra)
        startActivity(loginActivityIntent)
        finish()
    }

    // sync payments
    private fun checkSyncNeeded() {
        if (preferenceService.isSyncNeeded) {
            SyncBroadcastHelper.sendSyncPaymentEvent(this, TAG)
        }
    }

    /**
     * LocalBroadcastManager delivers the intent only to receivers inside this app process.
     */
    private fun sendCardOverviewUpdate() {
        Log2.logDebug(TAG, "Send Broadcast to: card_overview_update")
        val intentLocal = Intent("card_overview_update")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentLocal)
    }

    fun clearError() {
        textInputMpLayout.error = null
    }

    /**
     * Closing the dialog finishes the activity without setting a result.
     */
    fun showError(walletErrorType: WalletErrorType) {
        UiHelper.showImageDialogWithAction(this, walletErrorType) {
           finish()
        }
    }

    fun showMasterPasswordError() {
        textInputMpLayout.error = getString(R.string.validate_mp_error_invalid)
    }

    /**
     * A null vrnk shows nothing, leaving the user on the password screen.
     */
    fun showPinUpdateFailure(vrnk: String?) {
        if (vrnk != null) {
            UiHelper.showDialogWithPositiveAction(
                this, DialogType.LOGIN_FAILED_PIN_UPDATE_AFTER_CHANGE
            ) { openLoginWithVrnk(vrnk) }
        }
    }

    /**
     * preferenceService, presenter and the view fields must be assigned before setupListeners and
     * checkBiometricAvailability, since both read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityValidateMasterpasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        preferenceService = AppPreferencesDataSource(this)

        // The presenter receives this activity as its view and calls the callbacks above.
        presenter = ValidateMasterpasswordPresenter(this, preferenceService)

        buttonLogin = binding.buttonValidateMp
        buttonLoginWithBiometrics = binding.buttonValidateBiometrics
        textInputMp = binding.edittextValidateMp
        textInputMpLayout = binding.textInputLayoutValidateMp

        setupListeners()
        checkBiometricAvailability()

        // Have the activity to listen to TAN results. It will propagate them to the presenter.
        registerActivityCallback(this) { onLoginNavigate() }
    }
}
