/*
 * Runs the remote payment screen: it reads the payment source from the launching intent, decides
 * whether to fetch the payment from the server or use the one carried in the intent, and then lets
 * the user pay with a stored card or a physical girocard read over NFC, or decline. The view calls
 * onViewAttached, then onViewCreated (session start followed by card loading), and onViewDetached
 * at the end, which drops the view so late callbacks reach nothing. Network results come back
 * through Rx callbacks that update the view through safe calls. Shared state covers the card list,
 * the active card, card data held between registration steps, the last registration request for
 * retries, and two countdown timers.
 */
package app.payment2

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import app.ui.SubscriptionHolder
import app.ui.SyncBroadcastHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import config.AppConfig
import config.Bridge
import de.veltevan.android.module.networkingwallet.core.model.ExistingGirocardModel
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.CardType
import de.evtavo.android.vrwallet_module.data.model.ErrorMessage
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.data.model.getErrorByErrorMessageId
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController
import de.evtavo.android.vrwallet_module.domain.util.DateUtil
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.RemotePaymentActivity
import io.reactivex.disposables.Disposable
import app.payment.card.CpTransactionHandler
import app.payment.remote.AppPaymentRemoteDataSource
import app.payment.remote.AuthenticationManager
import app.payment.remote.CloudPayManager
import app.payment.remote.PaymentCardMapper
import app.payment.remote.TransactionMapper
import app.payment.remote.WalletInteractor
import app.payment.remote.WalletService
import app.payments.CardData
import app.payments.PaymentCard
import app.payments.PaymentResult
import app.payments.RemotePayment
import app.payments.RemotePaymentResult as RemotePaymentTransactionResponse
import observers.CompletableCallback
import observers.RxObserver
import observers.SingleCallback
import io.reactivex.CompletableObserver as DeleteSubscription
import app.resources3.ResourceIds
import nordarex.NordaRex
import kotlin.text.takeLast as lastChars
import de.evtavo.android.vrwallet_module.util.logging.Logger
import java.io.IOException
import java.util.Date

/**
 * Every collaborator except the view, intent, preferences and registration flag has a default
 * built from AppConfig's bridge or a singleton. paymentManager is a var so
 * resetRemotePaymentManager can swap it, and authManager's default takes the context of the
 * initial view.
 */
