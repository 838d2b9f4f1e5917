/*
 * Runs the card-ordering screen: it loads the user's card bundle, picks one of three outcomes, and
 * drives the girocard restore-and-confirm flow. loadCards filters the restorable cards and passes
 * the bundle to determineOrderState. The result either shows the card list, shows "no cards", or
 * chains into loadExistingGirocards, which opens CardListActivity through showCardList.
 * restoreGirocard remembers the card in restoringCard, and RestoreGirocardObserver shows an order
 * confirmation. confirmGirocardOrder then hands the result to RestoreConfirmObserver, which writes
 * the server's data into that same card. Every request records itself in lastRequest so
 * retryLastRequest can replay it, and results arriving after onViewDetached reach no view because
 * view is null.
 */
package app.presenter

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import config.AppConfig
import app.payment.remote.CloudPayManager
import app.payment.remote.WalletInteractor
import app.payments.AccountCard
import app.payments.CardDetails
import app.payments.CreditCard
import app.payments.GiroCard
import app.payments.PaymentCard
import observers.RxObserver
import nordarex.NordaRex
import app.ui.SubscriptionHolder
import app.ui.UiHelper
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import de.veltevan.android.module.networkingwallet.core.model.ExistingGirocardModel
import de.veltevan.android.module.networkingwallet.core.model.RestoreConfirmationModel
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardModel
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.CardBundle
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo
import de.evtavo.android.vrwallet_module.domain.util.ErrorHandler
import de.evtavo.android.vrwallet_module.ui.ordering.view.CardListActivity
import de.evtavo.android.vrwallet_module.ui.ordering.view.CreditCardConfirmationBottomSheet
import util.Log2

/**
 * Both managers have default instances, so a caller only has to supply the view and the
 * preferences source. Passing them in lets other instances be used instead.
 */
