/*
 * Runs the bank login for a view that must itself be an AppCompatActivity. login() builds a fresh
 * login repository and sends the key and PIN. The response is handled on the main scheduler: hints
 * and server errors go into dialogs, or a TAN method is chosen and persisted before the view
 * reserves a two-factor TAN or navigates on. After that, loadPersonalInfo() reuses the same
 * repository to fetch owner data, replaces the login key with the returned user identifier, syncs
 * the user id with a CloudPayManager and sends the view home. storeLoginCredentials() persists the
 * current key and PIN, and every subscription goes into one CompositeDisposable that
 * disposeSubscriptions() ends.
 */
package app.payment.remote

import androidx.appcompat.app.AppCompatActivity
import app.ui.SubscriptionHolder
import app.ui.UiHelper
import app.login.BankCredentials
import app.resources3.ResourceIds
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FARequestModel
import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FAResponseModel
import de.veltevan.android.module.networkingwallet.core.model.BankPersonenDatenResponseModel
import de.veltevan.android.module.networkingwallet.core.repositories.LoginRepository
import de.evtavo.android.vrwallet_module.data.datasources.AppDatabase
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers
import de.evtavo.android.vrwallet_module.data.model.AuthMode
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType as ErrorType
import de.evtavo.android.vrwallet_module.data.model.UserCredentials
import de.evtavo.android.vrwallet_module.data.model.setExtraTextParameter
import de.evtavo.android.vrwallet_module.ui.login.ValidateMasterpasswordActivity
import config.AppConfig
import io.reactivex.disposables.CompositeDisposable
import nordarex.NordaRex
import util.Log2
import java.net.UnknownHostException

class LoginManager(private val view: LoginView) : SubscriptionHolder() {

    /**
     * Callbacks the manager drives for progress, error reset, TAN reservation and navigation;
     * every call is made from a main-scheduler handler or dialog callback.
     */
    interface LoginView {
        fun onLoginNavigate()

        fun hideProgress()
        fun clearErrorState()

        fun startTwoFactorReservation(type: String, authModeName: String, bankCode: String)
        fun showProgress(progressIndicator: Int)
        fun navigateToHome()
    }

    /**
     * Construction throws ClassCastException unless the view is an AppCompatActivity; dialogs,
     * strings, preferences and finish() all go through this reference.
     */
    private val activity: AppCompatActivity = view as AppCompatActivity
    /**
     * Assigned only in login(), so calling loadPersonalInfo() before any login fails on the unset
     * lateinit field.
     */
    private lateinit var loginRepository: LoginRepository
    /**
     * Loaded from preferences in handleLoginResponse and replaced by useAuthMode whenever a method
     * is applied.
     */
    private var selectedAuthMode: AuthMode? = null
    /**
     * Set in login(); applyPersonalInfo later overwrites its vrnetkey with the server's user
     * identifier, so storeLoginCredentials called afterwards saves that identifier rather than the
     * typed key.
     */
    private lateinit var logonAccess: BankCredentials
    /**
     * Rebuilt from every login response; handleTanRequirement and its prompts rely on it, so they
     * can only run after a response arrived.
     */
    private lateinit var tanMethodManager: TanMethodDialogs

    /**
     * Keeps the key as typed before applyPersonalInfo replaces it, so resolveLoginKey can still
     * compare the stored client id with it.
     */
    private var AnmeldeData: String? = null

    private var featureBridge = AppConfig.getFeatureBridge()
    /**
     * Property initialisers run top to bottom, so activity is already set when this is built from
     * it.
     */
    private val preferenceService = AppPreferencesDataSource(activity)
    private val schedulers = AppSchedulers()

    /**
     * Holds the login and personal-data requests so disposeSubscriptions() can cancel whichever is
     * still pending.
     */
    private val disposables2 = CompositeDisposable()

    /**
     * Handlers are kept as function-typed fields and passed directly to subscribe() below.
     */
    private val getPersonalInfoSucceed =
        { personalInfo: BankPersonenDatenResponseModel -> applyPersonalInfo(personalInfo) }
    private val loginSucceed =
        { response: Anmeldung2FAResponseModel -> handleLoginResponse(response) }
    private val loginFailed = { error: Throwable -> handleLoginError(error) }
    private val handleServiceFailedPersonenDaten =
        { error: Throwable -> showPersonalInfoError(error) }

