/*
 * Lets the user set a new master password by typing it twice, and offers a biometric step whose
 * outcome is stored before the login screen opens. Text watchers on both fields check length and
 * match through CryptoHelper.helper on every keystroke. They colour the requirement label, show a
 * mismatch error on the repeat field and enable the submit button only when both checks pass.
 * Submitting hands the first field's text to the presenter. startBiometricAuth either runs an
 * encrypt-mode prompt or reports a null key to onCryptoResult, which updates the stored biometric
 * parameters and asks the presenter to open the login screen.
 */
package de.evtavo.android.vrwallet_module.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.biometric.BiometricManager
import app.login.CreateMasterpasswordPresenter
import app.login.CryptoParametersBio
import app.resources3.ColorRes
import app.resources3.DrawableIds2
import app.resources3.ResourceIds
import app.ui.binding.FormInputBinding
import nordarex.NordaRex
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.core.content.ContextCompat as ResourceLoader
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.ui.banksearch.BankSearchActivity
import javax.crypto.Cipher
import util.Log2

/**
 * Class representing activity with Input fields for repeated entering of password, visible for the user.
 */
class CreateMasterpasswordActivity : BiometricAuth.AuthActivity() {

    /**
     * Inflated in onCreate; every lateinit view field below is read from it, so none of them may
     * be touched before onCreate has run.
     */
    private lateinit var binding: FormInputBinding

    /**
     * Presenter responsible for creating the encrypted database and opening the login screen
     */
    private lateinit var presenter: CreateMasterpasswordPresenter

    /**
     * Service responsible for reading and storing preferences
     */
    private lateinit var preferenceService: AppPreferencesDataSource

    /**
     * First input field
     */
    private lateinit var textInputEnter: TextInputEditText

    /**
     * Layout for the first input field. Needed to display proper icons depending on state.
     */
    private lateinit var textInputEnterLayout: TextInputLayout

    /**
     * Second input field
     */
    private lateinit var textInputRepeat: TextInputEditText

    /**
     * Layout for the second input field. Needed to display proper icons depending on state.
     */
    private lateinit var textInputRepeatLayout: TextInputLayout

    /**
     * Label describing requirements for first password input.
     * Changes its background depending on satisfaction of requirements for password.
     */
    private lateinit var pwRequirementMinimumNumber: TextView

    /**
     * Button responsible for submitting information entered by user.
     * Depending on the entered passwords the button changes its state to active or inactive.
     */
    private lateinit var button: Button


    /**
     * Both stay null until onCreate loads them; the enter-field watcher swaps them in as the
     * requirement label's background.
     */
    private var unsatisfiedBackground: Drawable? = null
    private var satisfiedBackground: Drawable? = null

    /**
     * Wires the button, the form-wide touch handler, both focus handlers and both text watchers;
     * onCreate calls it once, after every view field is assigned.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        button.setOnClickListener {
            submitMasterPassword()
        }

        // Returning true consumes every touch on the form layout itself after the keyboard is
        // hidden.
        binding.formLayout.setOnTouchListener { _, _ ->
            // hide the soft keyboard when the form is touched
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            true
        }

        // The password toggle icon shows only while the field has focus. The requirement label is
        // hidden only when this field loses focus and both fields are empty; for example, leaving
        // the field with "a" typed in either field keeps it visible.
        textInputEnter.setOnFocusChangeListener { _, hasFocus ->
            val inputEnterIsFilled = textInputEnter.text.toString().isNotEmpty()
            val inputRepeatIsFilled = textInputRepeat.text.toString().isNotEmpty()
            textInputEnterLayout.setEndIconMode(if (hasFocus) TextInputLayout.END_ICON_PASSWORD_TOGGLE else TextInputLayout.END_ICON_NONE)
            binding.pwRequirementMinimumNumber.visibility =
                if (!hasFocus && !inputEnterIsFilled && !inputRepeatIsFilled) View.GONE else View.VISIBLE
        }

        // Same rule as the enter field, so the label stays visible while either field is focused
        // or holds text.
        textInputRepeat.setOnFocusChangeListener { _, hasFocus ->
            val inputEnterIsFilled = textInputEnter.text.toString().isNotEmpty()
            val inputRepeatIsFilled = textInputRepeat.text.toString().isNotEmpty()
            textInputRepeatLayout.setEndIconMode(if (hasFocus) TextInputLayout.END_ICON_PASSWORD_TOGGLE else TextInputLayout.END_ICON_NONE)
            binding.pwRequirementMinimumNumber.visibility =
                if (!hasFocus && !inputEnterIsFilled && !inputRepeatIsFilled) View.GONE else View.VISIBLE
        }

        addEnterTextWatcher()
        addRepeatTextWatcher()
    }

    /**
     * Only the first field is sent; the button that triggers this is enabled only after
     * updateButtonState found both fields long enough and equal.
     */
    private fun submitMasterPassword() {
        presenter.createEncryptedDatabase(textInputEnter.text.toString())
    }

