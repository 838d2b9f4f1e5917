/*
 * Exposes one JavaScript-callable method that runs the given native callback.
 */
package app.mobileauth.web

import android.webkit.JavascriptInterface

class AuthNavInterface(private val mobileAuthAppRequested: () -> Unit) {
    @JavascriptInterface
    fun openSecureGoPlus() = mobileAuthAppRequested()
}