    /**
     * Passed as the result callback of every TAN method prompt; it receives the chosen mode, or
     * null when the prompt is cancelled, together with the 2FA flag captured at prompt time.
     */
    private val useTAN = { authMode: AuthMode?, tan2FANotwendig: Boolean ->
        validateAuthModeSelection(
            authMode,
            tan2FANotwendig
        )
    }

    fun loadPersonalInfo() {
        view.showProgress(ResourceIds.loading_personal_data)
        // Work runs on the computation scheduler and results arrive on the main scheduler, so both
        // handlers may touch the view directly.
        val result =
            loginRepository.holePersonenDaten()
                .subscribeOn(schedulers.computationScheduler)
                .observeOn(schedulers.mainScheduler)
                .subscribe(getPersonalInfoSucceed, handleServiceFailedPersonenDaten)
        disposables2.add(result)
    }


    fun login(logonZugang: BankCredentials) {
        view.showProgress(ResourceIds.logging_in)
        this.logonAccess = logonZugang
        // A new repository is created on every login from the current feature bridge and
        // preferences; loadPersonalInfo() reuses whichever one was built last.
        loginRepository =
            NetworkingModuleProvider.createNetworkingModule(featureBridge, preferenceService).loginRepository
        val anmeldeData = Anmeldung2FARequestModel(
            logonAccess.vrnetkey,
            logonAccess.pin
        )
        val result = loginRepository.meldeUserAn(anmeldeData).subscribeOn(schedulers.computationScheduler)
            .observeOn(schedulers.mainScheduler)
            .subscribe(loginSucceed, loginFailed)

        disposables2.add(result)
    }

    private fun handleLoginResponse(response: Anmeldung2FAResponseModel) {
        Log2.logVerbose("LoginManager", response.toString())
        tanMethodManager = TanMethodDialogs(
            activity,
            response.tanVerfahren,
            response.mobileCodeVerfuegbar
        )
        // Every method the dialogs offer is saved to preferences before any selection is made.
        storeAvailableAuthModes(tanMethodManager.getAuthModes(false))
        // With nothing stored the selection stays null, which leads handleTanRequirement into a
        // prompt whenever 2FA is needed.
        selectedAuthMode = if (preferenceService.selectedAuthMode == null) {
            null
        } else {
            AuthMode.getAuthMode(preferenceService.selectedAuthMode)
        }

        var messages = response.hints
        // Hints are shown no matter whether errors follow; a null list shows nothing and an empty
        // one is only logged.
        if (messages != null) {
            if (messages.isNotEmpty()) {
                activity.runOnUiThread {
                    showHintMessage(
                        this,
                        messages
                    )
                }
            } else {
                Log2.logVerbose("LoginManager", "MESSAGES EMPTY")
            }
        }

        // Progress is hidden before any error dialog, prompt or navigation below.
        view.hideProgress()

        // Server errors end the flow here, because their dialog closes the activity; only an
        // error-free response reaches TAN handling.
        if (!showServerMessages(response.errors)) {
            handleTanRequirement(
                selectedAuthMode,
                preferenceService.isInitialLoginDone(),
                response.is2FANotwendig
            )
        }
    }

