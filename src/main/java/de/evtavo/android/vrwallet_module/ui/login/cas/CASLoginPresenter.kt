/*
 * Runs a login with a stored refresh token, then loads the signed-in person's data to decide
 * whether the session belongs to the user already known on the device. startCASLogin checks
 * connectivity, logs in, hands the response to the token manager and, on success, sets the tokens
 * as cookies for the bridge's base URL. loadUserData fetches person data off the main thread and
 * handles it on the main scheduler, either accepting the user and updating preferences and
 * payment-manager state, or clearing the token database and reporting a user change. The view
 * field is set by onViewAttached and nulled by onViewDetached, so later callbacks reach no view.
 */
package de.evtavo.android.vrwallet_module.ui.login.cas

import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import app.ui.SubscriptionHolder
import nordarex.NordaRex
import util.Log2
import config.AppConfig
import config.Bridge
import app.payment.remote.CloudPayManager
import app.payment.remote.NetworkingModuleProvider
import de.veltevan.android.module.networkingwallet.core.model.AppTokensModel
import de.veltevan.android.module.networkingwallet.core.model.BankPersonenDatenResponseModel
import de.veltevan.android.module.networkingwallet.core.model.LoginFailureReason
import de.veltevan.android.module.networkingwallet.core.model.LoginResponse
import de.veltevan.android.module.networkingwallet.core.repositories.LoginRepository
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.datasources.SchedulerProvider
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers
import de.evtavo.android.vrwallet_module.domain.util.NetworkChecker
import de.evtavo.android.vrwallet_module.ui.login.cas.TokenRepoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The default for loginService is built from bridge and preferenceService, so those two parameters
 * must stay declared before it.
 */
