/*
 * Wires a per-bank session. createSession normalises the base URL, reuses or creates that bank's
 * OKPTokenHolder, and builds the login facade only when clientConfiguration is set. The portal
 * APIs share one OkHttp client. Its AuthenticationInterceptor works through an
 * OkpAccessTokenHandler, which is given the same holder the facade gets plus a callback to the
 * facade's fetchOkpTokens. SessionAuthComponent wraps the facade for login, logout and reading the
 * user's names from the CAS ID token. The returned ComponentProvider hands out pieces that are
 * built once per call.
 */
package app.auth.session

import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import api.girokarte.GirokarteApi
import api.kreditkarte.KreditkarteApi
import app.mobileauth.web.AuthApiProvider
import app.mobileauth.web.ClientConfiguration
import auth.AuthComponent
import auth.AuthorizationLauncher
import auth.BankUser
import auth.okp.AuthenticationInterceptor
import auth.okp.LogcatLogger
import authentication.facade.AuthenticationFacade
import com.auth0.android.jwt.JWT
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import de.veltevan.appauthentication.authentication.models.AppTokens
import de.veltevan.appauthentication.authentication.models.AuthenticationException
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse
import de.veltevan.appauthentication.authentication.models.FgiMobileAuthNavData
import de.veltevan.appauthentication.authentication.models.OKPTokenHolder
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import login.LoginEvent
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import result.AuthResult
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.StorageComponent
import token.OkpAccessTokenHandler

/**
 * Builds one OKP auth session: its token storage, the CAS/OKP login and the portal APIs, whose
 * requests carry the session's OKP access token.
 */
object AuthSessionFactory {

    /**
     * The app's CAS OAuth client. The app sets it before the first login; while it is null, every
     * login fails with UNAUTHORIZED_CLIENT.
     */
    @JvmStatic
    var clientConfiguration: ClientConfiguration? = null

    /**
     * The OKP tokens of each bank, by base URL, shared by all its sessions: the login's session
     * stores them, and the portal APIs of the sessions built later send and refresh them.
     */
    private val tokenHolders = ConcurrentHashMap<String, OKPTokenHolder>()

    /**
     * Each call builds fresh clients, a fresh facade and fresh API proxies. Only the token holder
     * is shared with earlier sessions for the same base URL.
     */
    @JvmStatic
    fun createSession(config: AppConfig): ComponentProvider {
        // Adds a missing trailing slash, because Retrofit rejects a base URL without one. A URL
        // ending in "/api" becomes "/api/", the same map key as one passed with the slash, so both
        // share one holder.
        val baseUrl = config.baseUrl.let { if (it.endsWith("/")) it else "$it/" }
        // Kotlin's getOrPut on a ConcurrentMap uses putIfAbsent, so two sessions created at the
        // same moment for one URL still end up with the same holder.
        val tokenHolder = tokenHolders.getOrPut(baseUrl) { OKPTokenHolder() }
        val storage = object : StorageComponent {
            override val tokenHolder = tokenHolder
        }
        // Only a build type of exactly "release" turns HTTP logging off. Any other value logs the
        // request and response lines at BASIC level.
        val logging = HttpLoggingInterceptor(LogcatLogger()).setLevel(
            if (config.buildType == "release") HttpLoggingInterceptor.Level.NONE else HttpLoggingInterceptor.Level.BASIC
        )
        val launcher = AuthorizationLauncher()
        // clientConfiguration is read once, here. A session created while it is null keeps a null
        // facade for good, even if the value is set later. Its login then returns
        // UNAUTHORIZED_CLIENT, and its token callback yields null.
        val facade = clientConfiguration?.let { clientConfiguration ->
            val authClient = OkHttpClient.Builder().addInterceptor(logging).build()
            val navData = FgiMobileAuthNavData(config.appPackageName, config.authAppPackageName)
            val provider = AuthApiProvider(authClient, baseUrl, CookieManager.getInstance(), clientConfiguration, navData)
            AuthenticationFacade.create(launcher, provider, null, tokenHolder)
        }
        // The callback returns null when this session has no facade.
        val tokenHandler = OkpAccessTokenHandler(tokenHolder) { facade?.fetchOkpTokens() }
        // Interceptors run in the order they are added, so logging sees each request after the
        // AuthenticationInterceptor has handled it.
        val apiClient = OkHttpClient.Builder()
            .addInterceptor(AuthenticationInterceptor(tokenHandler))
            .addInterceptor(logging)
            .build()
        // Dates travel as ISO strings (yyyy-MM-dd). A value that LocalDate.parse cannot read
        // throws DateTimeParseException, which fails the parsing of that whole body.
        val gson = GsonBuilder()
            .registerTypeAdapter(LocalDate::class.java, JsonSerializer<LocalDate> { date, _, _ -> JsonPrimitive(date.toString()) })
            .registerTypeAdapter(LocalDate::class.java, JsonDeserializer { json, _, _ -> LocalDate.parse(json.asString) })
            .create()
        // Both API interfaces come from this one Retrofit, so they share the client, the token
        // handling and the Gson. The RxJava2 adapter lets their methods return Rx types.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(apiClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // Gets the same launcher the facade was created with, so login can set the activity on it
        // before authenticating.
        val authComponent = SessionAuthComponent(facade, launcher)
        val kreditkarteApi = retrofit.create(KreditkarteApi::class.java)
        val girokarteApi = retrofit.create(GirokarteApi::class.java)
        // Each getter returns the instance built above, so repeated calls share one proxy per API
        // and one auth component.
        return object : ComponentProvider {
            override fun getStorageComponent(): StorageComponent = storage
            override fun getNetworkComponent(): KreditkarteApi = kreditkarteApi
            override fun getAuthComponent(): AuthComponent = authComponent
            override fun getApi(): GirokarteApi = girokarteApi
        }
    }

