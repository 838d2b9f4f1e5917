/*
 * Drives card ordering: it loads product details, orders a girocard or credit card, confirms the
 * order by transaction ID, and keeps the pending order and resulting card in CloudPayManager. Each
 * network request is a Single subscribed with an inner observer and registered through
 * addSubscription, so detachView cancels all outstanding work. The transaction ID that
 * OrderCardObserver hands to the view is the key that the confirm calls, saveTransactionId and
 * findStoredCard later use. registerFcmToken separately fetches a Firebase token and stores it as
 * the cloud ID.
 */
package app.presenter

import android.content.Context
import app.payment.remote.CloudPayManager
import app.payment.remote.WalletInteractor
import app.payments.CardDetails
import app.payments.CreditCard
import app.payments.PaymentCard
import app.ui.SubscriptionHolder
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.GsonBuilder
import config.AppConfig
import config.Bridge
import de.veltevan.android.module.networkingwallet.core.model.OrderConfirmationModel
import de.veltevan.android.module.networkingwallet.core.model.ProductOrderDetailsModel
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.CreditcardOrderRequest
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType as DataErrorType
import de.evtavo.android.vrwallet_module.data.model.GirocardOrderRequest
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController
import de.evtavo.android.vrwallet_module.domain.util.ErrorHandler
import nordarex.NordaRex
import io.reactivex.observers.DisposableSingleObserver
import util.Log2

/**
 * Passing null for a collaborator makes the presenter build a default instance from AppConfig or a
 * new CloudPayManager.
 */