class CASLoginPresenter(
        private var view: CASLoginView?,
        private val tokenRepoManager: TokenRepoManager,
        private val preferenceService: AppPreferencesDataSource,
        private val connectivityUtils: NetworkChecker,
        private val bridge: Bridge = AppConfig.getBridge(),
        private val schedulerProvider: SchedulerProvider = AppSchedulers(),
        private val loginService: LoginRepository = NetworkingModuleProvider.createNetworkingModule(
                bridge,
                preferenceService).loginRepository,
        private val cloudPayManager: CloudPayManager = CloudPayManager())
    : SubscriptionHolder() {

    /**
     * When offline it returns a failure at once, and the token manager and cookies are left
     * untouched.
     */
    suspend fun startCASLogin(activity: AppCompatActivity): LoginResponse {
        if (!connectivityUtils.isNetworkConnected()) {
            return LoginResponse.LoginFailed(LoginFailureReason.NETWORK_FAILED, "Keine Internetverbindung!", null)
        }
        val casRefreshToken = tokenRepoManager.getCASRefreshToken()
        val loginResponse = loginService.login(casRefreshToken, activity)
        // Called with every response, failed or successful, before the success check.
        tokenRepoManager.updateTokenWith(loginResponse)
        if (loginResponse is LoginResponse.LoginSuccessful) {
            val baseUrl = bridge.provideBaseUrl()
            // Cookies are set only on success, and Path=/ applies them to every path under the
            // base URL.
            setTokenCookies(baseUrl, loginResponse.appToken)
        }
        return loginResponse
    }

    fun closeDatabase() {
        // The work runs on a new IO scope that nothing keeps or cancels, so callers cannot wait
        // for the database to close.
        CoroutineScope(Dispatchers.IO).launch {
            tokenRepoManager.closeDatabase()
        }
    }

    fun loadUserData() {
        val disposable = loginService.holePersonenDaten()
                .subscribeOn(schedulerProvider.computationScheduler)
                .observeOn(schedulerProvider.mainScheduler)
                .subscribe({ response -> onSuccessGetUserData(response) }, { e -> onFailureGetUserData(e) })
        // Keeping the disposable lets clear() in onViewDetached or cancelLogin dispose the
        // request, and a result arriving after that is never handled.
        addSubscription(disposable)
    }

    fun onViewAttached(view: CASLoginView?) {
        Log2.logDebug(TAG, "onViewAttached()")
        this.view = view
    }

    fun onViewDetached() {
        Log2.logDebug(TAG, "onViewDetached()")
        clear()
        view = null
    }

    /**
     * Ends a login that is given up: pending loads are dropped and the session stays as it was.
     */
    fun cancelLogin() {
        clear()
    }

    private fun onSuccessGetUserData(response: BankPersonenDatenResponseModel) {
        val name = response.person.name
        val nutzerkennung = response.person.benutzerkennung
        Log2.logDebug(TAG, "Anmeldung erfolgt für $name - $nutzerkennung")
        val sessionContext = bridge.sessionContext
        // A mismatch sends the flow to the else branch, which removes stored tokens instead of
        // updating preferences.
        if (matchesCurrentUser(nutzerkennung)) {
            preferenceService.setOwnerName(name)
            val nutzerkennungToStore = selectKey(nutzerkennung)
            sessionContext["nutzerkennung"] = nutzerkennungToStore

            // The long id is stored only once and always from the raw nutzerkennung, not from the
            // key chosen by selectKey.
            if (cloudPayManager.longVrnk == null) {
                cloudPayManager.storeLongVrnk(nutzerkennung)
            }
            // The user id is rewritten, and the cards cleaned up, on a first login or when no user
            // id is stored yet.
            if (!preferenceService.isInitialLoginDone || cloudPayManager.currentUserId == null) {
                cloudPayManager.storeCurrentUserId(nutzerkennungToStore)
                cloudPayManager.cleanUpCards()
            }
            bridge.setLoginInProgress(false)
            preferenceService.isInitialLoginDone = true
            preferenceService.isAuthorizedWithBankingLogin = true
            preferenceService.isInitialLoginAfterUpdateDone = true
            preferenceService.setNewBanksearchAfterUpdateRequired(false)
            view?.onLoginSuccessful()
        } else {
            // The view learns of the change only after the database has been cleared, because the
            // Main switch follows clearDatabase in the same coroutine.
            CoroutineScope(Dispatchers.IO).launch {
                tokenRepoManager.clearDatabase()
                withContext(Dispatchers.Main) {
                    view?.onUserChanged()
                }
            }
        }
    }

    /**
     * Verwende Nutzerkennung, um zu entscheiden, welche Nutzerkennung für Cloudpay verwendet wird.
     * Im Zweifel wird nutzerkennung verwendet
     */
    private fun selectKey(nutzerkennung: String): String {
        // check cpClient.benutzerkennung
        val longVrnnr = cloudPayManager.currentUserId
        // Example: with stored id "AB12345" and nutzerkennung "12345", containment holds and
        // "AB12345" is returned; with "AB999" and "12345" it returns "12345" unless getCards(true)
        // is non-empty, in which case the stored id wins regardless of match.
        longVrnnr?.let {
            val cloudpayBenutzerkennungen = cloudPayManager.getCards(true)
            val  hasCards = cloudpayBenutzerkennungen.isNotEmpty()

            if (longVrnnr.contains(nutzerkennung) || nutzerkennung.contains(longVrnnr) || hasCards) {
                // use as nutzerkennung
                NordaRex.log("LoginManager: Key aus cpClient wird verwendet: " + longVrnnr)
                return longVrnnr
            }
        }
        return nutzerkennung
    }

    /**
     * Prüft, ob die übergebene Kennung für den aktuellen Benutzer bestimmt ist
     */
    private fun matchesCurrentUser(beNutzerkennung: String) : Boolean {
        val longVrnnr = cloudPayManager.longVrnk
        val currentUser = cloudPayManager.currentUserId

        // With no current user every id is accepted; otherwise the id must equal longVrnk or
        // contain the current user id, e.g. "ZX9Y" contains "X9". Containment is tested in this
        // direction only, unlike selectKey, which checks both directions.
        return if (currentUser==null) true else (beNutzerkennung == longVrnnr || beNutzerkennung.contains(currentUser))
    }

    private fun onFailureGetUserData(e: Throwable) {
        NordaRex.log("LoginManager: Error loading card owner from service bankPersonenDaten: " + e.message + ".")
        // If the view is already detached the error is only logged.
        view?.onError(e)
    }

    private fun setTokenCookies(baseUrl: String, appToken: AppTokensModel) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(baseUrl, "access_token=${appToken.okpAccessToken}; Path=/")
        cookieManager.setCookie(baseUrl, "refresh_token=${appToken.okpRefreshToken}; Path=/")
    }


    /**
     * onError and onLoginSuccessful are called on the main scheduler after person data loads;
     * onUserChanged is called on Dispatchers.Main after the token database is cleared.
     */
    interface CASLoginView {

        fun onError(e: Throwable)

        fun onLoginSuccessful()

        fun onUserChanged()
    }

    companion object {
        private const val TAG = "CASLoginPresenter"
    }
}