    private fun addEnterTextWatcher() {
        textInputEnter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // On empty input only the label is reset; the repeat field keeps whatever error
                // state it already had.
                if (s.isNullOrEmpty()) {
                    pwRequirementMinimumNumber.background = unsatisfiedBackground
                } else {
                    val cryptoHelper = CryptoHelper.helper
                    if (cryptoHelper.isPasswordLongEnough(s)) {
                        pwRequirementMinimumNumber.background = satisfiedBackground
                    } else {
                        pwRequirementMinimumNumber.background = unsatisfiedBackground
                    }
                    // A mismatch is flagged only if the repeat field already has text, so typing
                    // the first password alone never marks the empty repeat field as wrong.
                    if (textInputRepeat.text.toString()
                            .isNotEmpty() && !cryptoHelper.passwordsMatch(
                            textInputEnter.text.toString(),
                            textInputRepeat.text.toString()
                        )
                    ) {
                        textInputRepeatLayout.setBoxBackgroundColor(getColor(ColorRes.errorBackground))
                        textInputRepeatLayout.error = getString(ResourceIds.passwordsDoNotMatch)
                    } else {
                        textInputRepeatLayout.setBoxBackgroundColor(getColor(ColorRes.defaultBackground))
                        textInputRepeatLayout.error = null
                    }
                }
                // Runs on every change, including clearing the field, so the button can turn off
                // again.
                updateButtonState()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    private fun addRepeatTextWatcher() {
        textInputRepeat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // An empty repeat field counts as no error. Otherwise both full texts are
                // compared, so "abc" against "ab" shows the error until the repeat field reaches
                // "abc".
                if (s.isNullOrEmpty() || CryptoHelper.helper.passwordsMatch(
                        textInputEnter.text.toString(),
                        textInputRepeat.text.toString()
                    )
                ) {
                    textInputRepeatLayout.setBoxBackgroundColor(getColor(ColorRes.defaultBackground))
                    textInputRepeatLayout.error = null
                } else {
                    textInputRepeatLayout.setBoxBackgroundColor(getColor(ColorRes.errorBackground))
                    textInputRepeatLayout.error = getString(ResourceIds.passwordsDoNotMatch)
                }
                updateButtonState()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    /**
     * All three checks must hold. For example, two equal but too-short entries still leave the
     * button disabled, as does one long-enough entry with a different repeat.
     */
    private fun updateButtonState() {
        val cryptoHelper = CryptoHelper.helper
        button.isEnabled =
            cryptoHelper.isPasswordLongEnough(
                textInputEnter.text!!
            ) && cryptoHelper.isPasswordLongEnough(
                textInputRepeat.text!!
            ) && cryptoHelper.passwordsMatch(
                textInputEnter.text.toString(),
                textInputRepeat.text.toString()
            )
    }

    /**
     * Callback called after result of starting a biometric authentication activity is received
     *
     * @param encryptedKey Encrypted data after authentication
     * @param success Whether or not authentication was successful
     */
    override fun onCryptoResult(encryptedKey: ByteArray?, success: Boolean) {
        // update biometric Crypto preferences
        if (encryptedKey != null) {
            // preserve IV
            val iv = preferenceService.getCryptoParametersBio()?.iv
            // Only the encrypted key is replaced; the IV from the previously stored parameters is
            // kept, or stays null if none were stored.
            preferenceService.setCryptoParametersBio(CryptoParametersBio(encryptedKey, iv))
        } else {
            // A null key, as every failure path in startBiometricAuth passes, clears the stored
            // biometric parameters.
            preferenceService.setCryptoParametersBio(null)
        }

        // Reached in both branches, so the login screen opens whether biometric setup succeeded or
        // not.
        presenter.openLoginScreen()
    }

    /**
     * Asks BiometricAuth.helper whether this device can authenticate. Only BIOMETRIC_SUCCESS with
     * a non-null crypto object shows a prompt; every other path calls onCryptoResult(null, false)
     * directly.
     */
    fun startBiometricAuth(): Boolean {
        val authenticationHelper = BiometricAuth.helper
        when (authenticationHelper.canAuthenticate(this)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                NordaRex.log("CreateMasterpasswordActivity: App can authenticate using biometrics.")
                // The crypto object is built for encryption; if it cannot be created, no prompt is
                // shown and the failure path runs instead.
                val cryptoObject = authenticationHelper.createCryptoObject(this, Cipher.ENCRYPT_MODE)
                if (cryptoObject != null) {
                    // The prompt is built with the presenter's encryption key; the non-null
                    // assertions throw if the helper returns null for the prompt or its info.
                    val biometricPrompt = authenticationHelper.createPrompt(
                        this,
                        presenter.getEncryptionKey(),
                        Cipher.ENCRYPT_MODE,
                        2
                    )!!

                    val info = authenticationHelper.createPromptInfo(
                        this,
                        2
                    )!!
                    // The prompt's outcome arrives asynchronously after this method has already
                    // returned.
                    biometricPrompt.authenticate(info, cryptoObject)
                } else {
                    onCryptoResult(null, false)
                }
            }
            // No enrolled biometrics, no hardware and any other status are each logged and end in
            // the same null-key result.
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                NordaRex.log("CreateMasterpasswordActivity: Biometric features are not enrolled.")
                onCryptoResult(null, false)
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                NordaRex.log("CreateMasterpasswordActivity: No biometric features available on this device.")
                onCryptoResult(null, false)
            }
            else -> {
                NordaRex.log("CreateMasterpasswordActivity: Biometric features are currently unavailable.")
                onCryptoResult(null, false)
            }
        }
        // The result is true on every path, whether or not a prompt was shown.
        return true
    }

