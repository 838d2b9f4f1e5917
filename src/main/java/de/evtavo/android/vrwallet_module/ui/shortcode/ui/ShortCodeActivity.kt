/*
 * Lets the user type a short code and sends it to ShortCodePresenter as a remote payment request.
 * The presenter calls back into this screen through the ShortCodeView methods to show progress,
 * validation state, errors or payment details. Each edit is passed to the presenter for
 * validation. The request starts from the keyboard Done action, from a return from the sync dialog
 * (request code 1000), or after a finished sync. The presenter and the sync-finished receiver are
 * attached in onResume and released in onStop. A transaction id arriving through onNewIntent
 * offers a choice between the push payment screen and resuming that transaction.
 */
package de.evtavo.android.vrwallet_module.ui.shortcode.ui

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import config.AppConfig
import app.payment.card.SyncFinishedReceiver
import app.payments.RemotePayment
import app.resources3.ResourceIds
import app.shortcode.ShortCodePresenter
import app.ui.SyncBroadcastHelper
import app.ui.UiHelper.showDialogForResultWithAction
import app.ui.UiHelper.showDialogWithActions
import app.ui.UiHelper.showImageDialog
import app.ui.binding.InputFormBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.RemotePaymentActivity
import util.Log2

class ShortCodeActivity : AppCompatActivity(), ShortCodePresenter.ShortCodeView, SyncFinishedReceiver.SyncFinishedListener {
    private lateinit var textInputLayout: TextInputLayout
    private lateinit var textInput: TextInputEditText
    private lateinit var messageView: TextView
    private lateinit var binding: InputFormBinding
    private lateinit var presenter: ShortCodePresenter
    private lateinit var preferenceService: AppPreferencesDataSource

    /**
     * Created on the first showMessage and reused afterwards, so later progress messages update
     * the same dialog instead of opening new ones.
     */
    private var progressDialog: ProgressDialog? = null

    private lateinit var syncFinishedEventReceiver: SyncFinishedReceiver
    /**
     * Guards registerSyncReceiver so a second onResume without an onStop does not create and
     * register another receiver.
     */
    private var isSyncReceiverRegistered = false

