/*
 * Shows a login form with a vrnk field and a PIN field, and passes the entered values plus the
 * stored bank code to a LoginManager created with this activity as its view. The manager answers
 * through the overridden view methods: showProgress and hideProgress share one ProgressDialog,
 * clearErrorState empties the PIN, startTwoFactorReservation hands off to the TAN flow of the
 * TanProcessLauncher delegate, and navigateToHome ends the login. onCreate must assign the
 * lateinit views before setupListeners and prefillVrnk run, because both read them.
 */
package de.evtavo.android.vrwallet_module.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.SyncBroadcastHelper
import app.login.BankCredentials
import app.payment.remote.LoginManager
import app.ui.binding.TextInputFormBinding
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessContract
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessLauncher
import de.evtavo.android.vrwallet_module.ui.tan.TanView
import util.Log2

/**
 * Provides form for [BankCredentials]
 */
class LoginActivity : AppCompatActivity(), LoginManager.LoginView, TanView by TanProcessLauncher() {

    private lateinit var binding: TextInputFormBinding
    /**
     * Created by showProgressDialog and reused while non-null; set back to null only after
     * dismissProgress dismisses it or in onDestroy.
     */
    private var progressDialog: ProgressDialog? = null
    private lateinit var preferenceService: AppPreferencesDataSource
    private lateinit var manager: LoginManager

    private lateinit var buttonLogin: Button
    private lateinit var textInputVrnk: TextInputEditText
    private lateinit var textInputPin: TextInputEditText
    private lateinit var textInputPinLayout: TextInputLayout

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        buttonLogin.setOnClickListener { submitLogin() }

        // Any touch on the content area hides the soft keyboard; returning true consumes the
        // touch.
        binding.content.setOnTouchListener { view, _ ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            true
        }

        // Both watchers apply the same rule, PIN at least 5 characters and vrnk at least 3, each
        // reading its own new text and the other field's current text, so the button follows
        // whichever field changes; e.g. PIN "12345" with vrnk "ab" stays disabled, and typing
        // "abc" enables it.
        textInputPin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                buttonLogin.isEnabled = p0!!.length >= 5 && textInputVrnk.text!!.length >= 3
            }

        })

        textInputVrnk.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                buttonLogin.isEnabled = p0!!.length >= 3 && textInputPin.text!!.length >= 5
            }

        })
        // The show-password toggle exists only while the PIN field has focus; leaving the field
        // removes the icon.
        textInputPin.setOnFocusChangeListener { v, hasFocus ->
            Log2.logDebug("LoginActivity", "hasFocus: $hasFocus")
            textInputPinLayout.endIconMode = if (hasFocus) TextInputLayout.END_ICON_PASSWORD_TOGGLE else TextInputLayout.END_ICON_NONE
        }
    }

    private fun prefillVrnk() {
        val extras = intent.extras
        // Any extras at all lock the field, even without a vrnk entry; the intent from
        // createIntent has no extras and leaves it editable.
        if (extras != null) {
            val vrnkFromIntent = extras.getString("vrnk")
            textInputVrnk.setText(vrnkFromIntent)
            textInputVrnk.inputType = InputType.TYPE_NULL
            textInputVrnk.isEnabled = false
        }
    }

    private fun submitLogin() {
        // The bank code is not part of the form and is read from preferences.
        val bankCode = preferenceService.bankCode
        val vrnk = textInputVrnk.text.toString()
        val pin = textInputPin.text.toString()
        manager.login(BankCredentials(bankCode, vrnk, pin))
    }

    private fun dismissProgress() {
        // Skips dismissal while the activity is finishing or destroyed, or when nothing is
        // showing; the reference then stays set until onDestroy clears it.
        if (!isFinishing && !isDestroyed && progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    private fun showProgressDialog(resMessage: Int) {
        // The message is set only when the dialog is created, so a later call with another
        // resource id while the dialog still exists shows the first message.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this).apply {
                setCanceledOnTouchOutside(false)
            }
            progressDialog?.isIndeterminate = true
            progressDialog?.setMessage(getString(resMessage))
            // Cancelling, e.g. with back, closes the whole activity; touches outside never cancel.
            progressDialog?.setOnCancelListener { _ -> finish() }
        }
        if (!isFinishing && !isDestroyed) {
            progressDialog?.show()
        }
    }

    override fun showProgress(resMessage: Int) {
        Log2.logVerbose("LoginActivity", "showLoading + $resMessage + , progressDialog == null? ${progressDialog == null}")
        // Posting through runOnUiThread keeps dialog work on the UI thread whichever thread the
        // manager calls from.
        runOnUiThread { showProgressDialog(resMessage) }
    }

    override fun hideProgress() {
        Log2.logVerbose("LoginActivity", "hideLoading: isShowing? ${progressDialog?.isShowing == true}")
        runOnUiThread { dismissProgress() }
    }

    override fun clearErrorState() {
        textInputPin.text?.clear()
    }

    override fun startTwoFactorReservation(transactionId: String, authMode: String, userId: String) {
        Log2.logVerbose(
            "LoginActivity",
            "store order details, start TAN handling with transaction $transactionId and Benutzerkennung $userId"
        )
        // Results of activities launched this way are passed on to the delegate in
        // onActivityResult.
        launchFromActivity(this, TanProcessContract.Request(200, transactionId, userId, authMode))
    }

    override fun navigateToHome() {
        // Credentials are stored and RESULT_OK set before finish so the caller receives the
        // success result; subscriptions are disposed before the activity closes.
        manager.storeLoginCredentials()

        this.setResult(Activity.RESULT_OK)
        sendCardOverviewBroadcast()
        checkLockscreenRequirement()
        Log2.logVerbose("LoginActivity", "Result ok, closing Login.")
        manager.disposeSubscriptions()
        finish()
    }

    private fun checkLockscreenRequirement() {
        // Only a sync payment event is sent here, and only when preferences report that a sync is
        // needed.
        if (preferenceService.isSyncNeeded()) {
            SyncBroadcastHelper.sendSyncPaymentEvent(this, "LoginActivity")
        }
    }

    private fun sendCardOverviewBroadcast() {
        Log2.logVerbose("LoginActivity", "Send Broadcast to: card_overview_update")
        val cardQueryResultIntent = Intent("card_overview_update")
        // A local broadcast reaches only receivers registered in this app process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(cardQueryResultIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TextInputFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        manager = LoginManager(this)
        preferenceService = AppPreferencesDataSource(this)

        buttonLogin = binding.buttonLogin

        textInputVrnk = binding.edittextVrnk
        textInputPin = binding.edittextPin
        textInputPinLayout = binding.textInputLayoutPin
        setupListeners()
        prefillVrnk()

        // The lambda registered with the TAN delegate calls onLoginNavigate, which asks the
        // manager to load personal info.
        registerActivityCallback(this) { onLoginNavigate() }
    }

    override fun onDestroy() {
        // Dismisses without the checks of dismissProgress, so the dialog does not outlive the
        // activity.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    override fun onLoginNavigate() {
        manager.loadPersonalInfo()
    }

    /**
     * Forwards activity results to the TAN handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode, data)
    }

    companion object LAUNCHER {

        fun createIntent(context: Context) = Intent(context, LoginActivity::class.java)

    }
}