class ChooseCardToOrderPresenter(
    _view: View2,
    _preferenceService: AppPreferencesDataSource,
    _accountManager: WalletInteractor = WalletInteractor(AppConfig.instance, _preferenceService),
    _cloudPayManager: CloudPayManager = CloudPayManager(),
) : SubscriptionHolder() {

    /**
     * These are the callbacks the presenter drives. Every call goes through the nullable view
     * field, so a callback that arrives while no view is attached is skipped.
     */
    interface View2 {
        fun showLoading()
        fun hideLoading()
        fun showError(errorCode: Int, type: WalletErrorType, retry: Boolean)
        fun showNoCards()
        fun showPaymentCards(cards: List<PaymentCard>)
        fun startActivity2(intent: Intent)
        fun onRestoreSuccess()
        fun showOrderConfirmation(transactionId: String, authMode: String?, userId: String?)
        fun showCardTypeError(nameResourceId: Int)
        fun navigateToLogin()
        fun context(): Context
    }

    /**
     * Set by the constructor and onViewAttached, and cleared in onViewDetached.
     * buildRestoreRequest uses view!! and is the only place that fails without a view.
     */
    private var view: View2? = _view
    private val accountManager = _accountManager
    private val cloudPayManager = _cloudPayManager

    /**
     * Written only in loadCards, in the SHOW_CARDS and START_GIRO cases. While it is null,
     * showCardList does nothing, so the existing-card list needs a successful loadCards first.
     */
    private var paymentCards: List<GiroCard>? = null
    /**
     * Set by restoreGirocard and read later by applyRestoreConfirmation. A confirmation therefore
     * updates whichever card was restored most recently.
     */
    private var restoringCard: AccountCard? = null
    /**
     * Starts as Idle, which retryLastRequest treats as "nothing to repeat". Every public request
     * method overwrites it.
     */
    private var lastRequest: LastRequest = LastRequest.Idle

    /**
     * If cloudPayManager reports this credit card as already activated, an error naming the card
     * type's resource is shown. Otherwise the confirmation bottom sheet opens under a fixed tag.
     */
    fun onCreditCardSelected(creditCard: CreditCard, supportFragmentManager: FragmentManager) {
        if (cloudPayManager.hasActivatedCreditCard(creditCard)) {
            view?.showCardTypeError(creditCard.cardtype.nameResourceId)
        } else {
            CreditCardConfirmationBottomSheet(creditCard)
                .show(supportFragmentManager, "CreditCardConfirmationBottomSheet")
        }
    }

    /**
     * The data subclasses carry the argument that retryLastRequest needs to call the same method
     * again.
     */
    private sealed class LastRequest {
        object Idle : LastRequest()
        object LoadCards : LastRequest()
        data class RestoreCard(val restorableGiroCard: AccountCard) : LastRequest()
        object LoadExistingGirocards : LastRequest()
        data class ConfirmRestoreGirocards(val transactionId: String) : LastRequest()
    }

    /**
     * Result of determineOrderState, which loadCards uses to choose what to show.
     */
    enum class OrderState {
        NO_CARDS,
        START_GIRO,
        SHOW_CARDS
    }

    /**
     * The gvkennung argument is stored as transactionId in ConfirmRestoreGirocards, so a retry
     * passes the same value back in. The reply goes to RestoreConfirmObserver.
     */
    fun confirmGirocardOrder(gvkennung: String) {
        view?.showLoading()

        val subscription = accountManager.confirmRestoreGirocards(gvkennung)
            .subscribeWith(RestoreConfirmObserver())

        addSubscription(subscription)
        lastRequest = LastRequest.ConfirmRestoreGirocards(gvkennung)
        NordaRex.log("ChooseCardToOrderPresenter: girocard order has been confirmed with transactionID: $gvkennung")
    }

    /**
     * Requires an attached view, because view!! throws after onViewDetached(). AppVersionInfo is
     * initialised before getVersionName() is read, and a missing chip card number is sent as "".
     */
    private fun buildRestoreRequest(card: AccountCard): RestoreGirocardModel {
        val deviceInformation = cloudPayManager.createDeviceInformation()
        AppVersionInfo.init(view!!.context())
        // The authentication method is fixed to CDCVM, and restoreGirocard passes the same value
        // again as a separate argument.
        return RestoreGirocardModel(
            card.cardId,
            card.chipCardNumber ?: "",
            cloudPayManager.cloudId,
            cloudPayManager.clientId2,
            cloudPayManager.getRegistrationId(view!!.context()),
            deviceInformation.androidVersion,
            deviceInformation.deviceManufacturer,
            deviceInformation.deviceModell,
            deviceInformation.isRooted,
            PaymentCard.AuthenticationMethod.CDCVM.systemValue,
            AppVersionInfo.getVersionName(),
            card.iban,
            card.accountOwnerName
        )
    }

    /**
     * Restorable or credit cards take priority. A bundle with one restorable card and three
     * giroCards gives SHOW_CARDS. With no restorable or credit cards but two giroCards, the result
     * is START_GIRO, and with none of the three lists filled it is NO_CARDS.
     */
    private fun determineOrderState(cards: CardBundle): OrderState =
        when {
            !cards.restorableGiroCards.isNullOrEmpty() ||
                    !cards.creditCards.isNullOrEmpty() -> OrderState.SHOW_CARDS
            !cards.giroCards.isNullOrEmpty() -> OrderState.START_GIRO
            else -> OrderState.NO_CARDS
        }

    /**
     * Replaces every character except the last four with "*". For example, "1234567890" has length
     * 10, so 6 stars are added and the result is "******7890". A number of four or fewer
     * characters comes back unchanged, because the loop range is empty. Null gives "".
     */
    fun maskCardNumber(cardNumber: String?): String {
        var tan = ""
        if (cardNumber != null) {
            for (i in 0 until cardNumber.length - 4) tan += "*"

            tan += cardNumber.takeLast(4)
        }
        return tan
    }

    /**
     * A null view is accepted and acts like a detached one.
     */
    fun onViewAttached(view: View2?) {
        Log2.logVerbose(TAG, "onViewAttached()")
        this.view = view
    }

    /**
     * clear() runs before the view is dropped, so subscriptions registered through addSubscription
     * are handed to SubscriptionHolder's clear while the view is still set.
     */
    fun onViewDetached() {
        Log2.logVerbose(TAG, "onViewDetached()")
        clear()
        this.view = null
    }

    /**
     * restoringCard is set before the request is built, so the later confirmation can update this
     * card. buildRestoreRequest uses view!!, so this call needs an attached view.
     */
    fun restoreGirocard(restorableGiroCard: AccountCard) {
        view?.showLoading()
        restoringCard = restorableGiroCard

        val subscription = accountManager.restoreGirocard(
            buildRestoreRequest(restorableGiroCard), PaymentCard.AuthenticationMethod.CDCVM.systemValue
        )
            .subscribeWith(RestoreGirocardObserver())

        addSubscription(subscription)
        lastRequest = LastRequest.RestoreCard(restorableGiroCard)
        NordaRex.log("ChooseCardToOrderPresenter: restoreGirocards() has been called for card ${restorableGiroCard.chipCardNumber}")
    }

    /**
     * The same list is passed to removeRegisteredGirocards and then written back. Any filtering
     * therefore has to happen in place on that list, which is why the two logs can report
     * different sizes. The bundle is changed in place and returned.
     */
    private fun filterRestorableCards(cards: CardBundle): CardBundle {
        var restorableCards = cards.restorableGiroCards

        Log2.logVerbose(TAG, "Retrieved ${restorableCards.size} restorable cards, will filter cards on device.")
        cloudPayManager.removeRegisteredGirocards(restorableCards)

        Log2.logVerbose(TAG, "After filtering ${restorableCards.size} remained.")

        cards.restorableGiroCards = restorableCards
        return cards
    }

    fun loadCards() {
        view?.showLoading()

        val subscription = accountManager.allCards
            .subscribeWith(object : RxObserver<CardBundle>() {
                override fun onSuccess(cards: CardBundle) {
                    view?.let { view ->
                        view.hideLoading()

                        // The state is decided on the bundle after registered girocards have been
                        // removed from the restorable list.
                        val orderState = determineOrderState(filterRestorableCards(cards))
                        when (orderState) {
                            OrderState.NO_CARDS -> {
                                view.showNoCards()
                                NordaRex.log("ChooseCardToOrderPresenter: there are no cards available for ordering!")
                            }

                            OrderState.SHOW_CARDS -> {
                                // paymentCards holds only the mapped giroCards, while the view
                                // receives CardMapper.mapCards applied to the whole bundle.
                                paymentCards = cards.giroCards.map { CardMapper.toProductCard(it) }
                                view.showPaymentCards(CardMapper.mapCards(cards))
                            }

                            OrderState.START_GIRO -> {
                                // paymentCards must be set before loadExistingGirocards, because
                                // showCardList ignores the result while it is null. The chained
                                // call also replaces lastRequest with LoadExistingGirocards.
                                paymentCards = cards.giroCards.map { CardMapper.toProductCard(it) }
                                Log2.logVerbose(TAG, "paymentCards: $paymentCards")
                                loadExistingGirocards()
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    view?.hideLoading()
                    Log2.logException(TAG, "Failed to load cards for ordering: ", e)
                    // This is the only error path that offers a retry. Code -1 means no specific
                    // error code.
                    handleError(e, -1, true)
                }
            })

        lastRequest = LastRequest.LoadCards
        addSubscription(subscription)
    }

    /**
     * Every subclass except Idle has a branch, and Idle returns early. A subclass added without a
     * branch ends up in the throwing else.
     */
    fun retryLastRequest() {
        if (lastRequest == LastRequest.Idle) return
        when (lastRequest) {
            is LastRequest.LoadCards -> loadCards()
            is LastRequest.RestoreCard -> restoreGirocard((lastRequest as LastRequest.RestoreCard).restorableGiroCard)
            is LastRequest.LoadExistingGirocards -> loadExistingGirocards()
            is LastRequest.ConfirmRestoreGirocards -> confirmGirocardOrder((lastRequest as LastRequest.ConfirmRestoreGirocards).transactionId)
            else -> throw RuntimeException("Missing branch for ChooseCardToOrderPresenter::$lastRequest")
        }
    }

    /**
     * On success the models go to handleExistingGirocards, which ends in showCardList. A failure
     * shows an error without a retry.
     */
    fun loadExistingGirocards() {
        view?.showLoading()
        val girocards = accountManager.existingGirocards
            .subscribeWith(object : RxObserver<List<ExistingGirocardModel>>() {
                override fun onSuccess(existingGirocards: List<ExistingGirocardModel>) =
                    handleExistingGirocards(existingGirocards)

                override fun onError(throwable: Throwable) {
                    view?.hideLoading()
                    Log2.logException(TAG, " Failed to load cards for ordering: ", throwable)
                    handleError(throwable, -1, false)
                }
            })

        lastRequest = LastRequest.LoadExistingGirocards
        addSubscription(girocards)
    }

    /**
     * Copies eight fields of each model into a CardDetails in a fixed order. Nothing happens, not
     * even hideLoading, when no view is attached.
     */
    private fun handleExistingGirocards(existingGirocards: List<ExistingGirocardModel>) {
        view?.let { view ->
            view.hideLoading()

            val cardList = existingGirocards.map {
                CardDetails(
                    it.imprintNameFirst, it.imprintNameSecond, it.iban, it.expiryDate,
                    it.cardNumber, it.cardNumberLong, it.techCardNumberOne, it.techCardNumberTwo
                )
            }

            showCardList(cardList)
        }
    }

    /**
     * The cast throws for any throwable that is not an HttpException. The catch turns that into
     * the same generic error as a non-401 status. A 401 shows loading and navigates to login, and
     * nothing here hides the loading again.
     */
    private fun handleError(e: Throwable, errorCode: Int, retry: Boolean) {
        try {
            if ((e as HttpException).code() == 401) {
                view?.showLoading()
                view?.navigateToLogin()
            } else {
                view?.showError(errorCode, WalletErrorType.CHOOSE_CARD_FAILED, retry)
            }
        } catch (e: Exception) {
            view?.showError(errorCode, WalletErrorType.CHOOSE_CARD_FAILED, retry)
        }
    }

    /**
     * Inside forEach, it is each CardDetails, whose number is masked in place. After the loop, it
     * again refers to paymentCards, which is passed to createIntent together with the masked
     * cards.
     */
    private fun showCardList(cards: List<CardDetails>) {
        paymentCards?.let {
            cards.forEach {
                it.cardNumber = maskCardNumber(it.cardNumber)
            }

            view?.let { view ->
                view.startActivity2(CardListActivity.createIntent(view.context(), it, cards))
            }
        }
    }

    /**
     * Handles the reply to restoreGirocard. The values read from authParams are cast with as
     * String?, so a missing key gives null but a non-String value throws.
     */
    inner class RestoreGirocardObserver : RxObserver<TransactionModel>() {

        override fun onSuccess(details: TransactionModel) {
            view?.let { view ->
                view.hideLoading()

                val authMode = AppConfig.instance.authParams["used_authmode"] as String?
                val userId = AppConfig.instance.authParams["nutzerkennung"] as String?

                view.showOrderConfirmation(details.transactionID, authMode, userId)

                NordaRex.log("ChooseCardToOrderPresenter: RestoreGirocardObserver: onSuccess() has been called: transactionID: ${details.transactionID}")
            }
        }

        /**
         * Unlike the card-loading errors, this path takes its code from ErrorHandler.getErrorCode
         * and offers no retry.
         */
        override fun onError(e: Throwable) {
            NordaRex.log("ChooseCardToOrderPresenter: RestoreGirocardObserver: onError() has been called: errorMessage: ${e.message}")
            view?.hideLoading()
            handleError(e, ErrorHandler.getErrorCode(e), false)
        }
    }

    /**
     * Does nothing if restoreGirocard never set restoringCard. A non-empty listMeldungen marks the
     * card FAILED and keeps its old cardId, which the log below shows. Otherwise the card takes
     * the server's data.
     */
    private fun applyRestoreConfirmation(model: RestoreConfirmationModel) {
        restoringCard?.let { card ->
            if (model.errorResponse.listMeldungen.isNotEmpty()) {
                card.status = AccountCard.CardStatus.FAILED
                val errorMessage = model.errorResponse.toString()
                card.errorMessage = errorMessage
                val logMessage =
                    "could not restore for tokenId = ${restoringCard?.cardId} and chipCardNumber = ${model.cardNumberLong} because: $errorMessage"
                Log2.logDebug(TAG, logMessage)
                NordaRex.log("$TAG: $logMessage")
            } else {
                // the order to restore the card was successful
                card.cardId = model.tokenID
                card.accountNumber = model.accountNumber
                card.chipCardNumber = model.cardNumberLong
                card.expiryDate = model.expiryDate
                // Keeps the first two characters of the old IBAN and rebuilds the rest from blz
                // and accountNumber. The old IBAN must be non-null with at least two characters.
                card.iban = UiHelper.buildIban(card.iban!!.substring(0, 2), model.blz, model.accountNumber)
                card.cardImageUrl = UiHelper.joinUrlPath(AppConfig.instance.baseUrl, model.cardImageUrl)
                card.status = AccountCard.CardStatus.RESTORED
                card.isSupportingAppPayment = true

                cloudPayManager.addCard(card)

                // This read-modify-write runs after cardId was replaced by tokenID, so the new
                // token id is what gets added. Two separate AppPreferencesDataSource instances do
                // the read and the write.
                val transactionHistoryExpired = AppPreferencesDataSource(view?.context()).transactionHistoryExpired
                transactionHistoryExpired.add(restoringCard?.cardId)
                AppPreferencesDataSource(view?.context()).transactionHistoryExpired = transactionHistoryExpired
            }
        }
    }

    /**
     * Handles the reply to confirmGirocardOrder. Only the first confirmation is applied.
     * onRestoreSuccess is called even when the list is empty or the card was marked FAILED.
     */
    inner class RestoreConfirmObserver : RxObserver<List<RestoreConfirmationModel>>() {

        override fun onSuccess(confirmations: List<RestoreConfirmationModel>) =
            handleConfirmations(confirmations)

        private fun handleConfirmations(confirmations: List<RestoreConfirmationModel>) {
            NordaRex.log("ChooseCardToOrderPresenter: RestoreConfirmObserver: onSuccess() has been called: confirmations : $confirmations")
            if (confirmations.isNotEmpty()) {
                applyRestoreConfirmation(confirmations[0])
            }

            view?.hideLoading()
            view?.onRestoreSuccess()

            Log2.logVerbose(TAG, "Successfully restored card!")
        }

        /**
         * Loading is hidden before handleError, so a 401 still leaves the loading shown by that
         * method.
         */
        override fun onError(e: Throwable) {
            view?.hideLoading()
            handleError(e, ErrorHandler.getErrorCode(e), false)
            NordaRex.log("ChooseCardToOrderPresenter: RestoreConfirmObserver: onError() has been called: errorMessage: ${e.message}")
        }

    }

    companion object {
        /**
         * Used as the Log2 tag and as the prefix of NordaRex messages from
         * applyRestoreConfirmation.
         */
        private const val TAG = "ChooseCardToOrderPresenter"
    }

}
