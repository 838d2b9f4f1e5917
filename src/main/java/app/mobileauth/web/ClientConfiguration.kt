package app.mobileauth.web

import android.content.Context
import de.evtavo.android.vrwallet_module.R
import java.net.URI
import org.json.JSONObject

/**
 * The app's CAS OAuth client: id and secret, the redirect URI that ends the web login, the state
 * sent along, and the scopes and claims asked for with and without device binding. knownScopes are
 * also the ACR values that count as a valid OKP login.
 */
class ClientConfiguration(
    val clientId: String,
    val clientSecret: String,
    val redirectUri: URI,
    val state: String,
    private val requestScopes: List<String>,
    private val knownScopes: List<String>,
    val bindingScopes: List<String>,
    val additionalScopes: List<String>,
    private val claimsWithoutBinding: JSONObject,
    private val claimsWithBinding: JSONObject
) {
    fun requestScopes(): List<String> = requestScopes

    fun knownScopes(): List<String> = knownScopes

    fun claimsWithoutBinding(): JSONObject = claimsWithoutBinding

    fun claimsWithBinding(): JSONObject = claimsWithBinding

    companion object {
        /** The client that the app's resources name (cas_* in strings.xml), with no extra claims. */
        @JvmStatic
        fun fromResources(context: Context) = ClientConfiguration(
            context.getString(R.string.cas_client_id),
            context.getString(R.string.cas_client_secret),
            URI.create(context.getString(R.string.cas_redirect_uri)),
            context.getString(R.string.cas_state),
            context.resources.getStringArray(R.array.cas_request_scopes).toList(),
            context.resources.getStringArray(R.array.cas_known_scopes).toList(),
            context.resources.getStringArray(R.array.cas_binding_scopes).toList(),
            emptyList(),
            JSONObject(),
            JSONObject()
        )
    }
}
