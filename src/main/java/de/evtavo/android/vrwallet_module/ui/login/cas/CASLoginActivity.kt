/*
 * Runs a CAS login as soon as the screen is created and hands the outcome back to the caller as an
 * activity result. onCreate builds the presenter from a token repository, the preferences and a
 * network checker, then launchCASLogin asks it to log in. A success makes the presenter load user
 * data, which leads to onLoginSuccessful, while a failure either closes the screen or shows a
 * dialog first. The presenter holds the view between onResume and onStop.
 */
package de.evtavo.android.vrwallet_module.ui.login.cas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import login.CasLoginModels.LoginResponse2
import app.ui.binding.ProgressBinding
import de.veltevan.android.module.networkingwallet.core.model.LoginFailureReason
import de.veltevan.android.module.networkingwallet.core.model.LoginResponse
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.domain.util.NetworkChecker
import de.evtavo.android.vrwallet_module.domain.util.createErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nordarex.NordaRex
import login.tokens.LoginFailureMapper
import app.ui.UiHelper
import util.AppVersion
import util.Log2

class CASLoginActivity : AppCompatActivity(), CASLoginPresenter.CASLoginView {

  private lateinit var binding: ProgressBinding
  private lateinit var presenter: CASLoginPresenter
  private lateinit var preferenceService: AppPreferencesDataSource

  companion object {
    fun createIntent(context: Context): Intent = Intent(context, CASLoginActivity::class.java)
  }

  private fun showServerFailure(throwable: Throwable) {
    this.setLoginResult(LoginResponse2.LoginFailure(LoginFailureReason.SERVER_FAILED, throwable))
    this.finishLogin()
  }

  /**
   * The result is stored before any dialog, so it is already set however the screen closes. Cancel
   * and timeout close at once, while other reasons show the mapped dialog and close from its
   * action. Both paths use finish directly, so no broadcasts are sent.
   */
  private fun handleLoginFailed(failed: LoginResponse.LoginFailed) {
    NordaRex.log("Login failed: $failed")
    setLoginResult(
        LoginResponse2.LoginFailure(failed.reason, Throwable(failed.message)))
    when (failed.reason) {
      LoginFailureReason.USER_CANCELLED, LoginFailureReason.SESSION_TIMEOUT -> {
        finish()
      }
      else -> {
        UiHelper.showImageDialogWithAction(
            this, LoginFailureMapper.mapLoginFailure(failed.reason)) { finish() }
      }
    }
  }

  private fun launchCASLogin() {
    // Exceptions from the login go to the error handler, and lifecycleScope cancels the work when
    // the activity is destroyed. The follow-up steps are switched to the main thread because they
    // touch the UI.
    lifecycleScope.launch(createErrorHandler(this, true)) {
      val loginResult = presenter.startCASLogin(this@CASLoginActivity)
      // Any other response type is ignored and leaves the progress screen open.
      if (loginResult is LoginResponse.LoginSuccessful) {
        withContext(Dispatchers.Main) { presenter.loadUserData() }
      } else if (loginResult is LoginResponse.LoginFailed) {
        withContext(Dispatchers.Main) { handleLoginFailed(loginResult) }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ProgressBinding.inflate(layoutInflater)
    val rootView = binding.root
    setContentView(rootView)
    preferenceService = AppPreferencesDataSource(this)

    AppVersion.init(this)
    print(AppVersion.getPackageName())

    val tokenStorage = TokenRepoManager(this)
    val networkChecker = NetworkChecker(this)

    presenter =
        CASLoginPresenter(
            view = this,
            tokenRepoManager = tokenStorage,
            preferenceService = preferenceService,
            connectivityUtils = networkChecker)

    this.launchCASLogin()
  }

  /**
   * RESULT_OK is used for both success and failure, so the caller must read the
   * "EXTRA_LOGIN_RESULT" extra to tell them apart.
   */
  private fun setLoginResult(result: LoginResponse2) {
    val intent = Intent().putExtra("EXTRA_LOGIN_RESULT", result)
    setResult(Activity.RESULT_OK, intent)
  }

  /**
   * The first action retries the whole login. The second cancels the login and closes through
   * finish alone, so it sets no result here and sends no broadcasts.
   */
  override fun onUserChanged() {
    this.let {
      UiHelper.showImageDialogWithActions(
          it,
          WalletErrorType.USER_ID_NOT_MATCHING,
          { this@CASLoginActivity.launchCASLogin() },
          {
            presenter.cancelLogin()
            finish()
          })
    }
  }

  /**
   * showServerFailure runs only when the dialog action is taken. It records SERVER_FAILED with
   * this throwable and then sends the broadcasts.
   */
  override fun onError(throwable: Throwable) {
    this.let {
      UiHelper.showImageDialogWithAction(it, WalletErrorType.TECHNICAL_ERROR) {
        this.showServerFailure(throwable)
      }
    }
  }

  override fun onLoginSuccessful() {
    // The user data is loaded: the caller gets a success.
    this.setLoginResult(LoginResponse2.LoginSuccess)
    this.finishLogin()
  }

  fun onUserCancelled() {
    presenter.cancelLogin()
    this.setLoginResult(
        LoginResponse2.LoginFailure(
            LoginFailureReason.USER_CANCELLED, Throwable("Login cancelled by user")))
    this.finishLogin()
  }

  /**
   * Attaching in onResume and detaching in onStop means the presenter has no view while the screen
   * is stopped.
   */
  override fun onResume() {
    super.onResume()
    presenter.onViewAttached(this)
  }

  override fun onStop() {
    super.onStop()
    presenter.onViewDetached()
  }

  /**
   * Only a success, a server failure or a user cancel closes through here. The card overview
   * broadcast always goes out, but the sync broadcast depends on the stored preference.
   */
  private fun finishLogin() {
    this.sendCardOverviewBroadcast()
    this.sendSyncPaymentBroadcast()
    this.finish()
  }

  private fun sendCardOverviewBroadcast() {
    Log2.logVerbose("CASLoginActivity", "Send Broadcast to: card_overview_update")
    val cardOverviewIntent = Intent("card_overview_update")
    LocalBroadcastManager.getInstance(this).sendBroadcast(cardOverviewIntent)
  }

  private fun sendSyncPaymentBroadcast() {
    if (preferenceService.isSyncNeeded()) {
      Log2.logVerbose("CASLoginActivity", "Send Broadcast to: sync_app_payment_event")
      val syncAppPaymentEvent = Intent("sync_app_payment_event")
      LocalBroadcastManager.getInstance(this).sendBroadcast(syncAppPaymentEvent)
    }
  }
}
