/*
 * The activity collects an email address and passes it to CreateProfilePresenter. It routes the
 * presenter's callbacks to a confirmation screen, an error screen, a login-required dialog or back
 * to the cards overview. Login runs through LoginDelegate, and a successful login makes the
 * presenter retry its last request. An OK result from the login-required dialog makes it retry the
 * signed token. The presenter is attached in onResume and detached in onStop, and the primary
 * button is enabled only while the field is not blank.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.LoginFormBinding
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import dialogs.showDialogForResultWithAction
import logging.logDebug
import logging.logVerbose
import login.CasLoginModels.LoginResponse2
import login.CasLoginProcess
import login.LoginDelegate
import app.payment2.CreateProfilePresenter
import app.payment2.CreateProfilePresenter.CreateProfileView
import app.payments.ClientProfile
import app.resources3.ResourceIds

class CreateProfileActivity: AppCompatActivity(), CreateProfileView, CasLoginProcess {

    private lateinit var binding: LoginFormBinding
    private lateinit var presenter: CreateProfilePresenter

    private var progressDialog: ProgressDialog? = null
    /**
     * startLogin and handleLoginDismiss both forward to this delegate, which keeps the login
     * handling out of the activity.
     */
    private val loginDelegate: LoginDelegate = LoginDelegate()

    companion object {
        private const val EMAIL_ADDRESS = "emailadress"
        // Ties the login-required dialog started in showMissingSignedToken to its result in
        // onActivityResult.
        private const val LOGIN_SIGNED_TOKEN_REQUEST_CODE = 1300
        private const val logTag = "CreateProfileActivity"

        fun createIntent(context: Context, emailaddress: String): Intent {
            val starter = Intent(context, CreateProfileActivity::class.java)
            starter.putExtra(EMAIL_ADDRESS, emailaddress)
            return starter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoginFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Created before startLogin and initListeners, since their callbacks call into the
        // presenter.
        presenter = CreateProfilePresenter(
            view = this,
            preferenceService = AppPreferencesDataSource(applicationContext)
        )

        val emailAddress = intent.getStringExtra(EMAIL_ADDRESS)

        binding.createProfileEmailText.setText(emailAddress ?: "")
        // A missing extra or one like "  " leaves the button disabled; the text watcher keeps the
        // state in sync after that.
        binding.primaryButton.isEnabled = !emailAddress.isNullOrBlank()

        // Registered once per onCreate. On success the presenter repeats its last request, and on
        // failure the authentication error screen is shown.
        startLogin(this) { loginResponse: LoginResponse2 ->

            when(loginResponse){
                is LoginResponse2.LoginSuccess -> {
                    presenter.retryLastRequest()
                }
                is LoginResponse2.LoginFailure ->
                    showError(WalletErrorType.AUTHENTICATION_ERROR)
            }
        }

        initListeners()
    }

    override fun onResume() {
        super.onResume()

        // Together with onStop, this keeps the view attached through onPause and detaches it only
        // once the activity is no longer visible.
        presenter.onViewAttached4(this)
    }

    override fun onStop() {
        super.onStop()

        presenter.onViewDetached4()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logVerbose(logTag, "onActivityResult() for requestCode ${requestCode} with resultCode $resultCode")
        // Only RESULT_OK for this request code retries the signed token; any other result is
        // logged and ignored.
        if (requestCode == LOGIN_SIGNED_TOKEN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            presenter.retrySignedToken()
        }
    }

    private fun initListeners() {
        binding.primaryButton.setOnClickListener{
            // The raw field text is passed on unchanged, leaving validation to the presenter.
            presenter.onEmailEntered(binding.createProfileEmailText.text.toString())
        }
        binding.secondaryButton.setOnClickListener{
            close()
        }

        binding.createProfileEmailText.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
                //no op
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                //no op
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit also clears the field error, so an invalid-email message disappears
                // as soon as the user types.
                binding.primaryButton.isEnabled = !sequence.isNullOrBlank()
                clearEmailError()
            }
        })
    }

    override fun startLogin(activity: AppCompatActivity, onLoginResponseHandler: (LoginResponse2) -> Unit) = loginDelegate.startLogin(activity, onLoginResponseHandler)

    override fun showProfile(profile: ClientProfile) {
        val emailAddress = profile.email
        startActivity(CreateProfileConfirmationActivity.createIntent(this,emailAddress))
        // Finishing keeps Back on the confirmation screen from returning to this form.
        finish()
    }

    override fun showMissingSignedToken() {
        // The dialog's action closes to the cards overview; its result arrives in onActivityResult
        // under this request code.
        showDialogForResultWithAction(type = DialogType.LOGIN_REQUIRED_REGISTER_EMAIL,
            requestCode = LOGIN_SIGNED_TOKEN_REQUEST_CODE) { close() }
    }

    override fun showInvalidEmail() {
        binding.usernameLayout.error = getString(ResourceIds.create_profile_invalid_email)
    }

    override fun showProgress() {
        // Created lazily on first use and then reused, so repeated calls never stack several
        // progress dialogs.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this).apply {
                setCancelable(false)
                isIndeterminate = true
            }
        }
        progressDialog?.setMessage(resources.getString(ResourceIds.progress_dialog_message))
        progressDialog?.show()
    }

    override fun hideProgress() {
        // cancel keeps the instance, so the next showProgress shows it again.
        progressDialog?.cancel()
    }

    override fun handleLoginDismiss() = loginDelegate.handleLoginDismiss()

    override fun onUnauthorized() {
        handleLoginDismiss()
    }

    override fun showError(error: WalletErrorType) {
        logDebug(logTag, "showError ${error.name}")
        // Wrapped in runOnUiThread so the method can be called from any thread, including the
        // login handler.
        runOnUiThread {
            startActivity(ErrorResultActivity.createIntent(this, error.name))
            // Errors with a retry leave this form beneath the error screen so the user can return
            // to it; all others finish it.
            if (!error.hasRetry) {
                finish()
            }
        }
    }
    override fun close() {
        val startIntent = CardsOverviewActivity.createLoadCardsIntent(this, true)
        // These flags clear the task, so the overview becomes the only activity and Back cannot
        // reach this flow.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(startIntent)
        finish()
    }

    /**
     * Up navigation leads to the cards overview through close rather than to a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        close()
        return true
    }

    private fun clearEmailError() {
        binding.usernameLayout.error = null
    }
}