    fun openBankSearch() {
        // Started with the application context rather than the activity.
        this.startActivity(
            BankSearchActivity.createIntent(
                this.applicationContext
            )
        )
        // Finishing removes this screen, so going back from bank search does not return here.
        this.finish()
    }

    /**
     * Creates an intent to use this activity
     * @param context The application context the app should use
     */
    companion object CreateMasterpasswordLauncher {
        /**
         * Builds an explicit intent for this activity; no extras are added.
         */
        fun createIntent(context: Context) = Intent(context, CreateMasterpasswordActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1004 restarts biometric authentication whatever the result code was; other
        // codes are left to the superclass.
        if (requestCode == 1004) {
            Log2.logDebug("CreateMasterpasswordActivity", resultCode.toString())
            // restart the biometric authentication
            startBiometricAuth()
        }
    }

    /**
     * Inflates activity view. Initializes presenter, listeners and components on the view that will be used during lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FormInputBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter receives this activity, so it must be created here before any listener can
        // call into it.
        presenter = CreateMasterpasswordPresenter(this)
        preferenceService = AppPreferencesDataSource(this)

        button = binding.buttonLogin
        textInputEnter = binding.edittextCreateMpEnter
        textInputEnterLayout = binding.textInputLayoutCreateMpEnter
        textInputRepeat = binding.edittextCreateMpRepeat
        textInputRepeatLayout = binding.textInputLayoutCreateMpRepeat
        // All view fields are assigned before setupListeners, whose listeners read them.
        pwRequirementMinimumNumber = binding.pwRequirementMinimumNumber


        // Loaded before listeners are attached, so the first text change finds non-null drawables.
        unsatisfiedBackground = ResourceLoader.getDrawable(this, DrawableIds2.requirementUnsatisfied)
        satisfiedBackground = ResourceLoader.getDrawable(this,  DrawableIds2.requirementSatisfied)

        setupListeners()
    }
}
