/*
 * Prepares a WebView for the web login. It turns on JavaScript and DOM storage and registers two
 * JavaScript bridges. It installs a client that lets the caller claim navigations, shows the
 * loading view from each page start until that page finishes, and turns main-frame load failures
 * into an error URL sent to the same handler. The object offers the extension as a plain function.
 */
package app.mobileauth.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URI

@SuppressLint("SetJavaScriptEnabled")
fun WebView.setUpWebView(
        loadingIndicator: View,
        urlLoadingHandler: (url: Uri) -> Boolean,
        errorReturnScheme: URI,
        mobileAuthAppRequested: () -> Unit
) {
    with(settings) {
        javaScriptEnabled = true
        displayZoomControls = false
        useWideViewPort = false
        domStorageEnabled = true
    }

    // The second arguments are the global names under which page scripts reach these objects, so
    // the web page has to call them by exactly these names.
    addJavascriptInterface(AuthNavInterface(mobileAuthAppRequested), "fgiMobileAuthNav")
    addJavascriptInterface(ThemeJsInterface(context), "nativeAppTheming")

    webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            // When the caller's handler returns true, the WebView does not load the URL itself;
            // otherwise the base class decides.
            return urlLoadingHandler(request.url) || super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loadingIndicator.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loadingIndicator.visibility = View.GONE
        }

        // Legacy overload: never intercepts the URL
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
            if (request.isForMainFrame) {
                // Only main-frame failures redirect, so a failing sub-resource does not end the
                // login; the handler gets errorReturnScheme with error=server_error appended as a
                // query.
                urlLoadingHandler(Uri.parse("$errorReturnScheme?error=server_error&error_description=failed%20page%20Load"))
            }
            super.onReceivedError(view, request, error)
        }
    }
}

/**
 * Named entry point for screens that set up the login web view; see [setUpWebView].
 */
object WebAuthViewSetup {
    fun setUpWebView(
        webView: WebView,
        progressBar: View,
        shouldOverrideUrlListener: (url: Uri) -> Boolean,
        redirectUrl: URI,
        startMobileAuthAppRequest: () -> Unit
    ) = webView.setUpWebView(progressBar, shouldOverrideUrlListener, redirectUrl, startMobileAuthAppRequest)
}