class RemotePaymentPresenter(
    _view: View,
    private val intent: Intent,
    private val preferenceService: AppPreferencesDataSource,
    private val allowCardRegistration: Boolean,
    private val accountManager: WalletInteractor =
        WalletInteractor(AppConfig.getBridge(), preferenceService),
    private val cloudPayManager: CloudPayManager = CloudPayManager(),
    private var paymentManager: WalletService =
        AppPaymentRemoteDataSource(AppConfig.getBridge().provideRemotePaymentBaseUrl()),
    private val bridge: Bridge = AppConfig.getBridge(),
    private val cpApplicationController: CpApplicationController = CpApplicationController.getInstance(),
    private val authManager: AuthenticationManager = AuthenticationManager(_view.context),
    private val cpTransactionHandler: CpTransactionHandler = CpTransactionHandler(cpApplicationController),
    private val appPaymentMapper: TransactionMapper = TransactionMapper(),
    private val paymentCardMapper: PaymentCardMapper = PaymentCardMapper(),
    private val firebaseCrashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance(),
    private val paymentSourceTransactionIdMapper: AppPaymentRequestMapper =
        AppPaymentRequestMapper(cloudPayManager.clientId2)
) : SubscriptionHolder() {

    /**
     * Holds the input of the last card registration so retryGetSignedToken can repeat it with the
     * same card data; Idle means there is nothing to retry.
     */
    private sealed class LastRequest {
        object Idle : LastRequest()
        data class GetSignedToken(val transactionData: CardData) : LastRequest()
    }

    /**
     * Nullable so that once onViewDetached sets it to null, every later view?. call in a pending
     * callback does nothing.
     */
    private var view: View? = _view
    /**
     * Set by runCardRegistration before the token request starts, because the flatMap step reads
     * it with !! when it calls fetchIssuer.
     */
    private var cardPan: String? = null
    private var panSequenceNumber: String? = null
    /**
     * Filled from the signed-token response inside the flatMap and passed straight to fetchIssuer.
     */
    private var signedToken: String? = null
    /**
     * First set by decideFlow from the locally stored cards and possibly overwritten by
     * checkExistingGirocards from the server; handleRemotePayment reads it to choose between the
     * two payment screens.
     */
    private var hasExistingGirocards = false

    /**
     * Defaults the card argument of startRemotePaymentTransaction and is read by
     * setActiveCardInSession; loadGirocards sets it from the current card list.
     */
    var activeCard: PaymentCard? = null
    var girocards: List<PaymentCard> = emptyList()
        private set

    /**
     * Guard flags that let start and stop be called repeatedly without restarting a running timer
     * or cancelling an idle one.
     */
    private var readTimerRunning = false
    private var registrationTimerStarted = false

    private var lastRequest: LastRequest = LastRequest.Idle

    val isRegistrationTimerStarted: Boolean
        get() = registrationTimerStarted

    /**
     * Counts down 30000 ms in 1000 ms ticks and ignores the ticks; if startReadTimer was not
     * followed by stopReadTimer within 30 seconds, it reports that reading the physical card
     * failed.
     */
    private val readTimer = object : CountDownTimer(30000L, 1000L) {
        override fun onTick(l1: Long) {}
        override fun onFinish() {
            view?.showError(WalletErrorType.REMOTE_PAYMENT_READ_PHYSICAL_CARD_FAILED)
        }
    }

    /**
     * Started by handleRemotePayment when a payment has no checkout flag. After 15 seconds it
     * clears its flag so it can be started again, stops the loading state and reports a
     * pre-registration failure unless stopRegistrationTimer cancelled it first.
     */
    private val registrationTimer = object : CountDownTimer(15000L, 1000L) {
        override fun onTick(l1: Long) {}
        override fun onFinish() {
            registrationTimerStarted = false
            view?.hideLoading()
            view?.showTechnicalError(WalletErrorType.REMOTE_PAYMENT_PRE_REGISTRATION_FAILED)
        }
    }

    companion object {
        // Retrieves the remote payment for the given transaction id and declines it.
        @JvmStatic
        fun createRemotePaymentFlow(
            remotePaymentManager: AppPaymentRemoteDataSource,
            cloudPayManager: CloudPayManager,
            transactionId: String
        ): Disposable {
            // Builds its own request mapper and TransactionMapper, so the flow needs no presenter
            // instance, view or subscription holder; the caller owns the returned Disposable.
            val source = PaymentSource(SourceType.TRANSACTION_ID, transactionId)
            val request = AppPaymentRequestMapper(cloudPayManager.clientId2).toRequest(source)
            val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
            return remotePaymentManager
                .fetchCredentialOffer(
                    request,
                    TransactionMapper()
                )
                .subscribeWith(object : SingleCallback<RemotePaymentTransactionResponse>() {
                    override fun onComplete() {}

                    // Only a Successful response leads to a decline. The decline call is started
                    // inside this callback, so disposing the returned Disposable afterwards does
                    // not cancel it.
                    override fun onSuccess(remotePaymentTransactionResponse: RemotePaymentTransactionResponse) {
                        if (remotePaymentTransactionResponse is RemotePaymentTransactionResponse.Successful) {
                            // A result with TRANSACTION_ABORTED_BY_CARDHOLDER and no card data is
                            // what deleteCredential sends to record the decline.
                            val payment = PaymentResult(
                                remotePaymentTransactionResponse.remotePayment.transactionId,
                                null,
                                PaymentResult.ValidationState.TRANSACTION_ABORTED_BY_CARDHOLDER,
                                null
                            )
                            remotePaymentManager.deleteCredential(payment)
                                .subscribeWith(object : DeleteSubscription {
                                    override fun onComplete() {
                                        NordaRex
                                            .log("RemotePaymentPresenter: Remote payment successfully declined")
                                    }

                                    override fun onSubscribe(d: Disposable) {}

                                    override fun onError(e: Throwable) {
                                        NordaRex
                                            .log("RemotePaymentPresenter: Declining remote payment failed. Message: " + e.message)
                                    }
                                })
                        } else if (remotePaymentTransactionResponse is RemotePaymentTransactionResponse.Failed) {
                            // No view is involved here, so a failed lookup is only logged and its
                            // throwable recorded in Crashlytics.
                            val errorMessage =
                                remotePaymentTransactionResponse.remotePaymentTransactionError.throwable.message
                            Logger.logVerbose(
                                "RemotePaymentPresenter",
                                "Failed (technical error) to obtain remote payment requests from PaymentServer: $errorMessage"
                            )
                            firebaseCrashlytics.recordException(
                                remotePaymentTransactionResponse.remotePaymentTransactionError.throwable
                            )
                            NordaRex
                                .log("RemotePaymentPresenter: Retrieving remote payment failed. Message: $errorMessage")
                        }
                    }

                    override fun onError(e: Throwable) {
                        NordaRex
                            .log("RemotePaymentPresenter: Retrieving remote payment failed. Message: " + e.message)
                    }
                })
        }
    }

    fun onViewAttached(view: View) {
        Logger.logVerbose("RemotePaymentPresenter", "onViewAttached()")
        // Only swaps the view reference; it starts no loading or network work.
        this.view = view
    }

    fun onViewCreated() {
        Logger.logVerbose("RemotePaymentPresenter", "onViewCreated()")
        // Card loading runs right after the session starts, while the session's network calls may
        // still be pending, so the card list is shown independently of the payment result.
        initializeAppPaymentSession()
        loadGirocards()
    }

    fun onViewDetached() {
        Logger.logVerbose("RemotePaymentPresenter", "onViewDetached()")
        // The inherited clear() runs first, then the view is dropped so any callback that still
        // arrives finds no view.
        clear()
        view = null
    }

    /**
     * Handles a physical card read. Only an OK result that carries card data goes on; anything
     * else is reported as an unsupported card. An expired card stops here. A card already known to
     * cloudPayManager is shown directly. Otherwise the card is reported as not found when
     * registration is disabled, or registered through runCardRegistration.
     */
    fun onNfcResult(nfcResult: PaymentResult) {
        val physicalCard = nfcResult.transactionData
        if (nfcResult.result == PaymentResult.ValidationState.OK && physicalCard != null) {
            if (!isExpiryDateValid(physicalCard.applicationExpirationDate)) {
                view?.showTechnicalError(WalletErrorType.REMOTE_PAYMENT_PHYSICAL_CARD_EXPIRED)
                return
            }

            // Looks the card up by at most the last 19 PAN characters (a 22-character PAN keeps
            // its last 19, a 16-character one stays whole) and the sequence number as an Int.
            // parseInt throws NumberFormatException for a non-numeric sequence number.
            val existingCard = cloudPayManager.getPhysicalCard(
                physicalCard.pan.lastChars(19),
                Integer.parseInt(physicalCard.panSequenceNumber)
            )
            if (existingCard != null) {
                view?.showActiveCard(existingCard)
            } else if (bridge.isCardRegistrationDisabled) {
                view?.showCardNotFound()
            } else {
                runCardRegistration(physicalCard)
            }
        } else {
            view?.showErrorMessage(WalletErrorType.REMOTE_PAYMENT_CARD_NOT_SUPPORTED)
        }
    }

    /**
     * Shows the processing state first. If the preferences say a sync is pending, the flow stops
     * at the sync prompt and no payment is loaded. Otherwise the intent is turned into a
     * PaymentSource and handed to decideFlow.
     */
    fun initializeAppPaymentSession() {
        view?.showStatus(ResourceIds.status_processing)
        val needsSync = preferenceService.isSyncNeeded()
        Logger.logVerbose(
            "RemotePaymentPresenter",
            "initializeAppPaymentSession() - needs sync with authServer? - $needsSync"
        )
        if (needsSync) {
            view?.hideLoading()
            view?.showSyncRequired()
        } else {
            try {
                decideFlow(getPaymentSource(intent))
            } catch (e: IllegalArgumentException) {
                Logger.logVerbose(
                    "RemotePaymentPresenter",
                    "initializeAppPaymentSession concrete payment source needed - ${e.message} "
                )
                view?.hideLoading()
                view?.showErrorMessage(WalletErrorType.REMOTE_PAYMENT_NO_SERVICE)
            }
        }
    }

    fun selectPhysicalCard(physicalCard: PaymentCard) {
        // Forwards the card to cloudPayManager.removePhysicalCard and changes no presenter state.
        cloudPayManager.removePhysicalCard(physicalCard)
    }

    /**
     * When cloudPayManager's selected card is in the current list, the active id is read from the
     * bridge session context key activeCardId, which setActiveCardInSession writes; otherwise
     * cloudPayManager.activeCardId is used. It returns null if no card in girocards has that id.
     */
    fun findSelectedCard(): PaymentCard? {
        val cardId = if (findDefaultCard(girocards) != null) {
            bridge.provideSessionContext()["activeCardId"]
        } else {
            cloudPayManager.activeCardId
        }

        return girocards.find { it.cardId == cardId }
    }

    /**
     * Matches cloudPayManager.selectedCardId against the given list and returns null when none
     * matches or the list is empty.
     */
    fun findDefaultCard(girocards: List<PaymentCard>): PaymentCard? {
        val selectedId = cloudPayManager.selectedCardId
        return girocards.find { it.cardId == selectedId }
    }

    fun loadGirocards() {
        // The list must be assigned before findSelectedCard runs, because that method searches
        // girocards rather than taking a list argument.
        girocards = cloudPayManager.getAllCards(true).prioritizeActiveCard()
        activeCard = findSelectedCard()
        view?.showGirocards(girocards)
    }

    /**
     * Repeats only a card registration; it does nothing if no registration has been started since
     * the presenter was created.
     */
    fun retryGetSignedToken() {
        when (val request = lastRequest) {
            is LastRequest.Idle -> return
            is LastRequest.GetSignedToken -> runCardRegistration(request.transactionData)
        }
    }

    /**
     * Registers a physical card in two chained calls: get a signed token for the running client
     * id, then pass that token with the stored PAN, sequence number and expiry date to
     * fetchIssuer. Success shows the registered card. Errors go to handleHttpException, where 401
     * means not authorized.
     */
    fun runCardRegistration(transactionData: CardData) {
        // Recorded before any work so that a failed attempt can be repeated by retryGetSignedToken
        // with the same card data.
        lastRequest = LastRequest.GetSignedToken(transactionData)
        view?.showStatus(ResourceIds.status_processing)
        val clientId = cpApplicationController.runningCpClient2.clientId
        panSequenceNumber = transactionData.panSequenceNumber
        cardPan = transactionData.pan
        val applicationExpirationDate = transactionData.applicationExpirationDate
        logMessage("runCardRegistration: Got pan, seq and expDate from card, will be set for session")
        val subscription = accountManager.getSignedTokenForCards(clientId)
            .flatMap { response ->
                signedToken = response.signedToken
                logMessage("runCardRegistration: Got JWT from eBanking, will be set for session")
                // The card fields are read with !! here, inside the flatMap; they were assigned
                // earlier in this method from transactionData, and parseInt still throws on a
                // non-numeric sequence number.
                paymentManager
                    .fetchIssuer(
                        signedToken!!,
                        cardPan!!,
                        Integer.parseInt(panSequenceNumber!!),
                        applicationExpirationDate!!,
                        paymentCardMapper
                    )
                    .toSingle()
            }
            .subscribeWith(object : RxObserver<PaymentCard>() {
                override fun onSuccess(girocard: PaymentCard) {
                    view?.hideLoading()
                    view?.showRegisteredCard(girocard)
                    logMessage("runCardRegistration: Registered physical girocard for IBAN " + girocard.iban)
                }

                override fun onError(e: Throwable) {
                    view?.hideLoading()
                    handleHttpException(e)
                    logMessage("runCardRegistration: Failed to register physical girocard for AppPayment: " + e.message)
                }
            })
        // Handing the subscription to setSubscription ties it to the holder that onViewDetached
        // clears.
        setSubscription(subscription)
    }

    /**
     * Pays with the given card, or with activeCard if none is given. A stored card runs a
     * transaction on the device through createRemotePaymentResult, while a physical girocard uses
     * the result it already carries. An INVALID_RESPONSE result stops before anything is sent.
     * Otherwise the result goes to the server through deleteCredential, and the outcome decides
     * between the result screen and a mapped technical error.
     */
    fun startRemotePaymentTransaction(
        payment: RemotePayment?,
        card: PaymentCard? = activeCard
    ) {
        if (card != null) {
            view?.showStatus(ResourceIds.status_processing)
            val remotePaymentResult: PaymentResult
            if (card.cardtype != CardType.PHYS_GIROCARD) {
                remotePaymentResult = createRemotePaymentResult(card, payment)
            } else {
                remotePaymentResult = card.remotePaymentResult
            }

            if (remotePaymentResult.result == PaymentResult.ValidationState.INVALID_RESPONSE) {
                view?.showErrorMessage(WalletErrorType.REMOTE_PAYMENT_GIROCARD_CHECK_FAILED)
                view?.hideLoading()
                return
            }

            val subscription = paymentManager
                .deleteCredential(remotePaymentResult)
                .subscribeWith(object : CompletableCallback() {
                    override fun onComplete() {
                        view?.hideLoading()
                        val email = payment?.emailAddress
                        val hasProfile = payment?.hasProfile
                        // A null payment passes null email and null profile flag, which
                        // showResultForProfile treats as no profile offer, so only the result is
                        // shown.
                        showResultForProfile(email, hasProfile, remotePaymentResult.result.messageId)
                        logMessage("AppPaymentResult was successfully sent to payment server!")
                    }

                    override fun onError(e: Throwable) {
                        view?.hideLoading()
                        val error = mapErrorToModelInstance(e)
                        view?.showTechnicalError(error)
                        logMessage("Failed to send RemotePaymentResult to payment server: " + e.message)
                    }
                })
            setSubscription(subscription)
        } else {
            NordaRex.log("RemotePaymentPresenter: Zahlung kann nicht gestartet werden, da activeCard = null ist.")
            view?.showErrorMessage(WalletErrorType.TECHNICAL_ERROR)
        }
    }

    fun startReadTimer() {
        if (readTimerRunning) return
        readTimer.start()
        readTimerRunning = true
    }

    fun stopReadTimer() {
        if (!readTimerRunning) return
        readTimer.cancel()
        readTimerRunning = false
    }

    fun stopRegistrationTimer() {
        if (!registrationTimerStarted) return
        registrationTimer.cancel()
        registrationTimerStarted = false
    }

    private fun startRegistrationTimer() {
        if (registrationTimerStarted) return
        registrationTimer.start()
        registrationTimerStarted = true
    }

    /**
     * Only a non-physical active card is stored. Its id goes into the session context read by
     * findSelectedCard, then into cloudPayManager, and a local card_overview_update broadcast is
     * sent when the view still has a context.
     */
    fun setActiveCardInSession() {
        val card = activeCard
        if (card != null && card.cardtype != CardType.PHYS_GIROCARD) {
            val sessionContext = bridge.provideSessionContext()
            sessionContext.put("activeCardId", card.cardId)
            cloudPayManager.setActiveCard(card.cardId)
            view?.context?.let {
                BroadcastManager
                    .getInstance(it)
                    .sendBroadcast(Intent("card_overview_update"))
            }
        }
    }

    fun removeCard(physicalCard: PaymentCard) {
        // Forwards the card to cloudPayManager.addPhysicalCard and changes no presenter state.
        cloudPayManager.addPhysicalCard(physicalCard)
    }

    fun markRemotePaymentEnabled() {
        // Sets the sync-needed flag, so the next initializeAppPaymentSession also stops at the
        // sync prompt.
        preferenceService.setAppPaymentSyncNeeded(true)
        view?.showSyncRequired()
    }

    /**
     * Later calls use a data source built for the bridge's current base URL; subscriptions already
     * started keep the instance they were made with.
     */
    fun resetRemotePaymentManager() {
        val url = AppConfig.getBridge().provideRemotePaymentBaseUrl()
        paymentManager = AppPaymentRemoteDataSource(url)
    }

    /**
     * Offers profile creation only when the screen was opened by QR code, an email exists and
     * createProfile is not true. For example QR_CODE with a non-empty email and null gives the
     * offer; false also does, true does not. The result screen is shown in every case, after any
     * offer.
     */
    fun showResultForProfile(
        paymentEmail: String?,
        createProfile: Boolean?,
        responseCode: Int
    ) {
        val mode = view?.remotePaymentMode
        if (mode == RemotePaymentActivity.RemotePaymentTrigger.QR_CODE && !paymentEmail.isNullOrEmpty() && createProfile != true) {
            logMessage("Profile for $paymentEmail does not exist and can be created!")
            view?.showProfileCreation(paymentEmail)
        }
        view?.showResult(responseCode, mode)
    }

    /**
     * Sends a cardholder-abort result for the payment. With silent set, the loading state and the
     * success or failure screens are skipped, but the outcome is still logged.
     */
    fun declineRemotePayment(payment: RemotePayment, silent: Boolean = false) {
        if (!silent) {
            view?.showStatus(ResourceIds.status_processing)
        }

        val paymentResult = PaymentResult(
            payment.transactionId,
            null,
            PaymentResult.ValidationState.TRANSACTION_ABORTED_BY_CARDHOLDER,
            null
        )

        val subscription = paymentManager
            .deleteCredential(paymentResult)
            .subscribeWith(object : CompletableCallback() {
                override fun onComplete() {
                    if (!silent) {
                        view?.hideLoading()
                        view?.showResult(paymentResult.result.messageId)
                    }
                    logMessage("AppPayment was successfully declined!")
                }

                override fun onError(e: Throwable) {
                    if (!silent) {
                        view?.hideLoading()
                        view?.showErrorMessage(WalletErrorType.REMOTE_PAYMENT_CANCELATION_NOT_SENT_TO_SERVER)
                    }
                    logMessage("Failed to decline AppPayment: " + e.message)
                }
            })
        setSubscription(subscription)
    }

    /**
     * The order matters as written: set the card as the controller's default, read that default
     * back, update its authentication state, and only then run the transaction for the card and
     * payment.
     */
    private fun createRemotePaymentResult(card: PaymentCard, payment: RemotePayment?): PaymentResult {
        cpApplicationController.setDefaultCard2(card.cardId)
        val cpPaymentCard = cpApplicationController.defaultPaymentCard2
        authManager.updateCardAuthState(cpPaymentCard, cpApplicationController)
        return cpTransactionHandler.performTransaction(card, payment)
    }

    /**
     * A payment whose checkout is true is shown for payment, in the existing-girocard variant when
     * hasExistingGirocards is set. A checkout of false or null shows processing and starts the
     * registration timer, which reports a failure after 15 seconds unless it is stopped.
     */
    private fun handleRemotePayment(payment: RemotePayment) {
        logMessage("Found remote payment with checkout = " + payment.checkout)
        view?.hideLoading()
        if (payment.checkout == true) {
            if (hasExistingGirocards) {
                view?.showExistingGirocardPayment(payment)
            } else {
                view?.showRemotePayment(payment)
            }
        } else {
            view?.showStatus(ResourceIds.status_processing)
            startRegistrationTimer()
        }
    }

    /**
     * A non-HTTP error fails the cast with ClassCastException, which the catch turns into the same
     * girocard-check error that any HTTP status other than 401 gets.
     */
    private fun handleHttpException(e: Throwable) {
        try {
            val httpException = e as HttpException
            if (httpException.code() == 401) {
                view?.showStatus(ResourceIds.status_processing)
                view?.showNotAuthorized()
            } else {
                view?.showErrorMessage(WalletErrorType.REMOTE_PAYMENT_GIROCARD_CHECK_FAILED)
            }
        } catch (classCastException: Exception) {
            view?.showErrorMessage(WalletErrorType.REMOTE_PAYMENT_GIROCARD_CHECK_FAILED)
        }
    }

    /**
     * The expiry date is parsed as six digits (two each for year, month and day) and must lie
     * strictly after the current time; a date already past counts as expired.
     */
    private fun isExpiryDateValid(expiryDate: String): Boolean {
        val currentDate = Date()
        val cardExpiryDate = DateUtil.parseDate(expiryDate, "yyMMdd")
        return cardExpiryDate.after(currentDate)
    }

    /**
     * Writes each message both to the verbose log and to NordaRex, with the class name as tag or
     * prefix.
     */
    private fun logMessage(message: String) {
        Logger.logVerbose("RemotePaymentPresenter", message)
        NordaRex.log("RemotePaymentPresenter: $message")
    }

    /**
     * A Successful response goes on to handleRemotePayment. For a Failed one the throwable is
     * logged and recorded. If the failure means the client id is unknown, a sync event is
     * broadcast instead of an error, and only when the view still has a context; any other failure
     * shows the no-service error.
     */
    private fun onSuccessResponseFromRetrieveRemotePayment(remotePaymentTransactionResponse: RemotePaymentTransactionResponse) {
        view?.hideLoading()
        if (remotePaymentTransactionResponse is RemotePaymentTransactionResponse.Successful) {
            handleRemotePayment(remotePaymentTransactionResponse.remotePayment)
        } else if (remotePaymentTransactionResponse is RemotePaymentTransactionResponse.Failed) {
            val errorMessage = remotePaymentTransactionResponse.remotePaymentTransactionError.throwable.message
            logMessage("Failed (technical error) to obtain remote payment requests from PaymentServer: $errorMessage")
            firebaseCrashlytics.recordException(remotePaymentTransactionResponse.remotePaymentTransactionError.throwable)

            if (SyncBroadcastHelper.isClientIdUnknown(remotePaymentTransactionResponse)) {
                view?.context?.let { context ->
                    SyncBroadcastHelper.sendSyncPaymentEvent(context, "RemotePaymentPresenter")
                }
            } else {
                view?.hideLoading()
                view?.showTechnicalError(WalletErrorType.REMOTE_PAYMENT_NO_SERVICE)
            }
        }
    }

    /**
     * The transaction-id extra wins when both extras are present. A short code carries a
     * serialized RemotePayment, so that source has a null value and holds the payment itself. An
     * intent with neither extra throws IllegalArgumentException, which initializeAppPaymentSession
     * catches.
     */
    private fun getPaymentSource(intent: Intent): PaymentSource {
        if (intent.hasExtra("remote_payment_transactionId")) {
            val transactionId = intent.getStringExtra("remote_payment_transactionId")
                ?: throw IllegalArgumentException("RemotePaymentPresenter:paymentSourceFrom - TransactionId is required.")
            return PaymentSource(SourceType.TRANSACTION_ID, transactionId)
        } else if (intent.hasExtra("remote_payment_shortCode")) {
            val appPayment = intent.getSerializableExtra("remote_payment_shortCode") as RemotePayment
            return PaymentSource(SourceType.SHORT_CODE, null, appPayment)
        } else {
            throw IllegalArgumentException("RemotePaymentPresenter:paymentSourceFrom - PaymentSource not supported.")
        }
    }

    /**
     * A transaction id needs a server lookup whose response is handled by
     * onSuccessResponseFromRetrieveRemotePayment. A short code already carries its payment and
     * goes straight to handleRemotePayment; if that payment is null, nothing happens.
     */
    private fun dispatchPaymentSource(source: PaymentSource) {
        when (source.type) {
            SourceType.TRANSACTION_ID -> {
                val subscription = paymentManager
                    .fetchCredentialOffer(
                        paymentSourceTransactionIdMapper.toRequest(source),
                        appPaymentMapper
                    )
                    .subscribe { remotePaymentTransactionResponse -> onSuccessResponseFromRetrieveRemotePayment(remotePaymentTransactionResponse) }
                setSubscription(subscription)
            }
            SourceType.SHORT_CODE -> {
                source.transaction?.let { appPayment ->
                    handleRemotePayment(appPayment)
                }
            }
        }
    }

    // Moves the default card to the front of the list.
    private fun List<PaymentCard>.prioritizeActiveCard(): List<PaymentCard> {
        // With no default card the list is returned unchanged. Otherwise every entry with the
        // default's id is removed and the default is put first: [A, B, C] with default B becomes
        // [B, A, C].
        val defaultCard = findDefaultCard(this) ?: return this

        return this
            .filterNot { it.cardId == defaultCard.cardId }
            .toMutableList()
            .apply { add(0, defaultCard) }
    }

    /**
     * Asks the server whether girocards exist for the account, stores the answer in
     * hasExistingGirocards and only then dispatches the payment source; on error the flow stops
     * with a technical error.
     */
    private fun checkExistingGirocards(source: PaymentSource) {
        val disposable = accountManager.getExistingGirocards()
            .subscribeWith(object : RxObserver<List<ExistingGirocardModel>>() {
                override fun onSuccess(girocards: List<ExistingGirocardModel>) {
                    logMessage("decideWhatToShowAccordingCards() - Got ${girocards.size} existing girocards")
                    hasExistingGirocards = girocards.isNotEmpty()
                    dispatchPaymentSource(source)
                }

                override fun onError(throwable: Throwable) {
                    view?.hideLoading()
                    logMessage(" Failed to load cards for app payment: $throwable")
                    view?.showErrorMessage(WalletErrorType.TECHNICAL_ERROR)
                }
            })
    }

    /**
     * Picks the path from the local cards. When cards exist or registration is not allowed, the
     * payment is dispatched at once. When the bridge disables registration, an add-card prompt is
     * shown. Otherwise the server decides through checkExistingGirocards. For example, with no
     * local cards, registration allowed and not disabled, the server check runs.
     */
    private fun decideFlow(source: PaymentSource) {
        val cards = cloudPayManager.getAllCards(true)
        hasExistingGirocards = cards.isNotEmpty()

        if (hasExistingGirocards || !allowCardRegistration) {
            dispatchPaymentSource(source)
        } else if (bridge.isCardRegistrationDisabled) {
            view?.hideLoading()
            view?.showAddCardPrompt()
        } else {
            checkExistingGirocards(source)
        }
    }

    /**
     * For an HttpException the error body is parsed as JSON into ErrorMessage. A missing body (the
     * !! throws a NullPointerException that is caught), an unreadable body or malformed JSON gives
     * REMOTE_PAYMENT_TECHNICAL_ERROR_102. A parsed message without an id gives TECHNICAL_ERROR,
     * and any other id is looked up with getErrorByErrorMessageId. Every non-HTTP error maps to
     * REMOTE_PAYMENT_ANSWER_NOT_SENT_TO_SERVER.
     */
    private fun mapErrorToModelInstance(e: Throwable): WalletErrorType {
        if (e is HttpException) {
            var errorMessage: ErrorMessage? = null
            val responseBody = e.response()?.errorBody()
            try {
                val gson = Gson()
                errorMessage = gson.fromJson(responseBody!!.string(), ErrorMessage::class.java)
            } catch (ioException: IOException) {
                Logger.logException("RemotePaymentPresenter", "Failed to parse error message.", ioException)
            } catch (jsonSyntaxException: JsonSyntaxException) {
                Logger.logException("RemotePaymentPresenter", "ErrorBody was not in the expected format for ErrorMessage.", jsonSyntaxException)
            } catch (npe: NullPointerException) {
                Logger.logException("RemotePaymentPresenter", "ErrorBody was null.", npe)
            }
            return when {
                errorMessage == null -> WalletErrorType.REMOTE_PAYMENT_TECHNICAL_ERROR_102
                errorMessage.messageId == null -> WalletErrorType.TECHNICAL_ERROR
                else -> getErrorByErrorMessageId(errorMessage.messageId!!)
            }
        }
        return WalletErrorType.REMOTE_PAYMENT_ANSWER_NOT_SENT_TO_SERVER
    }

    /**
     * Screen contract the presenter drives; every call goes through the nullable view field, so
     * after detach none of these are invoked.
     */
    interface View {

        /**
         * Tells showResultForProfile how the screen was opened; only the QR_CODE trigger allows
         * the profile-creation offer.
         */
        val remotePaymentMode: RemotePaymentActivity.RemotePaymentTrigger?

        val context: Context?

        fun showNotAuthorized()

        fun showError(walletErrorType: WalletErrorType)

        fun showStatus(status: Int)

        fun showAddCardPrompt()

        fun showRemotePayment(appPayment: RemotePayment)

        fun showResult(status: Int, trigger: RemotePaymentActivity.RemotePaymentTrigger? = null)

        fun showSyncRequired()

        fun showCardNotFound()

        fun showActiveCard(card: PaymentCard)

        fun showGirocards(girocards: List<PaymentCard>)

        fun showErrorMessage(errorMessage: WalletErrorType)

        fun showRegisteredCard(card: PaymentCard)

        fun showExistingGirocardPayment(appPayment: RemotePayment)

        fun showTechnicalError(errorMessage: WalletErrorType)

        fun showProfileCreation(email: String)

        fun hideLoading()
    }

    /**
     * For TRANSACTION_ID, value holds the id and transaction is null. For SHORT_CODE, value is
     * null and transaction holds the payment taken from the intent.
     */
    data class PaymentSource(
        val type: SourceType,
        val value: String?,
        val transaction: RemotePayment? = null
    )

    enum class SourceType {
        TRANSACTION_ID,
        SHORT_CODE
    }
}