    private fun handleLoginError(e: Throwable) {
        Log2.logVerbose("LoginManager", "LOGIN ERROR!: $e")
        view.hideProgress()
        // The mapped text decides the branch below; for example an HTTP 503 becomes "Unable to
        // resolve host" and lands in the connection dialog.
        val error: String = mapLoginError(e)
        view.clearErrorState()
        // Exact-match case: the string must equal what mapLoginError yields for a message such as
        // "X::401::*Anmeldedaten sind ungültig.*" after the asterisks are stripped.
        if (activity is ValidateMasterpasswordActivity &&
            error == "Anmeldedaten sind ungültig."
        ) {
            if (preferenceService
                    .isNewBanksearchAfterUpdateRequired()
            ) {
                // If a new bank search is pending, the credentials are treated as belonging to
                // another bank and the activity closes once the dialog is confirmed.
                UiHelper.showImageDialogWithAction(
                    activity,
                    ErrorType.BANK_NOT_MATCHING
                ) { activity.finish() }
            } else {
                (activity as ValidateMasterpasswordActivity)
                    .showPinUpdateFailure(logonAccess.vrnetkey)
            }
        } else if (error.startsWith(
                "Unable to resolve host"
            ) || error.startsWith("timeout") || error.startsWith(
                "Fehler bei der Kommunikation mit dem Server."
            )
        ) {
            // Prefix matches cover both genuine lookup failures and server errors that
            // mapLoginError rewrote to the lookup text.
            UiHelper.showImageDialog(activity, ErrorType.NO_CONNECTION)
        } else if (error.startsWith(
                "Ihre PIN ist gesperrt. Mit korrekter PIN und TAN"
            )
        ) {
            UiHelper.showImageDialog(activity, ErrorType.PIN_BLOCKED)
        } else {
            // Any other text is shown verbatim inside the generic dialog.
            UiHelper.showImageDialog(
                activity,
                ErrorType.EMPTY_BODY.setExtraTextParameter(error)
            )
        }
    }

    private fun reserveTan(authMode: AuthMode) {
        Log2.logVerbose(
            "LoginManager",
            "reserve TAN for authMode: " + authMode.name
        )
        val authModeName = authMode.getName()
        // Hands the reservation to the view with the fixed type "2fa", the method name and the
        // current login key.
        view.startTwoFactorReservation("2fa", authModeName, logonAccess.vrnetkey)
    }

    /**
     * Picks one of five cases from whether a first login is done, whether 2FA is required and
     * whether the stored method is still offered; every prompt routes its answer through useTAN.
     */
    private fun handleTanRequirement(
        authMode: AuthMode?,
        initialLoginDone: Boolean,
        needs2FA: Boolean
    ) {
        // Case 1: before a first login completes, the user must always choose a method, even if
        // one is stored.
        if (!initialLoginDone) {
            Log2.logVerbose("LoginManager", "Fall 1")
            val title: String = activity.getString(ResourceIds.message_many_authmodes)
            val message: String = activity.getString(ResourceIds.method_available_error)
            tanMethodManager
                .requestTanMethod(
                    title,
                    message,
                    false,
                    false
                ) {
                        authMode ->
                    useTAN(
                        authMode,
                        needs2FA
                    )
                }
        } else if (needs2FA && authMode == null) {
            // Case 2: 2FA is required but no method was ever stored.
            Log2.logVerbose("LoginManager", "Fall 2")
            val title: String = activity.getString(ResourceIds.message_many_authmodes)
            val message: String = activity.getString(ResourceIds.method_available_error)
            tanMethodManager
                .requestTanMethod(
                    title,
                    message,
                    false,
                    false
                ) {
                        authMode ->
                    useTAN(
                        authMode,
                        needs2FA
                    )
                }
        } else if (needs2FA && tanMethodManager.isAuthModeAvailable(authMode!!)) {
            // Case 3: the stored method is still offered, so it is applied and a TAN reserved
            // without asking.
            Log2.logVerbose("LoginManager", "Fall 3")
            useAuthMode(authMode)
            reserveTan(authMode)
        } else if (needs2FA) {
            // Case 4: the stored method is no longer offered; the title names it via its label
            // and, unlike the other prompts, the last flag is true.
            Log2.logVerbose("LoginManager", "Fall 4")
            val title: String = activity.getString(
                ResourceIds.selected_authmode_message, tanMethodManager.getAuthModeLabel(
                    authMode!!
                )
            )
            val message: String = activity.getString(ResourceIds.method_available_error)
            tanMethodManager
                .requestTanMethod(
                    title,
                    message,
                    false,
                    true
                ) {
                        authMode ->
                    useTAN(
                        authMode,
                        needs2FA
                    )
                }
        } else {
            // Case 5: no 2FA needed, so the stored method is applied and the view moves on
            // directly.
            Log2.logVerbose("LoginManager", "Fall 5, Normalfall")
            useAuthMode(authMode)
            view.onLoginNavigate()
        }
    }

