/*
 * Drives a card-details screen for stored payment cards: it deletes credit cards, terminates and
 * then confirms termination of girocards, changes a girocard's verification method, and handles
 * rename, deactivation and express-payment selection. Remote calls go through WalletInteractor as
 * Rx streams, and each subscription is registered with addSubscription. Results come back through
 * the nullable cardDetailsView, and local card state is kept in step through CloudPayManager. Each
 * retryable call first stores its arguments in lastRequest, so retryLastRequest can replay it
 * after an error. All failures pass through handleRequestError, which tells an expired session
 * (HTTP 401) apart from other errors.
 */
package carddetails.presenter

import app.payment.remote.CloudPayManager
import app.payment.remote.WalletInteractor
import app.payments.PaymentCard
import app.ui.SubscriptionHolder
import nordarex.NordaRex
import com.melnerio.android.cpclient.CPPaymentCard
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel
import de.veltevan.android.module.networkingwallet.core.model.UpdateVerificationRequestModel
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.domain.util.ErrorHandler
import observers.CompletableCallback
import observers.RxObserver
import util.Log2
import config.AppConfig

/**
 * The last two constructor parameters have defaults, so callers can pass only the view and
 * preferences, while other code can supply its own WalletInteractor and CloudPayManager.
 */
class CardDetailsPresenter internal constructor(
    _view: cardDetailsView,
    _preferenceService: AppPreferencesDataSource,
    _accountManager: WalletInteractor = WalletInteractor(AppConfig.getInstance(), _preferenceService),
    _cloudPayManager: CloudPayManager = CloudPayManager()
) : SubscriptionHolder() {
    /**
     * Nullable because detachView sets it to null; callbacks that arrive after that find no view
     * and skip their UI work.
     */
    private var view: cardDetailsView? = _view
    private var accountManager: WalletInteractor = _accountManager
    private val cloudPayManager: CloudPayManager = _cloudPayManager
    /**
     * Only the four retryable request methods assign this field, so calling retryLastRequest
     * before any of them throws UninitializedPropertyAccessException.
     */
    private lateinit var lastRequest: PresenterRequest
    /**
     * Confirms a pending girocard termination by its transaction ID; the local card is removed
     * only after the backend call completes.
     */
    fun confirmGirocardTermination(transactionID: String, paymentCard: PaymentCard) {
        view?.showProgress()
        lastRequest = PresenterRequest.ConfirmGiroCardTermination(transactionID, paymentCard)
        addSubscription(accountManager.confirmTerminateGirocard(transactionID)
            .subscribeWith(object : CompletableCallback() {
                public override fun onComplete() {
                    // If the view is already detached, the local card is not deleted here, even
                    // though the backend call succeeded.
                    if (view != null) {
                        view?.onSuccess()
                        cloudPayManager.deleteCard(paymentCard)
                    }
                }
                override fun onError(e: Throwable) {
                    view?.hideProgress()
                    handleRequestError(
                        e, ErrorHandler.getErrorCode(e), WalletErrorType.TERMINATE_GIROCARD_UNSUCCESSFUL, false)
                    NordaRex.log(
                        "BasicCardDetailsPresenter: TerminationConfirmObserver: onError() has been called: errorMessage: " + e.message)
                }
            })
        )
        // Logged right after subscribing, so this line is written before the confirmation actually
        // completes.
        NordaRex.log(
            "TerminationConfirmObserver: girocard termination has been confirmed with transactionID: $transactionID"
        )
    }

    /**
     * The checked flag is the inverse of isDeactivatedByUser: checked true means the card is
     * active. Unchecking the card that is currently selected also shows a warning on the view.
     */
    fun setDeactivated(paymentCard: PaymentCard, checked: Boolean) {
        if(checked){
            paymentCard.isDeactivatedByUser = false
            cloudPayManager.updateCard(paymentCard)
        } else {
            paymentCard.isDeactivatedByUser = true
            cloudPayManager.updateCard(paymentCard)
            if(this.isActiveCard(paymentCard.cardId)) {
                view?.showDeactivatedCardWarning()
            }
        }
    }

    /**
     * Changes only the local name stored through CloudPayManager; no backend call is made and
     * nothing is recorded for retry.
     */
    fun renameCard(paymentCard: PaymentCard, newCardName: String) {
        paymentCard.customCardName = newCardName
        cloudPayManager.updateCard(paymentCard)
    }

    /**
     * Terminates a credit card at the backend and, once that succeeds, deletes it locally and
     * reports success to the view.
     */
    fun handleCreditCardDeletion(paymentCard: PaymentCard) {
        view?.showProgress()
        lastRequest = PresenterRequest.HandleCreditCardDeletion(paymentCard)
        val request = TerminateCardRequestModel(paymentCard.cardId)
        addSubscription(accountManager.terminateCreditcard(request)
            .subscribeWith(object : CompletableCallback() {
                public override fun onComplete() {
                    // The local deletion depends on a view being attached, just as in
                    // confirmGirocardTermination.
                    if (view != null) {
                        view?.hideProgress()
                        cloudPayManager.deleteCard(paymentCard)
                        view?.onSuccess()
                    }
                    NordaRex.log(
                        "CreditCardDetailsPresenter: TerminationObserver: onSuccess() has been called"
                    )
                }
                override fun onError(e: Throwable) {
                    view?.hideProgress()
                    handleRequestError(
                        e, ErrorHandler.getErrorCode(e), WalletErrorType.DELETE_CREDITCARD_UNSUCCESSFUL, false)
                    NordaRex.log(
                        "CreditCardDetailsPresenter: TerminationObserver: onError() has been called: errorMessage: " + e.message)
                }
            })
        )
        NordaRex.log(
            "CreditCardDetailsPresenter: creditcard with cardId: " + paymentCard.cardId + " will be deleted!")
    }

    /**
     * A checked switch makes this card the express-payment card; unchecking clears the selection
     * for any card, not only this one.
     */
    fun setCardActivated(paymentCard: PaymentCard, checked: Boolean) {
        if (checked) cloudPayManager.activateExpressPayment(paymentCard.cardId) else cloudPayManager.clearSelectedCard()
    }

    /**
     * Sends the chosen verification method as a backend code, and changes the card's
     * authenticationMethod field only after the call completes.
     */
    fun updateVerificationMethod(selectedMethodOfVerification: PaymentCard.AuthenticationMethod, paymentCard: PaymentCard) {
        lastRequest = PresenterRequest.HandleGiroCardCvmmodeSelection(selectedMethodOfVerification, paymentCard)

        // backend code of the method of verification: "1" = CDCVM, "2" = card PIN
        var cvmmode: String? = null

        // For example, ONLINE_PIN gives cvmmode "2". Any other method leaves cvmmode null, and the
        // request is sent with that null.
        when(selectedMethodOfVerification) {
            PaymentCard.AuthenticationMethod.CDCVM -> {
                Log2.logVerbose(CLAZZ_NAME_CARD_DETAILS, "changing auth mode to CDCVM...")
                cvmmode = "1"
            }
            PaymentCard.AuthenticationMethod.ONLINE_PIN -> {
                Log2.logVerbose(CLAZZ_NAME_CARD_DETAILS,"changing auth mode to Karten-PIN...")
                cvmmode = "2"
            }
            else -> {
            }
        }
        val updateCvmRequestObject = UpdateVerificationRequestModel(paymentCard.cardId, paymentCard.chipCardNumber, cvmmode)
        val observer = accountManager.updateMethodOfVerificationGirocard(updateCvmRequestObject)
            .subscribeWith(
                object : CompletableCallback() {
                    public override fun onComplete() {
                        // The local card keeps its old method if the view is gone when the call
                        // completes.
                        if (view != null) {
                            view?.showVerificationMethodChanged(selectedMethodOfVerification.nameResourceId)
                            paymentCard.authenticationMethod = selectedMethodOfVerification
                        }
                        Log2.logVerbose(CLAZZ_NAME_CARD_DETAILS, "UpdateMethodOfVerificationObserver: onComplete() has been called")
                    }
                    override fun onError(e: Throwable) {
                        view?.hideProgress()
                        handleRequestError(e, ErrorHandler.getErrorCode(e), WalletErrorType.CHANGE_CVMMODE_UNSUCCESSFUL, false)
                        Log2.logVerbose(
                            CLAZZ_NAME_CARD_DETAILS,
                            "UpdateMethodOfVerificationObserver: onError() has been called: errorMessage: " + e.message)
                    }
                }
            )
        addSubscription(observer)
        NordaRex.log(
            "UpdateMethodOfVerificationObserver: girocard with cardId: " + updateCvmRequestObject.cardNumberLong +
                    " method of Verification will be set to: " + updateCvmRequestObject.methodOfVerification)
    }

    /**
     * First step of a girocard termination: it marks the card as being deleted locally, then asks
     * the backend for a termination transaction and shows its ID to the user for confirmation.
     */
    fun terminateGiroCard(paymentCard: PaymentCard) {
        view?.showProgress()
        lastRequest = PresenterRequest.HandGiroCardTermination(paymentCard)
        // Both states are set before the request is sent, and neither the success path nor the
        // error path resets them.
        paymentCard.setCardState(CPPaymentCard.CardState.BEING_DELETED)
        paymentCard.setReadinessState(CPPaymentCard.PaymentReadinessState.NOT_READY_CARD_BEING_DELETED)
        // The "as String?" cast gives null when the session has no used_authmode entry. The same
        // value goes both into the request and to the confirmation view.
        val used_authmode: String? = AppConfig.getInstance().getSessionValues()["used_authmode"] as String?
        val request = accountManager.terminateGirocard(
            TerminateCardRequestModel(paymentCard.chipCardNumber, paymentCard.cardId, paymentCard.iban, paymentCard.accountOwnerName, used_authmode)
        )
        val observer = object : RxObserver<TransactionModel>() {
            override fun onSuccess(details: TransactionModel) {
                Log2.logVerbose(CLAZZ_NAME_CARD_DETAILS, "TerminationObserver onSuccess() called")
                if (view != null) {
                    view?.hideProgress()
                    // The user ID is read only when the call succeeds, and is passed to the view
                    // along with the transaction ID and auth mode.
                    val userId =
                        AppConfig.getInstance().getSessionValues()["nutzerkennung"] as String?
                    view?.showTerminationConfirmation(
                        details.transactionID, used_authmode, userId
                    )
                }
                NordaRex.log(
                    "BasicCardDetailsPresenter: TerminationObserver: onSuccess() has been called")
            }

            override fun onError(e: Throwable) {
                Log2.logVerbose(CLAZZ_NAME_CARD_DETAILS, "TerminationObserver onError() called")
                view?.hideProgress()
                handleRequestError(e, ErrorHandler.getErrorCode(e), WalletErrorType.TERMINATE_GIROCARD_UNSUCCESSFUL, false)
                NordaRex.log(
                    "BasicCardDetailsPresenter: TerminationObserver: onError() has been called: errorMessage: " + e.message
                )
            }
        }
        addSubscription(request.subscribeWith(observer))
        NordaRex.log(
            "BasicCardDetailsPresenter: girocard with cardId: " + paymentCard.chipCardNumber + " will be terminated!"
        )
    }

    /**
     * True only when some card is selected and it is not this one. For example, selected "A": "B"
     * gives true and "A" gives false; with no selection (null or empty) every ID gives false.
     */
    fun isOtherCard(cardId: String): Boolean {
        val selectedCardId: String? = cloudPayManager.getSelectedCardId()
        return !(selectedCardId.isNullOrEmpty() || cardId == selectedCardId)
    }

    /**
     * Plain equality with the selected ID, so a null selection matches no card.
     */
    fun isActiveCard(cardId: String): Boolean {
        val selectedCardId: String? = cloudPayManager.getSelectedCardId()
        return cardId == selectedCardId
    }

    fun attachView(view: cardDetailsView?) {
        Log2.logVerbose(CLAZZ_NAME_CARD_DETAILS, "onViewAttached()")
        this.view = view
    }

    /**
     * clear() runs before the view is dropped, so subscriptions held by SubscriptionHolder are
     * cleared while the view reference still exists.
     */
    fun detachView() {
        Log2.logVerbose(CLAZZ_NAME_CARD_DETAILS, "onViewDetached()")
        clear()
        view = null
    }

    /**
     * Calls the matching public method again with the stored arguments; that method stores a fresh
     * lastRequest, so the state is the same as after the first try.
     */
    fun retryLastRequest() {
        when(lastRequest) {
            is PresenterRequest.HandleCreditCardDeletion -> handleCreditCardDeletion((lastRequest as PresenterRequest.HandleCreditCardDeletion).card)
            is PresenterRequest.HandGiroCardTermination -> terminateGiroCard((lastRequest as PresenterRequest.HandGiroCardTermination).card)
            is PresenterRequest.ConfirmGiroCardTermination -> confirmGirocardTermination((lastRequest as PresenterRequest.ConfirmGiroCardTermination).transactionID, (lastRequest as PresenterRequest.ConfirmGiroCardTermination).paymentCard)
            is PresenterRequest.HandleGiroCardCvmmodeSelection -> updateVerificationMethod((lastRequest as PresenterRequest.HandleGiroCardCvmmodeSelection).selectedMethodOfVerification, (lastRequest as PresenterRequest.HandleGiroCardCvmmodeSelection).paymentCard)
        }
    }

    /**
     * A Throwable that is not an HttpException makes the cast throw ClassCastException, which the
     * catch turns into the generic error message. On a 401, the progress indicator is shown rather
     * than the error before the view is told that the session expired.
     */
    private fun handleRequestError(e: Throwable, messageResId: Int, errorType: WalletErrorType, finishActivity: Boolean) {
        try {
            // HTTP 401: the session has expired
            if ((e as HttpException).code() == 401) {
                view?.showProgress()
                view?.onSessionExpired()
            } else {
                view?.showErrorMessage(messageResId, errorType, finishActivity)
            }
        } catch (ex: Exception) {
            view?.showErrorMessage(messageResId, errorType, finishActivity)
        }
    }

    /**
     * Callbacks the presenter uses to drive the screen; every call goes through the nullable view
     * field.
     */
    interface cardDetailsView {
        fun onSuccess()
        fun hideProgress()
        fun showProgress()
        fun onSessionExpired()
        fun showTerminationConfirmation(transactionId: String?, authMode: String?, userId: String?)
        fun showErrorMessage(messageResId: Int, errorType: WalletErrorType?, forceFinish: Boolean)
        fun showVerificationMethodChanged(nameResourceId: Int)
        fun showDeactivatedCardWarning()
    }

    /**
     * One subclass for each retryable operation, each holding exactly the arguments needed to call
     * it again. Rename, deactivation and express-payment changes have no subclass and cannot be
     * retried.
     */
    private sealed class PresenterRequest {
        data class HandleCreditCardDeletion(val card: PaymentCard): PresenterRequest()
        data class HandleGiroCardCvmmodeSelection(val selectedMethodOfVerification: PaymentCard.AuthenticationMethod,
                                                  val paymentCard: PaymentCard): PresenterRequest()
        data class HandGiroCardTermination(val card: PaymentCard): PresenterRequest()
        data class ConfirmGiroCardTermination(val transactionID: String,
                                              val paymentCard: PaymentCard): PresenterRequest()
    }

    companion object {
        /**
         * Log tag passed to each Log2.logVerbose call in this class.
         */
        const val CLAZZ_NAME_CARD_DETAILS = "BasicCardDetailsPresenter"
    }
}