    companion object {
        /**
         * Carries no extras; this screen reads a transaction id only in onNewIntent, not from the
         * intent that starts it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ShortCodeActivity::class.java)
        }
    }

    override val context: Context get() = this

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 is the request code passed to showDialogForResultWithAction in showSyncRequired, so
        // this branch handles the return from that sync dialog.
        if (requestCode == 1000) {
            // With remote payment enabled the screen just closes. Otherwise a pending sync only
            // shows loading and leaves the request to onSyncFinished, or the request is sent right
            // away.
            if (!AppConfig.instance.isRemotePaymentEnabled) {
                if (preferenceService.isSyncNeeded) {
                    showMessage(ResourceIds.loading)
                } else {
                    //prevent too short number of code
                    if (textInput.text.toString().length >= 5) {
                        presenter.startRemotePaymentRequest(textInput.text.toString())
                    }
                }
            } else {
                finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterSyncReceiver()
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        registerSyncReceiver()
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The same preference source is shared with the presenter, and onActivityResult reads its
        // isSyncNeeded flag directly.
        this.preferenceService = AppPreferencesDataSource(this)
        this.presenter = ShortCodePresenter(this, preferenceService)

        this.binding = InputFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        messageView = binding.shortCodeMessage
        textInputLayout = binding.shortCodeTextInputLayout
        textInput = binding.shortCodeTextInput

        textInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit, including deletions, is passed to the presenter unfiltered.
                presenter.validateShortCode(s.toString())
            }
        }
        )

        textInput.setOnEditorActionListener { textView, actionId, keyEvent ->
            handleEditorAction(textView, actionId, keyEvent)
        }

        showKeyboard()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Only an intent with a non-null transactionId extra leads to the choice dialog; any
            // other new intent is ignored.
            if (intent.hasExtra("transactionId")) {
                val transactionId = intent.getStringExtra("transactionId")
                if (transactionId != null) handleTransactionId(transactionId)
            }
        }
    }


    private fun handleEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        var handled = false
        // Only the Done action is consumed; returning false lets the editor handle other actions
        // itself.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (textInput.text.toString().length >= 5) {
                presenter.startRemotePaymentRequest(textInput.text.toString())
            } else {
                showShortCodeInvalid()
            }
            handled = true
        }
        return handled
    }

    private fun cancelProgressDialog() {
        progressDialog?.cancel()
    }

    private fun registerSyncReceiver() {
        if (isSyncReceiverRegistered) return
        isSyncReceiverRegistered = true
        syncFinishedEventReceiver = SyncFinishedReceiver(this)
        SyncBroadcastHelper.registerSyncFinishedReceiver(this, syncFinishedEventReceiver, "ShortCodeActivity")
    }

    private fun showImageDialogOnUi(errorType : WalletErrorType) {
        showImageDialog(this, errorType)
    }

    override fun showMessage(messageId: Int) {
        Log2.logVerbose(
                "ShortCodeActivity",
                "showLoading"
        )
        // The dialog work is posted with runOnUiThread, so this view method can be called from any
        // thread.
        runOnUiThread {
            showProgressOnUi(messageId)
        }
    }

    /**
     * The dialog's result returns to onActivityResult under request code 1000; the action passed
     * here closes the screen.
     */
    override fun showSyncRequired() {
        showDialogForResultWithAction(
                this,
                DialogType.LOGIN_REQUIRED_SYNC_CARD,
                1000
        ) {
            finishOnUi()
        }
    }

    override fun showShortCodeInvalid() {
        // Error text and error state are set together to show the message under the field;
        // showShortCodeValid clears both.
        textInputLayout.error = this.getString(ResourceIds.shortCodeNotFound)
        textInputLayout.isErrorEnabled = true
    }

    override fun showShortCodeValid() {
        textInputLayout.error = null
        textInputLayout.isErrorEnabled = false
    }

    /**
     * A successful sync resends whatever text the field holds now, without the five-character
     * check; a failed sync shows a technical error dialog.
     */
    override fun onSyncFinished(isSuccessful: Boolean) {
        hideProgress()
        if (isSuccessful) {
            presenter.startRemotePaymentRequest(textInput.text.toString())
        } else {
            showError(WalletErrorType.TECHNICAL_ERROR)
        }
    }

    override fun hideProgress() {
        Log2.logVerbose(
                "ShortCodeActivity",
                "hideLoading"
        )
        runOnUiThread {
            cancelProgressDialog()
        }
    }

    override fun showError(error: WalletErrorType) {
        Log2.logDebug(
                "ShortCodeActivity",
                "showErrorDialog ${error.name}"
        )
        runOnUiThread {
            showImageDialogOnUi(error)
        }
    }

    override fun showRemotePaymentDetails(remotePayment: RemotePayment) {
        this.startActivity(RemotePaymentActivity.createShortCodeIntent(this, remotePayment))
        // Finishing here removes this screen from the back stack, so going back from the details
        // does not return to the entered code.
        finish()
    }

    private fun showKeyboard() {
        if (textInput.requestFocus()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun showProgressOnUi(messageId: Int) {
        // Non-cancelable and indeterminate, so only hideProgress, through cancelProgressDialog,
        // closes it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog?.setCancelable(false)
            progressDialog?.isIndeterminate = true
        }
        progressDialog?.setMessage(resources.getString(messageId))
        progressDialog?.show()
    }

    private fun finishOnUi() {
        finish()
    }

    private fun handleTransactionId(transactionId: String) {
        // The first action opens the push payment screen for this id; the second asks the
        // presenter to fetch the transaction instead.
        showDialogWithActions(
                this,
                DialogType.REMOTE_PAYMENT_AVAILABLE,
                { openRemotePayment(transactionId) },
                { resumeTransaction(transactionId) }
        )
    }

    private fun openRemotePayment(transactionId: String) {
        this.startActivity(RemotePaymentActivity.createPushIntent(this, transactionId))
    }

    private fun resumeTransaction(transactionId: String) {
        presenter.fetchTransaction(transactionId)
    }

    private fun unregisterSyncReceiver() {
        // Clearing the flag lets the next onResume register a fresh receiver.
        isSyncReceiverRegistered = false
        SyncBroadcastHelper.unregisterSyncFinishedReceiver(
                this,
                syncFinishedEventReceiver,
                "ShortCodeActivity"
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // Treats the up arrow, enabled in onCreate, like the back button and reports it as
        // handled.
        onBackPressed()
        return true
    }


}