    /**
     * Login through the authentication facade; keeps the tokens of the last successful login.
     */
    private class SessionAuthComponent(
        private val facade: AuthenticationFacade?,
        private val launcher: AuthorizationLauncher
    ) : AuthComponent {

        /**
         * Set only on a successful login and cleared by logout. A failed login leaves any earlier
         * tokens in place.
         */
        private var appTokens: AppTokens? = null

        override suspend fun login(casRefreshToken: String?, activity: AppCompatActivity): LoginEvent {
            // With no facade, login fails at once, before the launcher is touched.
            val facade = facade ?: return LoginEvent.Failure(
                AuthorizationResponse.Error.Type.UNAUTHORIZED_CLIENT, "No CAS client configured", null
            )
            // The activity is set before authenticate runs. The finally block clears it even when
            // authenticate throws or the coroutine is cancelled, so the launcher never keeps the
            // activity after login.
            launcher.setActivity(activity)
            return try {
                when (val result = facade.authenticate(refreshToken = casRefreshToken)) {
                    is AuthResult.Success -> {
                        appTokens = result.value.appTokens
                        LoginEvent.Success(result.value.appTokens)
                    }
                    is AuthResult.Failure -> {
                        val exception = result.exception
                        // An AuthenticationException passes on the CAS error type, its description
                        // (empty when null) and any CAS refresh token it carries. Any other
                        // exception becomes OTHER, with its message and no refresh token.
                        if (exception is AuthenticationException) {
                            LoginEvent.Failure(
                                exception.error.error,
                                exception.error.errorDescription.orEmpty(),
                                exception.casTokens?.refreshToken
                            )
                        } else {
                            LoginEvent.Failure(AuthorizationResponse.Error.Type.OTHER, exception.message.orEmpty(), null)
                        }
                    }
                }
            } finally {
                launcher.clearActivity()
            }
        }

        override suspend fun logout() {
            // After this, appTokens is null, so getBankUserData throws until the next successful
            // login.
            facade?.clearOkpTokens()
            appTokens = null
        }

        /**
         * Names from the CAS ID token: given_name, family_name and its subject as person id.
         */
        override fun getBankUserData(): BankUser {
            // Throws IllegalStateException when nobody is logged in. A missing claim gives an
            // empty string instead of null.
            val idToken = JWT(appTokens?.casIDToken ?: throw IllegalStateException("Not logged in"))
            return BankUser(
                idToken.getClaim("given_name").asString().orEmpty(),
                idToken.getClaim("family_name").asString().orEmpty(),
                idToken.subject.orEmpty()
            )
        }
    }
}
