/*
 * Screen where the user consents to and confirms a girocard update, or the no-update variant
 * chosen by the "updateCards" extra, defaulting to true. onCreate builds the view, starts
 * UpdateGirocardsPresenter, and registers the TAN and login callbacks. The presenter then drives
 * it through the View methods: loading dialogs, errors, the consent document, TAN confirmation and
 * success. Submitting only reaches the presenter once the consent box is checked. A TAN result
 * leads to confirmGirocardOrder, and later success opens ConfirmationActivity. The presenter is
 * attached in onResume and detached in onStop and onDestroy.
 */
package de.evtavo.android.vrwallet_module.ui.ordering.view

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.presenter.DocumentPresenter
import app.presenter.UpdateGirocardsPresenter
import app.resources3.ColorRes
import app.resources3.ResourceIds
import app.ui.UiHelper
import app.ui.binding.ScrollIncludeBinding
import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType as ErrorType
import de.evtavo.android.vrwallet_module.data.model.setExtraTextParameter
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessContract
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessLauncher
import de.evtavo.android.vrwallet_module.ui.tan.TanView
import login.CasLoginModels
import login.CasLoginProcess
import login.LoginDelegate
import util.Log2

class UpdateGirocardsActivity : AppCompatActivity(), UpdateGirocardsPresenter.View,
  DocumentPresenter.DocumentView, TanView, CasLoginProcess {

  private lateinit var binding: ScrollIncludeBinding
  private lateinit var presenter: UpdateGirocardsPresenter
  private lateinit var documentPresenter: DocumentPresenter
  private var progressDialog: ProgressDialog? = null

  /**
   * Set in the TAN callback registered in onCreate and handed to ConfirmationActivity by
   * showSuccess; null until a TAN response arrives.
   */
  private var transactionId: String? = null
  /**
   * Read from the intent in onCreate; it picks the texts and is passed to the presenter's
   * onViewCreated.
   */
  private var updateCards: Boolean = true

  override val logTag: String get() = localClassName

  private val tanHandler = TanProcessLauncher()
  private val loginHandler = LoginDelegate()

  override val context: Context get() = this

  override fun showSuccess() {
    startActivity(
      ConfirmationActivity.createIntent(
        this,
        ConfirmationActivity.ConfirmationUseCase.UPDATED_GIROCARDS,
        transactionId
      )
    )
  }

  /**
   * Binds the consent document's name and makes its button load the file through
   * documentPresenter, which answers via showPdf.
   */
  override fun showDocument(document: DocumentMetadataModel) {
    binding.includedSecond.documentName.text = document.name
    binding.includedSecond.documentButton.setOnClickListener {
      this.onDocumentClicked(
        document
      )
    }
  }

  override fun launchFromActivity(
    activity: AppCompatActivity,
    request: TanProcessContract.Request
  ) {
    tanHandler.launchFromActivity(activity, request)
  }

  override fun registerActivityCallback(
    activity: AppCompatActivity,
    response: (TanProcessContract.Response) -> Unit
  ) {
    tanHandler.registerActivityCallback(activity, response)
  }

  override fun navigateToLogin() {
    UiHelper.startLoginActivityForResult(this, 400)
  }

  /**
   * Request code 300 marks the TAN request; its answer reaches the callback registered in onCreate
   * through handleActivityResult.
   */
  override fun startConfirmation(transactionId: String, authMode: String?, userId: String?) {
    Log2.logVerbose(
      "UpdateGirocardsActivity",
      "starting TAN handling with transaction $transactionId and Benutzerkennung $userId"
    )

    launchFromActivity(
      this,
      TanProcessContract.Request(
        code = 300,
        transactionId = transactionId,
        userId = userId,
        authMode = authMode
      )
    )
  }

  override fun finishWithResult(i: Int) {
    setResult(i)
    finish()
  }

  /**
   * A real resource id (anything but -1) wins: its text is set as extra text on EMPTY_BODY. With
   * -1 the fallback shows as is, e.g. -1 with AUTHENTICATION_ERROR shows that error. With exit
   * true, the dialog's action closes the screen.
   */
  override fun showError(
    errorMessageRes: Int,
    fallback: ErrorType,
    exit: Boolean
  ) {
    val error =
      if (errorMessageRes != -1) ErrorType.EMPTY_BODY.setExtraTextParameter(
        getString(errorMessageRes)
      ) else fallback
    UiHelper.showImageDialogWithAction(this, error) {
      finishIfDone(exit)
    }
  }

  override fun showError(errorType: ErrorType) {
    UiHelper.showImageDialog(this, errorType)
  }

  override fun cancelLogin() {
    handleLoginDismiss()
  }

  override fun startLogin(
    activity: AppCompatActivity,
    onLoginResponseHandler: (CasLoginModels.LoginResponse2) -> Unit
  ) {
    loginHandler.startLogin(activity, onLoginResponseHandler)
  }

  override fun handleLoginDismiss() {
    loginHandler.handleLoginDismiss()
  }

  companion object {
    /**
     * A null updateCards stores a null extra, which getBooleanExtra in onCreate reads as the
     * default true.
     */
    fun createIntent(context: Context, updateCards: Boolean?): Intent {
      val intent = Intent(context, UpdateGirocardsActivity::class.java)
      intent.putExtra("updateCards", updateCards)
      return intent
    }

  }

  private fun setupListeners() {
    binding.actionButton.setOnClickListener { this.onSubmitClicked(it) }
    binding.includedFirst.checkBox.setOnCheckedChangeListener { view, check ->
      onConsentChanged(view, check)
    }
  }

  /**
   * Without consent, the box gets the consent_missing tint and the hint container is shown, and
   * the presenter is not called.
   */
  private fun onSubmitClicked(view: View) {
    if (binding.includedFirst.checkBox.isChecked) {
      presenter.onUpdateConfirmed()
    } else {
      binding.includedFirst.checkBox.buttonTintList =
        ColorStateList.valueOf(ContextCompat.getColor(this, ColorRes.consent_missing))
      binding.includedFirst.consentContainer.visibility = View.VISIBLE
    }
  }

  /**
   * Only a newly checked box clears the warning; unchecking leaves tint and hint as they are until
   * the next submit.
   */
  private fun onConsentChanged(compoundButton: CompoundButton, b: Boolean) {
    if (b) {
      binding.includedFirst.checkBox.buttonTintList =
        ColorStateList.valueOf(ContextCompat.getColor(this, ColorRes.consent_given))
      binding.includedFirst.consentContainer.visibility = View.INVISIBLE
    }
  }

  private fun dismissDialog() {
    progressDialog?.cancel()
  }

  /**
   * Sets title, subtitle and button from the update or no-update resource set, based on
   * updateCards.
   */
  private fun updateTexts() {
    if (updateCards) {
      binding.subtitleText.setText(getText(ResourceIds.update_cards_subtitle))
      binding.titleText.setText(getText(ResourceIds.update_cards_title))
      binding.actionButton.setText(getText(ResourceIds.update_cards_button))
    } else {
      binding.subtitleText.setText(getText(ResourceIds.no_update_cards_subtitle))
      binding.titleText.setText(getText(ResourceIds.no_update_cards_title))
      binding.actionButton.setText(getText(ResourceIds.no_update_cards_button))
    }
  }

  private fun onDocumentClicked(document: DocumentMetadataModel) {
    documentPresenter.loadFileData2(document)
  }

  private fun finishIfDone(exit: Boolean) {
    if (exit) {
      finish()
    }
  }

  /**
   * The dialog is created once and reused, so later calls only swap the message; it cannot be
   * cancelled by the user and shows no progress value.
   */
  private fun showProgress(message: Int) {
    if (progressDialog == null) {
      progressDialog = ProgressDialog(this).apply {
        setCancelable(false)
        isIndeterminate = true
      }
    }
    progressDialog?.setMessage(resources.getString(message))
    progressDialog?.show()
  }

  private fun showLoading(message: Int) {
    Log2.logVerbose("UpdateGirocardsActivity", "showLoading")
    // Posted to the UI thread so the presenter may call this from a background thread.
    runOnUiThread {
      showProgress(message)
    }
  }

  override fun hideLoading() {
    hideProgress()
  }

  /**
   * The cards can be updated: the loading dialog goes and the consent form stays for the user.
   */
  override fun showGirocardUpdate() {
    hideProgress()
  }

  override fun hideProgress() {
    Log2.logVerbose("UpdateGirocardsActivity", "hideLoading")
    // Also posted to the UI thread; does nothing if no dialog was ever created.
    runOnUiThread {
      dismissDialog()
    }
  }

  override fun showLoading() {
    showLoading(ResourceIds.loading_message)
  }

  /**
   * Each result first goes to tanHandler, so TAN results reach their callback. Only code 400, from
   * navigateToLogin, is handled here.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    Log2.logVerbose("UpdateGirocardsActivity", "TAN transaction successful, confirming order...")
    handleActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      400 -> {
        // After a successful login, the presenter is re-attached and onViewCreated runs again with
        // the same updateCards. A cancelled login closes the screen with RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK) {
          presenter.onViewAttached(this)
          presenter.onViewCreated(
            updateCards
          )
        } else {
          finishWithResult(Activity.RESULT_CANCELED)
        }
      }
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    setResult(Activity.RESULT_CANCELED)
  }

  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    tanHandler.handleActivityResult(requestCode, resultCode, data)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The binding must exist before setupListeners and updateTexts, which both use its views.
    binding = ScrollIncludeBinding.inflate(layoutInflater)
    setContentView(binding.root)

    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
    }

    // Read before updateTexts and onViewCreated, which both depend on it.
    updateCards = intent.getBooleanExtra("updateCards", true)

    setupListeners()
    updateTexts()

    this.title = ""

    val preferenceDataSource = AppPreferencesDataSource(applicationContext)

    // Both presenters share the same preferences data source.
    documentPresenter = DocumentPresenter(this, preferenceDataSource)

    presenter =
      UpdateGirocardsPresenter(this, preferenceDataSource)
    presenter.onViewCreated(
      updateCards
    )

    // The TAN response carries the transaction id that is confirmed to the presenter; its tan
    // field is kept in transactionId for showSuccess.
    registerActivityCallback(this) {
      presenter.onViewAttached(this)
      presenter.confirmGirocardOrder(it.transactionId)
      transactionId = it.tan
    }
    // A login success repeats the presenter's last request. A failure shows an authentication
    // error and closes the screen. Other responses are ignored.
    startLogin(this) {
      when (it) {
        is CasLoginModels.LoginResponse2.LoginSuccess -> presenter.retryLastRequest()
        is CasLoginModels.LoginResponse2.LoginFailure -> showError(
          -1,
          ErrorType.AUTHENTICATION_ERROR,
          true
        )
        else -> {
        }
      }
    }
  }

  /**
   * documentPresenter is only detached here, while the main presenter is also detached in onStop.
   */
  override fun onDestroy() {
    super.onDestroy()

    presenter.onViewDetached()
    documentPresenter.detachView()
  }

  /**
   * Paired with onStop, so the presenter only talks to a visible screen.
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
   * Opens the PDF in an outside viewer with read access to the URI. NO_HISTORY keeps the viewer
   * off the back stack.
   */
  override fun showPdf(document: Uri) {

    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(document, "application/pdf")
    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
    startActivity(intent)
  }

}
