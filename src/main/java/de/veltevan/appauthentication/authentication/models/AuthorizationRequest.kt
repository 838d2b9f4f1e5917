/*
 * A Parcelable request holding the URL to open, the redirect URI, a nonce and optional nav data;
 * Parcelize generates the parceling code.
 */
package de.veltevan.appauthentication.authentication.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.net.URI

@Parcelize
data class AuthorizationRequest(
        val requestURL: String,
        val redirectUrl: URI,
        val nonce: String,
        val authNavData: FgiMobileAuthNavData? = null
) : Parcelable
