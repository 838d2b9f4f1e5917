/*
 * Asks for an email address to create a payment profile, acting as both the view of
 * CreateProfilePresenter and a login process. onCreate builds the presenter, picks the description
 * text, wires the listeners and registers a login handler that replays the presenter's last
 * request after a successful login. The presenter's callbacks then open the confirmation screen,
 * show an inline email error or progress, or leave for an error screen or the cards overview.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.NoProfileBinding
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import login.CasLoginModels.LoginResponse2
import login.CasLoginProcess
import login.LoginDelegate
import app.payments.ClientProfile
import app.payment2.CreateProfilePresenter
import app.resources3.ResourceIds
import app.ui.UiHelper
import util.Log2

class NoProfileActivity : AppCompatActivity(), CreateProfilePresenter.CreateProfileView, CasLoginProcess {

    private lateinit var binding: NoProfileBinding
    private var presenter: CreateProfilePresenter? = null

    private var progressDialog: ProgressDialog? = null
    /**
     * startLogin and cancelLogin go through this delegate, and onUnauthorized reaches it through
     * cancelLogin.
     */
    private val loginDelegate = LoginDelegate()

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {

        binding.submitButton.setOnClickListener {
            onSubmitClicked(it)
        }

        // Returning true consumes every touch on the root layout after hiding the soft keyboard,
        // so tapping outside the field dismisses it.
        binding.rootLayout.setOnTouchListener { view, motionEvent ->
            onTouchHideKeyboard(view, motionEvent)
        }

        binding.edittextEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Submit is enabled only while the field has text, and each edit clears any earlier
            // error so a stale invalid-email message does not stay after retyping.
            override fun onTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {
                binding.submitButton.isEnabled = sequence.isNotEmpty()
                clearEmailError()
            }
        })
    }

    private fun onSubmitClicked(view: View) {
        presenter?.onEmailEntered(binding.edittextEmail.text.toString())
    }

    private fun onTouchHideKeyboard(view: View, event: MotionEvent): Boolean {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        return true
    }

    private fun onCloseClicked() {
        close()
    }

    /**
     * Errors without a retry finish this activity so back skips past it; with hasRetry it stays
     * under the error screen.
     */
    private fun showErrorScreen(error: WalletErrorType) {

        val intent = ErrorResultActivity.createIntent(this, error.name)
        startActivity(intent)

        if (!error.hasRetry) {
            finish()
        }
    }

    override fun cancelLogin() {
        loginDelegate.cancelLogin()
    }

    fun clearEmailError() {
        binding.emailLayout.error = null
    }


    override fun showProfile(profile: ClientProfile) {

        val intent = CreateProfileConfirmationActivity.createIntent(this, profile.email)
        startActivity(intent)
        finish()
    }

    override fun startLogin(activity: AppCompatActivity, onLoginResponseHandler: (LoginResponse2) -> Unit) {
        loginDelegate.startLogin(activity, onLoginResponseHandler)
    }

    override fun hideProgress() {
        progressDialog?.cancel()
    }

    /**
     * The dialog is created once, non-cancelable and indeterminate, and is then reused; only the
     * message is set on every call. hideProgress does nothing until this has run, because the
     * dialog is still null.
     */
    override fun showProgress() {

        if (progressDialog == null) {

            progressDialog = ProgressDialog(this).apply {
                setCancelable(false)
            }
            progressDialog?.isIndeterminate = true
        }
        progressDialog?.setMessage(resources.getString(ResourceIds.progressMessage))
        progressDialog?.show()
    }

    override fun onUnauthorized() {
        cancelLogin()
    }

    /**
     * createLoadCardsIntent is started as a fresh task, which clears everything including this
     * activity.
     */
    override fun close() {
        val intent = CardsOverviewActivity.createLoadCardsIntent(this, true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)

        finish()
    }

    /**
     * Posting to the UI thread lets the presenter or the login handler report errors from any
     * thread.
     */
    override fun showError(error: WalletErrorType) {
        Log2.logDebug("NoProfileActivity", "showError " + error.name)
        runOnUiThread {
            showErrorScreen(error)
        }
    }

    override fun showInvalidEmail() {
        binding.emailLayout.error = getString(ResourceIds.invalidEmailError)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NoProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = ""

        // The non-null assertion needs a theme with an action bar; the up arrow it enables is
        // handled in onSupportNavigateUp.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        presenter = CreateProfilePresenter(
            this,
            preferenceService = AppPreferencesDataSource(applicationContext)
        )

        // Without the extra, the layout's default description stays; a count of 2 picks the text
        // for users with profiles, and 0 picks the one without.
        if (intent.hasExtra("profile_count")) {

            val profileCount = intent.getIntExtra("profile_count", 0)
            binding.description.text =
                if (profileCount > 0)
                    resources.getString(ResourceIds.noProfileDescriptionWithProfiles)
                else
                    resources.getString(ResourceIds.noProfileDescriptionWithoutProfiles)
        }

        setupListeners()

        // Registered on every creation; a success replays whatever request the presenter made
        // last, and a failure opens the authentication error screen.
        startLogin(this) {

            if (it is LoginResponse2.LoginSuccess) {
                presenter?.retryLastRequest()
            } else if (it is LoginResponse2.LoginFailure) {
                showError(WalletErrorType.AUTHENTICATION_ERROR)
            }
        }
    }

    override fun showMissingSignedToken() {
        // The dialog uses request code 1300, and its action closes to the cards overview.
        UiHelper.showDialogForResultWithAction(this, DialogType.LOGIN_REQUIRED_REGISTER_EMAIL, 1300) {
            onCloseClicked()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object NoProfileIntentFactory {

        fun createIntent(context: Context): Intent {

            return Intent(context, NoProfileActivity::class.java)
        }
    }
}