class OrderDetailsPresenter(var view: OrderDetailsView?,
                            val preferenceService: AppPreferencesDataSource,
                            accountManager: WalletInteractor? = null,
                            cardStorage: CloudPayManager? = null,
                            sessionStore: Bridge? = null) : SubscriptionHolder() {

    private val accountManager = accountManager
            ?: WalletInteractor(AppConfig.getInstance(), preferenceService)
    private val cardStorage = cardStorage ?: CloudPayManager()
    /**
     * Its userData supplies the credentials that OrderCardObserver forwards to the view.
     */
    val sessionStore = sessionStore ?: AppConfig.getInstance()

    /**
     * Invoked only when registerFcmToken obtains a token.
     */
    interface OrderCompleteCallback {
        fun onComplete()
    }

    interface OrderDetailsView {
        fun showProductDetails(productDetails: ProductOrderDetailsModel)
        /**
         * In this presenter, logout is true only when loading product details fails.
         */
        fun showError(errorCode: Int, errorMsg: DataErrorType, logout: Boolean)
        /**
         * secondFactor and credentials are both null for migrated users (see extractCredentials).
         */
        fun onCardOrdered(transactionID: String, secondFactor: String?, credentials: String?)
        /**
         * ConfirmObserver passes the transaction ID as cardName.
         */
        fun onCardConfirmed(cardID: String, tokenID: String?, cardName: String)
        fun showLoading()
        fun hideProgress()
    }

    fun attachView(view: OrderDetailsView) {
        this.view = view
    }

    fun detachView() {
        clear()
        view = null;
    }

    fun loadProductDetails(paymentCard: PaymentCard) {
        view?.showLoading()
        addSubscription(accountManager.getProductDetails(paymentCard.productId, paymentCard.accountNumber, paymentCard.iban)?.
                subscribeWith(ProductObserver()))
        NordaRex.log("OrderDetailsPresenter: product details have been loaded");
    }

    /**
     * The preferenceService parameter shadows the property, so the token is stored in whichever
     * source the caller supplies. On success the token becomes the cloud ID and the push
     * controller is notified before the callback runs. On failure the view gets
     * NO_CLOUDID_AVAILABLE and the cloud ID is overwritten with an empty string. In both branches
     * hideProgress runs afterwards.
     */
    fun registerFcmToken(preferenceService: AppPreferencesDataSource, callback: OrderCompleteCallback) {
        view?.showLoading()
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener {
            if (it.isSuccessful && it.result != null) {
                val firebaseToken = it.result?.token
                preferenceService.setCloudId(firebaseToken)
                NordaRex.log("OrderDetailsPresenter: FCMToken (cloudId) received: $firebaseToken")
                CpApplicationController.getInstance().notifyCpClientPushNotificationChange2()
                callback.onComplete()
            } else {
                view?.showError(GENERAL_ERROR_VALUE, DataErrorType.NO_CLOUDID_AVAILABLE, false)
                NordaRex.log("OrderDetailsPresenter: No FCMToken (cloudId) received")
                preferenceService.setCloudId("")
            }
            view?.hideProgress()
        }
    }

    /**
     * Reads the auth mode from the global user data map. fillRegistrationRequest runs before
     * extractDTO, so whatever it sets on the request is included in the DTO that is sent.
     */
    fun orderGiroCard(giroCard: PaymentCard, cardDetails: CardDetails?, context: Context) {
        view?.showLoading()
        val authMode = AppConfig.getInstance().userData[KEY_AUTHMODE] as String?
        val registrationRequest = GirocardOrderRequest(giroCard, cardDetails, authMode)
        cardStorage.fillRegistrationRequest(registrationRequest, context)
        addSubscription(accountManager.orderGirocard(registrationRequest.extractDTO())?.subscribeWith(OrderCardObserver()))
        NordaRex.log("OrderDetailsPresenter: girocard order has been transmitted!")
    }

    /**
     * card may be null and is passed into the request as is. The result goes through the same
     * OrderCardObserver as girocard orders.
     */
    fun orderCreditCard(card: CreditCard?, context: Context) {
        view?.showLoading()
        val authMode = AppConfig.getInstance().userData[KEY_AUTHMODE] as String?
        val registrationRequest = CreditcardOrderRequest(card, authMode)
        cardStorage.fillRegistrationRequest(registrationRequest, context)
        addSubscription(accountManager.orderCreditcard(registrationRequest.extractDTO())?.subscribeWith(OrderCardObserver()))
        NordaRex.log("OrderDetailsPresenter: creditcard order has been transmitted!")
    }

    /**
     * Mutates the card's transactionId, then stores its JSON as the single current order,
     * replacing any earlier one. findStoredCard reads it back.
     */
    fun saveTransactionId(paymentCard: PaymentCard, transactionId: String?) {
        paymentCard.transactionId = transactionId
        val currentOrder = paymentCard.toJsonString()
        cardStorage.storeCurrentOrder(currentOrder)
    }

    fun saveCard(paymentCard: PaymentCard) {
        cardStorage.addCard(paymentCard)
    }

    /**
     * ConfirmObserver keeps transactionID so the view gets it back together with the card and
     * token IDs.
     */
    fun confirmGiroCardOrder(transactionID: String) {
        view?.showLoading()
        addSubscription(accountManager.confirmGirocardOrder(transactionID)?.subscribeWith(ConfirmObserver(transactionID)))
        NordaRex.log("OrderDetailsPresenter: girocard order confirm has been transmitted with transactionID: $transactionID");
    }

    fun confirmCreditCardOrder(transactionID: String) {
        view?.showLoading()
        addSubscription(accountManager.confirmCreditcardOrder(transactionID)?.subscribeWith(ConfirmObserver(transactionID)))
        NordaRex.log("OrderDetailsPresenter: creditcard order confirm has been transmitted with transactionID: $transactionID");
    }

    /**
     *  Observer of the product details request
     */
    inner class ProductObserver : DisposableSingleObserver<ProductOrderDetailsModel>() {

        override fun onSuccess(productOrderDetails: ProductOrderDetailsModel) {
            view?.hideProgress()
            view?.showProductDetails(productOrderDetails)
            NordaRex.log("OrderDetailsPresenter: ProductObserver: onSuccess() has been called: productName: ${productOrderDetails.productName}");
        }

        /**
         * Uses GENERAL_ERROR_VALUE (-1) as the code and sets the logout flag to true.
         */
        override fun onError(e: Throwable) {
            Log2.logException("OrderDetailsPresenter", " Failed to load product details: ", e)
            view?.showError(GENERAL_ERROR_VALUE, DataErrorType.LOAD_PRODUCTS_FAILED, true)
            NordaRex.log("OrderDetailsPresenter: ProductObserver: onError() has been called; product couldn't been ordered cause of: errorMessage: ${e.message}");
        }
    }

    /**
     *  Observer of the card order request
     */
    inner class OrderCardObserver : DisposableSingleObserver<TransactionModel>() {

        /**
         * Credentials are read from sessionStore.userData when the response arrives, not when the
         * order was placed.
         */
        override fun onSuccess(details: TransactionModel) {
            view?.hideProgress()
            val (authmode, identifier) = extractCredentials(sessionStore.userData)
            view?.onCardOrdered(details.transactionID, authmode, identifier)

            NordaRex.log("OrderDetailsPresenter: OrderObserver: onSuccess() has been called: transactionID: ${details.transactionID}");
        }

        /**
         * Girocard and credit card orders both report ORDER_GIROCARD_FAILED, with the numeric code
         * taken from ErrorHandler.
         */
        override fun onError(e: Throwable) {
            val errorCode = ErrorHandler.getErrorCode(e)
            view?.showError(errorCode, DataErrorType.ORDER_GIROCARD_FAILED, false)
            NordaRex.log("OrderDetailsPresenter: OrderObserver: onError() has been called: errorMessage: ${e.message}");
        }

        /**
         * Migrated users get (null, null). Otherwise each value is looked up in the map and is
         * null if the key is absent or the map is null. For example, a non-migrated user whose map
         * holds only the auth mode gets (authMode, null).
         */
        private fun extractCredentials(data: Map<String, Any?>?): Pair<String?, String?> {
            val isMigrated = preferenceService.isMigrated()
            if (isMigrated) return Pair(null, null)

            return Pair(data?.get(KEY_AUTHMODE) as String?,
                    data?.get(KEY_IDENTIFIER) as String?)
        }
    }

    /**
     *  Observer of the card order confirmation request
     */
    inner class ConfirmObserver(private val transactionID: String) : DisposableSingleObserver<OrderConfirmationModel>() {

        override fun onSuccess(confirmation: OrderConfirmationModel) {
            view?.onCardConfirmed(confirmation.cardID, confirmation.tokenID, transactionID)
            NordaRex.log("OrderDetailsPresenter: OrderConfirmObserver: ORDER COMPLETED!"
                    + " TokenID: " + confirmation.tokenID + ", CardID: " + confirmation.cardID);
        }

        /**
         * Reports the same error type as a failed order, with the code from ErrorHandler.
         */
        override fun onError(e: Throwable) {
            val errorCode = ErrorHandler.getErrorCode(e)
            view?.showError(errorCode, DataErrorType.ORDER_GIROCARD_FAILED, false)
            NordaRex.log("OrderDetailsPresenter: OrderConfirmObserver: onError() has been called: errorMessage: ${e.message}");
        }
    }

    /**
     * Parses the stored JSON with a plain Gson instance and returns it only if its transactionId
     * equals the argument. For example, a stored "abc" queried with "abc" returns the card, while
     * a query of "xyz" returns null.
     */
    fun findStoredCard(transactionID: String): PaymentCard? {
        val storedPayment = cardStorage.currentOrder
        val paymentCard = GsonBuilder().create().fromJson<PaymentCard>(storedPayment, PaymentCard::class.java)
        if (paymentCard.transactionId == transactionID) {
            return paymentCard
        }
        return null
    }

    /**
     * KEY_AUTHMODE and KEY_IDENTIFIER index the AppConfig user data map. GENERAL_ERROR_VALUE is
     * the code used where the presenter raises its own errors instead of taking one from
     * ErrorHandler.
     */
    companion object {
        private const val KEY_AUTHMODE = "used_authmode"
        private const val KEY_IDENTIFIER = "nutzerkennung"
        private const val GENERAL_ERROR_VALUE = -1
    }

}