    private fun storeAvailableAuthModes(authModes: List<AuthMode>) {
        preferenceService.setAvailableAuthModes(authModes)
    }

    /**
     * Records the method in three places: the shared session context under "used_authmode", this
     * manager, and preferences, which the next login response reads back.
     */
    private fun useAuthMode(authMode: AuthMode?) {
        val anwendungsfallKontext = featureBridge.sessionContext
        anwendungsfallKontext["used_authmode"] = authMode!!.getName()
        selectedAuthMode = authMode
        preferenceService.setSelectedAuthMode(authMode.getName())
    }

    private fun validateAuthModeSelection(
        authMode: AuthMode?,
        tan2FANotwendig: Boolean
    ) {
        // A null mode means the prompt was cancelled; only a log entry follows and the view stays
        // where it is.
        if (authMode != null) {
            Log2.logVerbose(
                "LoginManager",
                "validateTan2FASelection for authMode: $authMode"
            )
            useAuthMode(authMode)
            // After a first-login prompt without 2FA the chosen method is only saved and the view
            // navigates on.
            if (tan2FANotwendig) {
                Log2.logVerbose(
                    "LoginManager",
                    "validateAuthModeSelection: 2FA"
                )
                reserveTan(authMode)
            } else {
                Log2.logVerbose(
                    "LoginManager",
                    "validateAuthModeSelection: Initial Login"
                )
                view.onLoginNavigate()
            }
        } else {
            Log2.logVerbose("LoginManager", "authMode == null, TAN-Auswahl vom Nutzer abgebrochen.")
        }
    }

    private fun showServerMessages(messages: String?): Boolean {
        if (messages != null && messages.isNotEmpty()) {
            // A message containing the code FEHLER_PIN_AENDERUNG_WEGEN_ERSTZUGANG anywhere gets
            // its own error type; any other text is shown verbatim.
            val errorType: ErrorType?
            errorType = if (messages.contains("FEHLER_PIN_AENDERUNG_WEGEN_ERSTZUGANG")) {
                ErrorType.FIRST_PIN_NOT_CHANGED
            } else {
                ErrorType.EMPTY_BODY.setExtraTextParameter(
                    messages
                )
            }
            // Confirming the dialog finishes the activity, and returning true tells the caller to
            // skip TAN handling.
            UiHelper.showImageDialogWithAction(
                activity,
                errorType
            ) { finishActivity() }
            return true
        }
        Log2.logVerbose("LoginManager", "MESSAGES EMPTY")

        return false
    }

    private fun finishActivity() {
        activity.finish()
    }

    /**
     * Reduces an error to one display string: lookup failures keep their own message, HTTP 500 and
     * above become "Unable to resolve host", and other messages are parsed as
     * category::status::text.
     */
    private fun mapLoginError(e: Throwable): String {
        var error: String
        if (e is UnknownHostException) {
            error = e.message.toString()
        } else if (e is HttpException
            && e.code() >= 500
        ) {
            error = "Unable to resolve host"
        } else if (e.message != null) {
            // For example "AUTH::401::*PIN falsch*" splits into three parts; the third becomes
            // "PIN falsch" once the asterisks are removed.
            val exceptiontext: Array<String> =
                e.message.toString().split("::").toTypedArray()
            Log2.logVerbose(
                "LoginManager",
                "Fehlerresponse: Fehlerkategorie: " + exceptiontext[0] + ", Fehlerresponse Statuscode: " + exceptiontext.getOrElse(1) { "" }
            )
            // With fewer than three parts, or an empty third part, the generic "Unbekannter
            // Fehler" is returned instead.
            if (exceptiontext.size > 2 && exceptiontext[2].isNotEmpty()) {
                Log2.logVerbose("LoginManager", "ERROR MESSAGE: " + exceptiontext[2])
                NordaRex
                    .log("LoginManager: ErrorMessage: $" + exceptiontext[2])
                error = exceptiontext[2]
                error = error.replace("*", "")
            } else {
                error = "Unbekannter Fehler"
            }
        } else {
            error = "Unbekannter Fehler"
        }
        return error
    }

