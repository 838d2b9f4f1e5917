/*
 * A full-screen dialog that runs an authorization request in a WebView and hands back an
 * AuthorizationResponse through the fragment result API. newInstance stores the request in the
 * arguments, and onCreateView reads it back and wires the WebView to a URL-intercept callback.
 * onViewCreated saves the theme cookie, clears all cookies and then loads the request URL. When
 * navigation reaches a URI with the redirect scheme, the query is parsed into authResponse and the
 * dialog closes. onDestroy then publishes that response, or a cancellation error.
 */
package app.auth.webview

import compat.AndroidVersion
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.mobileauth.web.WebAuthViewSetup
import de.veltevan.appauthentication.authentication.models.AuthorizationRequest
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse
import java.net.URI
import layoutbinding.MainLayoutBinding
import resources.IconRes
import resources.StringRes

class AuthorizationFragment : DialogFragment() {

    private var binding: MainLayoutBinding? = null

    private lateinit var authRequest: AuthorizationRequest

    private var authResponse: AuthorizationResponse? = null

    private var themeCookie: String? = null

    companion object {
        fun newInstance(authRequest: AuthorizationRequest) = AuthorizationFragment().apply {
            arguments = bundleOf("ARGS_KEY" to authRequest)
        }

        /**
         * Reads the result that onDestroy stored under "CODE_RESULT", using the typed
         * getParcelable on API 33 and later; it yields null if the key is absent or holds another
         * type.
         */
        fun getAuthorizationResponse(bundle: Bundle): AuthorizationResponse? = if (AndroidVersion.isAtLeast(33)) {
            bundle.getParcelable("CODE_RESULT", AuthorizationResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("CODE_RESULT")
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView, because binding is null outside that
     * span.
     */
    private fun requireBinding(): MainLayoutBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, StringRes.stringId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MainLayoutBinding.inflate(inflater,container,false)

        val request: AuthorizationRequest? = if (AndroidVersion.isAtLeast(33)) {
            arguments?.getParcelable("ARGS_KEY", AuthorizationRequest::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("ARGS_KEY")
        }
        // Setting authResponse before dismiss lets onDestroy report this error instead of the
        // generic cancellation.
        if (request == null) {
            authResponse = AuthorizationResponse.Error(
                error = AuthorizationResponse.Error.Type.INVALID_REQUEST,
                errorDescription = "Request cannot be null"
            )
            dismiss()
        } else {
            authRequest = request
        }

        WebAuthViewSetup.setUpWebView(
            webView = requireBinding().webView,
            progressBar = requireBinding().progressBarBinding.root,
            shouldOverrideUrlListener = ::handleURLLoading,
            redirectUrl = authRequest.redirectUrl,
            startMobileAuthAppRequest = ::handleMobileAuthAppRequest
        )
        return requireBinding().root
    }

    private fun parseAuthorizationResponse(uri: Uri): AuthorizationResponse {
        val code = uri.getQueryParameter("code")
        val state = uri.getQueryParameter("state")

        return if (code != null) {
            AuthorizationResponse.Success(code = code, state = state)
        } else {
            val errorType = uri.getQueryParameter("error") ?: "server_error"
            val errorDescription = uri.getQueryParameter("error_description")
            val errorUri = uri.getQueryParameter("error_uri")
            val correlationId = uri.getQueryParameter("correlation-id")

            AuthorizationResponse.Error(
                error = AuthorizationResponse.Error.Type.values()
                    .find { it.name.equals(errorType, ignoreCase = true) }
                    ?: AuthorizationResponse.Error.Type.OTHER,
                errorDescription = errorDescription,
                errorUri = errorUri,
                state = state,
                correlationId = correlationId
            )
        }
    }

    private fun handleMobileAuthAppRequest() {
        // Does nothing if authNavData is null or the package has no launch intent.
        authRequest.authNavData?.let{ navData ->
            val intent = requireContext().packageManager.getLaunchIntentForPackage(navData.authAppPackageId)
            intent?.let {
                it.putExtra("callingPackageID", navData.applicationPackageId)
                it.putExtra("startedForSingleTransaction", true)
                startActivity(it)
            }
        }
    }

    private fun handleURLLoading(uri: Uri): Boolean {
        // Only the scheme is compared, so any URI with the redirect scheme ends the flow.
        // Returning true tells the WebView callback that this URL is handled here.
        if (uri.scheme == authRequest.redirectUrl.scheme) {
            val cookieManager = CookieManager.getInstance()
            // Parsing and dismissal run inside the completion callback, so the dialog closes only
            // after the cookies are cleared. authResponse is set before dismiss, so onDestroy can
            // publish it.
            cookieManager.removeAllCookies {
                authResponse = parseAuthorizationResponse(uri)
                // Restore the theme cookie before closing
                themeCookie?.let { cookie ->
                    val cookieDomain = ".${URI(authRequest.requestURL).authority}"
                    cookieManager.setCookie(cookieDomain, cookie) {
                        dismiss()
                    }
                } ?: run {
                    dismiss()
                }
            }

            return true
        } else {
            return false
        }
    }

    override fun onDestroy() {
        // The result is sent when the activity is null or is not being recreated. This keeps a
        // rotation from reporting a premature cancellation.
        if (activity?.isChangingConfigurations != true) {
            setFragmentResult(
                "CODE_REQUEST_KEY",
                bundleOf("CODE_RESULT" to (authResponse ?: AuthorizationResponse.Error(
                    error = AuthorizationResponse.Error.Type.USER_CANCELED,
                    errorDescription = "User canceled Process"
                )))
            )
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone. The async callback in onViewCreated
        // reads binding with safe calls for this reason.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().toolbar.setNavigationIcon(IconRes.navigationIcon)
        requireBinding().toolbar.setNavigationOnClickListener {
            dismiss()
        }

        val cookieManager = CookieManager.getInstance()
        val cookieDomain = ".${URI(authRequest.requestURL).authority}"
        // Remember the theme cookie, since all cookies are cleared before loading
        themeCookie = cookieManager.getCookie(cookieDomain)
            ?.split(";")
            ?.find { it.contains("theme") }

        // The URL loads only after clearing has finished, so the session starts with no cookies
        // except the restored theme.
        cookieManager.removeAllCookies {
            binding?.webView?.loadUrl(authRequest.requestURL)
        }

        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root) { v, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

            // Keep the content above the keyboard
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, imeInsets.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}
