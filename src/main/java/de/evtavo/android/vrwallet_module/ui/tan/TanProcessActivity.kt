/*
 * Shows the TAN web page for the transaction passed in the launching intent and turns the
 * presenter's callbacks into an activity result. onCreate builds the presenter, connects the web
 * view client to the presenter's URL check and to the app-launch callback, and then starts the
 * TAN. The presenter answers through loadTanUrl, onTanResult or onTanFailure. Both outcomes finish
 * with RESULT_OK and a Response whose finishedSuccessful flag carries the result.
 */
package de.evtavo.android.vrwallet_module.ui.tan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import de.evtavo.android.vrwallet_module.R
import de.evtavo.android.vrwallet_module.domain.util.findInstalledPackage
import util.Log2 as Log
import webview.TanProcessView
import webview.createWebViewClient

class TanProcessActivity : AppCompatActivity(), TanProcessView {
    private lateinit var webView: WebView
    private lateinit var presenter: TanPresenter
    /**
     * Read lazily from the intent on first use, which is the startTan call in onCreate; a missing
     * or differently typed extra throws at that point.
     */
    private val transactionId: String by lazy { intent.readTransactionId() }

    private fun Intent.readTransactionId(): String {
        return (getSerializableExtra("EXTRA_TRANSACTION_REQUEST") as TanProcessContract.Request).transactionId
    }

    private fun getFailureMessage(failure: TanProcessFailure): String {
        return when (failure) {
            is TanProcessFailure.InvalidTransaction -> getString(R.string.TanAuthentifizierung_WebView_InvalidTransaction)
            is TanProcessFailure.Unknown -> getString(R.string.TanAuthentifizierung_WebView_UnknownFailure, failure.message)
        }
    }

    /**
     * Launches the package named by findInstalledPackage(), if that package has a launch intent,
     * passing the calling package and the single-transaction flag. Nothing happens when no launch
     * intent exists.
     */
    private fun secureGoPlusCallback() {
        packageManager.getLaunchIntentForPackage(findInstalledPackage())?.let { appIntent ->
            appIntent.putExtra("callingPackageID", applicationInfo.packageName)
            appIntent.putExtra("startedForSingleTransaction", true)
            startActivity(appIntent)
        }
    }

    private fun showSuccess() {
        Log.logVerbose(TanProcessActivity::class.java.simpleName, "showSucceedView")
        val result = TanProcessContract.Response(finishedSuccessful = true, transactionId = transactionId, tan = null)
        setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_TRANSACTION_RESPONSE", result))
        finish()
    }

    /**
     * The message is only logged, and the result code stays RESULT_OK, so callers must read
     * finishedSuccessful rather than the result code.
     */
    private fun showError(message: String) {
        Log.logVerbose(TanProcessActivity::class.java.simpleName, "showError: $message")
        val result = TanProcessContract.Response(finishedSuccessful = false, transactionId = transactionId, tan = null)
        setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_TRANSACTION_RESPONSE", result))
        finish()
    }

    override fun onTanResult(finishedSuccessful: Boolean) {
        if (finishedSuccessful) showSuccess() else showError("Upss something went wrong!")
    }

    /**
     * Failures from startTan, such as a blank transaction id, end the same way as an unsuccessful
     * result.
     */
    override fun onTanFailure(failure: TanProcessFailure) {
        showError(getFailureMessage(failure = failure))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_loading_webview)

        // Created before the web view client so that presenter::evalTanResponseUrl can be bound to
        // it.
        presenter = TanPresenter(listener = this)

        // web view
        webView = findViewById<WebView>(R.id.tan_process_webview)!!
        webView.createWebViewClient(
            callbackUrl = presenter::evalTanResponseUrl,
            callbackSecureGo = ::secureGoPlusCallback,
        )

        // Must run after the web view is set up, because the presenter calls loadTanUrl
        // synchronously from here.
        presenter.startTan(transactionId = transactionId)
    }

    override fun loadTanUrl(url: String) {
        webView.loadUrl(url)
    }
}