    /**
     * The manager argument is used only to reach its activity.
     */
    private fun showHintMessage(loginManager: LoginManager, messages: String) {
        val errorContent = ErrorType.EMPTY_BODY.setExtraTextParameter(messages)
        UiHelper.showImageDialog(loginManager.activity, errorContent)
    }

    /**
     * A disposed CompositeDisposable disposes anything added later right away, so requests started
     * after this call never deliver.
     */
    fun disposeSubscriptions() {
        disposables2.dispose()
    }

    /**
     * Runs only after login(), because it reads logonAccess and must use the repository built
     * there.
     */
    private fun applyPersonalInfo(personalInfo: BankPersonenDatenResponseModel) {
        val name: String = personalInfo.person.name
        val vrkontonummer: String = personalInfo.person.benutzerkennung
        preferenceService.setOwnerName(name)

        // Order matters: the typed key is saved before the credentials are overwritten with the
        // server's user identifier.
        AnmeldeData = logonAccess.vrnetkey
        logonAccess.vrnetkey = vrkontonummer
        Log2.logVerbose("LoginManager", "Anmeldung erfolgt für $name - $vrkontonummer")

        val context = featureBridge.sessionContext
        val cpClient = CloudPayManager()

        // Runs after the swap, so the comparison uses the server identifier while AnmeldeData
        // still holds the typed key.
        val nutzerkennung = resolveLoginKey(logonAccess.vrnetkey, cpClient)

        context["nutzerkennung"] = nutzerkennung

        // The long key is written only once; an existing value is kept.
        if (cpClient.longVrnk == null) {
            cpClient.storeLongVrnk(vrkontonummer)
        }
        // On a first login, or when the client has no user id, the id is replaced and cards are
        // cleaned up.
        if (!preferenceService.isInitialLoginDone() || cpClient.currentUserId == null) {
            cpClient.storeCurrentUserId(nutzerkennung)
            cpClient.cleanUpCards()
        }
        // Both update flags are reset, so the bank-mismatch branch in handleLoginError no longer
        // triggers.
        preferenceService.setNewBanksearchAfterUpdateRequired(false)
        preferenceService.setInitialLoginAfterUpdateDone(true)
        view.hideProgress()
        view.navigateToHome()
    }

    private fun showPersonalInfoError(error: Throwable) {
        view.hideProgress()
        NordaRex.log(
            "LoginManager: Error loading card owner from service bankPersonenDaten: $error."
        )
        UiHelper.showImageDialog(activity, ErrorType.NO_CONNECTION)
    }

    // Prefers the key already stored in the CloudPay client when it matches the login key.
    private fun resolveLoginKey(
        loginkey: String,
        cpClient: CloudPayManager
    ): String {
        val cpClientNutzerkennung = cpClient.currentUserId

        cpClientNutzerkennung?.let {
            val countDeckbareCards =
                cpClient.getCards(true).isNotEmpty()

            // Matches by containment either way or by equality with the typed key when
            // getCards(true) returns cards; e.g. stored "12345" and login key "0012345" keep
            // "12345".
            if (cpClientNutzerkennung.contains(loginkey) ||
                loginkey.contains(cpClientNutzerkennung) ||
                (cpClientNutzerkennung == AnmeldeData &&
                        countDeckbareCards)
            ) {
                NordaRex.log("LoginManager: Key aus cpClient wird verwendet: $cpClientNutzerkennung")
                return cpClientNutzerkennung
            }
        }
        return loginkey
    }

    fun storeLoginCredentials() {
        // If getOrCreate returns null nothing is written, yet the flags below are still set.
        val db = AppDatabase.getOrCreate(activity, null)
        db?.use {
            // All tables are cleared first, so exactly one credentials row remains, holding the
            // current key and PIN.
            it.clearAllTables()
            it.userDao().insertAll(
                UserCredentials(
                    logonAccess.vrnetkey,
                    logonAccess.pin
                )
            )
        }

        // Flags are set after the write so the next start skips the login screen and treats the
        // first login as done.
        AppConfig.getFeatureBridge().setLoginRequired(false)
        preferenceService.setInitialLoginDone(true)
        preferenceService.setAuthorizedWithBankingLogin(true)
    }

    companion object
}
