package webview

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Sets up the web view for the TAN process pages. Every web address the pages navigate to goes
 * to callbackUrl and is then loaded; a link of any other scheme, which the web view cannot load,
 * is the page asking for the TAN app, and calls callbackSecureGo instead.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.createWebViewClient(callbackUrl: (Uri) -> Unit, callbackSecureGo: () -> Unit) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            val scheme = uri.scheme
            if (scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)) {
                callbackUrl(uri)
                return false
            }
            callbackSecureGo()
            return true
        }
    }
}
