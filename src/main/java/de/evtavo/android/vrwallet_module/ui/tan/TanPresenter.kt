/*
 * Builds the mobile TAN page URL for a transaction and reads the outcome from the redirect address
 * the page returns to. startTan hands its TanProcessView either a URL to load or a
 * TanProcessFailure. evalTanResponseUrl later turns a URL whose host matches the redirect address
 * into onTanResult.
 */
package de.evtavo.android.vrwallet_module.ui.tan

import android.net.Uri
import androidx.core.net.toUri
import config.AppConfig
import config.Bridge
import webview.TanProcessView

class TanPresenter(private val listener: TanProcessView, private val bridge: Bridge = AppConfig.getBridge()) {

    /**
     * The page receives this address as redirectURI, and evalTanResponseUrl compares only its
     * host, so the path and query of an incoming URL never affect the match.
     */
    private val redirectUri = "http://redirect.example/"

    /**
     * Lazy, so bridge.baseUrl is read on first use and not at construction.
     */
    private val mobileTanUrl: String by lazy {
        "${bridge.baseUrl}/services_cloud/portal/webapps/mobiletan/"
    }

    /**
     * A blank id throws, and startTan maps that to InvalidTransaction; for id "abc" the result is
     * mobileTanUrl?tanProcessID=abc&redirectURI=..., with both values percent-encoded by the Uri
     * builder.
     */
    private fun buildTanUrl(transactionId: String): String {
        if (transactionId.isEmpty() || transactionId.isBlank())
            throw UnsupportedOperationException("Empty transactionId in query parameters is not allowed.")

        return Uri.parse(mobileTanUrl).buildUpon().apply {
            appendQueryParameter("tanProcessID", transactionId)
            appendQueryParameter("redirectURI", redirectUri)
        }.build().toString()
    }

    fun startTan(transactionId: String) {
        try {
            val url = buildTanUrl(transactionId)
            listener.loadTanUrl(url)
        } catch (e: UnsupportedOperationException) {
            listener.onTanFailure(TanProcessFailure.InvalidTransaction)
        } catch (e: NullPointerException) {
            listener.onTanFailure(TanProcessFailure.InvalidTransaction)
        } catch (e: Throwable) {
            listener.onTanFailure(TanProcessFailure.Unknown(e.toString()))
        }
    }

    /**
     * Hosts are compared case-insensitively, and any other host or a URI without a host is
     * silently ignored. For "entwertet", a missing value gives false, as do "false" and "0"; any
     * other value present gives true.
     */
    fun evalTanResponseUrl(uri: Uri) {
        val uriHost = uri.host
        val redirectHost = redirectUri.toUri().host

        if (uriHost == null || !uriHost.equals(redirectHost, ignoreCase = true))
            return

        val entwertet: Boolean = uri.getBooleanQueryParameter("entwertet", false)
        listener.onTanResult(entwertet)
    }
}
