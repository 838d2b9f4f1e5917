/*
 * Drives a screen that moves a user's girocards over to app payment. onViewCreated picks the cards
 * that still lack app payment, then either shows the update prompt directly or first loads a
 * document for the user. onUpdateConfirmed sends restore requests, RestoreGirocardObserver hands
 * the returned transaction id to the view, and confirmGirocardOrder fetches confirmations that
 * updateRestorableCards writes back onto the local cards. cardsToUpdate is shared by selection,
 * request building and confirmation handling, and each network step records lastRequest so
 * retryLastRequest can repeat it.
 */
package app.presenter

import android.app.Activity
import android.content.Context
import config.AppConfig
import config.Bridge
import nordarex.NordaRex
import app.payment.remote.CloudPayManager
import app.payment.remote.WalletInteractor
import app.payments.PaymentCard
import app.resources3.ResourceIds
import observers.RxObserver
import observers.SingleCallback
import app.ui.SubscriptionHolder
import app.ui.UiHelper
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel
import de.veltevan.android.module.networkingwallet.core.model.RestoreConfirmationModel
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardModel
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardRequestModel
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType.NO_DOCUMENT
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType.UPDATE_CARDS_UNSUCCESSFUL
import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo
import de.evtavo.android.vrwallet_module.domain.util.ErrorHandler
import util.Log2

class UpdateGirocardsPresenter(
    private var view: View?,
    private val preferenceService: AppPreferencesDataSource,
    private val accountManager: WalletInteractor = WalletInteractor(AppConfig.getBridge(), preferenceService),
    private val cloudPayManager: CloudPayManager = CloudPayManager(),
    private val walletFeatureBridge: Bridge = AppConfig.getBridge()
) : SubscriptionHolder() {

	/**
	 * Records which network call ran last, with its argument, so retryLastRequest can repeat
	 * exactly that call.
	 */
	private sealed class Request {
		data class LoadDocument(val accountNumber:String?) : Request()
		object UpdateCards : Request()
		data class ConfirmRestoreGirocard(val transactionId:String) : Request()
	}

	interface View {
		fun finishWithResult(resultCode: Int)
		fun showGirocardUpdate()
		fun showError(errorCode: Int, errorType: WalletErrorType, finishScreen: Boolean)
		fun startConfirmation(transactionId: String, authMode: String?, userId: String?)

		fun showLoading()
		fun hideLoading()

		fun showDocument(document: DocumentMetadataModel)
		fun showSuccess()
		fun navigateToLogin()
		val context: Context?
	}

	/**
	 * Keyed by chip card number; confirmations are matched back to cards through
	 * lastCardNumberLong, and retrieveCardsForUpdate replaces the whole map rather than adding to
	 * it.
	 */
	private var cardsToUpdate = HashMap<String, PaymentCard>()
	/**
	 * Set in onViewCreated; when false no cards are collected, and completeUpdate finishes with
	 * RESULT_OK instead of showing success.
	 */
	private var canUpdateCards = true
	/**
	 * Assigned only by loadDocument, updateGirocards and confirmGirocardOrder, so calling
	 * retryLastRequest before any of them throws UninitializedPropertyAccessException.
	 */
	private lateinit var lastRequest: Request

	/**
	 * Builds one restore model per card from the card's own data plus device and client data from
	 * cloudPayManager; an empty map gives an empty list. The view!! means a view must be attached
	 * when this runs.
	 */
	private fun buildRestoreModels(cards: HashMap<String, PaymentCard>): MutableList<RestoreGirocardModel> {
		val restoreModels = mutableListOf<RestoreGirocardModel>()
		val deviceInformation = cloudPayManager.createDeviceInformation()

		view!!.let { v ->
			AppVersionInfo.init(v.context)
			for (card in cards.values) {
				val tokenId = card.getCardId()
				val chipCardNumber = card.getChipCardNumber()

				val appId = cloudPayManager.getCloudId()
				val clientId = cloudPayManager.getClientId2()
				val clientVersion =
					AppVersionInfo.getVersionName()
				val deviceId = cloudPayManager.getRegistrationId(v.context)

				val osVersion = deviceInformation.getAndroidVersion()
				val deviceModell = deviceInformation.getDeviceModell()
				val deviceName = deviceInformation.getDeviceManufacturer()
				val deviceRooted = deviceInformation.isRooted()

				// Every card is sent with the CDCVM auth mode, whatever the card had before.
				val authMode =
					PaymentCard.AuthenticationMethod.CDCVM.systemValue

				val iban = card.getIban()
				val accountOwnerName = card.getAccountOwnerName()

				val restoreModel = RestoreGirocardModel(
					tokenId,
					chipCardNumber,
					appId,
					clientId,
					deviceId,
					osVersion,
					deviceName,
					deviceModell,
					deviceRooted,
					authMode,
					clientVersion,
					iban,
					accountOwnerName
				)
				restoreModels.add(restoreModel)
			}
		}

		return restoreModels
	}

	/**
	 * A throwable that is not an HttpException fails the cast, and the catch turns it into a plain
	 * error. A 401 shows loading and then goes to login, while any other HTTP code shows the given
	 * error.
	 */
	private fun handleHttpError(t: Throwable, errorCode: Int, errorType: WalletErrorType, shouldFinish: Boolean) {
		try {
			val httpException = t as HttpException
			if (httpException.code() == 401) {
				view?.showLoading()
				view?.navigateToLogin()
			} else {
				view?.showError(errorCode, errorType, shouldFinish)
			}
		} catch (ex: Exception) {
			view?.showError(errorCode, errorType, shouldFinish)
		}
	}

	private fun loadDocument(accountNumber: String?) {
		lastRequest = Request.LoadDocument(accountNumber)

		view?.showLoading()

		Log2.logVerbose(TAG, "loadDocument() for account $accountNumber")

		// Both strings are null if no view or context is attached; they are passed on as they are.
		val documentSent = view?.context?.getString(ResourceIds.document_sent)
		val documentCs = view?.context?.getString(ResourceIds.document_cs)

		addSubscription(accountManager.getDocumentForAppPaymentUpdate(documentSent,
            documentCs,
            accountNumber
        ).subscribeWith(object : SingleCallback<DocumentMetadataModel>() {
                public override fun onSuccess(t: DocumentMetadataModel) {
                    view?.showDocument(t)
                    view?.hideLoading()

                    Log2.logVerbose(TAG, "Got document ${t.name}")
                }

                // Reached only when the call completes empty: loading is hidden, but neither a
                // document nor an error is shown.
                public override fun onComplete() {
                    view?.hideLoading()

                    Log2.logVerbose(TAG, "Failed to get documents: onComplete() without onSuccess()")
                }

                override fun onError(e: Throwable) {
					view?.hideLoading()

					handleHttpError(e,
						ErrorHandler.getErrorCode(e),
						NO_DOCUMENT,
						true
					)

					NordaRex.log("Failed to get documents $documentSent and $documentCs for AppPayment: ${e.message}")
                }
            })
		)
	}

	/**
	 * Keeps only cards without app payment that are neither expired nor marked for deletion. For
	 * example, if three cards come in, one already supports app payment and one is expired, the
	 * map holds one card. Two cards with the same chip number leave only the later one.
	 */
	private fun retrieveCardsForUpdate(cardsFromTSM: List<PaymentCard>) {
		cardsToUpdate = HashMap<String, PaymentCard>()

		for (card in cardsFromTSM) {
			if (!card.isSupportingAppPayment()
				&& !card.isExpired()
				&& !card.isToBeDeleted()
			) {
				val chipCardNumber = card.getChipCardNumber()
				cardsToUpdate.put(chipCardNumber, card)
			}
		}

		Log2.logVerbose(TAG, "retrieveCardsForUpdate() - ${cardsToUpdate.size} cards from ${cardsFromTSM.size} cards from user need udpate.")
	}

	/**
	 * The request is rebuilt from the current map on every call, so a retry sends fresh device
	 * data.
	 */
	private fun updateGirocards() {
		lastRequest = Request.UpdateCards

		view?.showLoading()

		addSubscription(accountManager.restoreGirocards(RestoreGirocardRequestModel(buildRestoreModels(cardsToUpdate))).subscribeWith(RestoreGirocardObserver()))

		NordaRex.log("UpdateGiroCardsPresenter: udpateGirocards() has been called for ${cardsToUpdate.size} cards")
	}

	private inner class RestoreGirocardObserver : RxObserver<TransactionModel>() {
        /**
         * Does nothing without an attached view; the auth mode and user id come from the bridge's
         * session data and may be null.
         */
        public override fun onSuccess(transactionModel: TransactionModel) {
			view?.let {

				it.hideLoading()

				val authenticationMode = AppConfig.getBridge().getSessionData()["used_authmode"] as String?
				val userId = AppConfig.getBridge().getSessionData()["nutzerkennung"] as String?

                it.startConfirmation(
                    transactionModel.transactionID,
					authenticationMode,
					userId
				)

				NordaRex.log("UpdateGiroCardsPresenter: RestoreGirocardObserver: onSuccess() has been called: transactionID: ${transactionModel.transactionID}")
			}
		}

		override fun onError(e: Throwable) {
			view?.hideLoading()

			handleHttpError(e,
				ErrorHandler.getErrorCode(e),
				UPDATE_CARDS_UNSUCCESSFUL,
				true
			)

			NordaRex.log("UpdateGiroCardsPresenter: RestoreGirocardObserver: onError() has been called: errorMessage: ${e.message}")
		}
	}

	private inner class RestoreConfirmObserver : RxObserver<List<RestoreConfirmationModel>>() {
		/**
		 * Counts how many cards were actually rewritten and compares that with the map size. For
		 * example, with three cards to update and two clean confirmations, the count is 2: the
		 * updating flag is saved, but the view still gets error -1 and the screen finishes.
		 */
		public override fun onSuccess(restoreConfirmationModel: List<RestoreConfirmationModel>) {
			NordaRex.log("UpdateGiroCardsPresenter: RestoreConfirmObserver: onSuccess() has been called for ${restoreConfirmationModel.size} confirmations.")
			val cardCountToBeRestored = cardsToUpdate.size
			val restoredCardCount = updateRestorableCards(restoreConfirmationModel)
			val didRestoreAllCards = restoredCardCount == cardCountToBeRestored

			// at least one card was updated, persist that information
			if(restoredCardCount > 0) {
				preferenceService.setUpdatingCards(true)
			}

			view?.hideLoading()
			if (didRestoreAllCards) {
				completeUpdate()

				Log2.logVerbose(TAG, "Successfully restored card!")
			} else {
				val errorMessage = "Only $restoredCardCount of $cardCountToBeRestored cards were updated!"

				Log2.logVerbose(TAG, errorMessage)
				NordaRex.log("UpdateGiroCardsPresenter: $errorMessage")
				view?.showError(-1,
					UPDATE_CARDS_UNSUCCESSFUL,
					true
				)
			}
		}

		override fun onError(e: Throwable) {
			view?.hideLoading()

			handleRestoreError(e)

			NordaRex.log("UpdateGiroCardsPresenter: RestoreConfirmObserver: onError() has been called: errorMessage: ${e.message}")
		}

		/**
		 * Unlike handleHttpError, a non-401 HTTP error sends the user back to the update prompt
		 * rather than to an error screen. Only non-HTTP failures show an error, and that error
		 * finishes the screen.
		 */
		private fun handleRestoreError(t: Throwable) {
			try {
				val httpException = t as HttpException
				if (httpException.code() == 401) {
					view?.showLoading()
					view?.navigateToLogin()
				} else {
					view?.showGirocardUpdate()
				}
			} catch (ex: Exception) {
				view?.showError(ErrorHandler.getErrorCode(t),
					UPDATE_CARDS_UNSUCCESSFUL,
					true
				)
			}
		}
	}

	/**
	 * Resets the client, then handles each confirmation. It skips confirmations that match no card
	 * or that carry messages. Otherwise it removes both the old and the new token ids from the SDK
	 * and rewrites the card with the new token, account, chip number, expiry, IBAN and image. It
	 * then adds the card back and returns how many cards were handled this way.
	 */
	private fun updateRestorableCards(restoreConfirmationModel: List<RestoreConfirmationModel>): Int {
		var restoredCardCount = 0

		cloudPayManager.resetCpClient()

		for (confirmation in restoreConfirmationModel) {
			val lastCardNumber = confirmation.lastCardNumberLong
			val restoredCard = cardsToUpdate[lastCardNumber]

			if (restoredCard != null) {
				val errorResponse = confirmation.errorResponse.toString()
				if (confirmation.errorResponse.listMeldungen.isNotEmpty()) {
					val restoreErrorMessage = "could not restore for tokenId = ${restoredCard.getCardId()} and chipCardNumber = ${confirmation.cardNumberLong} because: $errorResponse"

					Log2.logDebug(TAG, restoreErrorMessage)
					NordaRex.log("UpdateGirocardsPresenter: $restoreErrorMessage")

					continue
				}

				NordaRex.log("UpdateGirocardsPresenter - updateRestorableCards(): will store ${restoredCard.getCardId()} to be deleted and ${confirmation.tokenID} to be added silently")
				cloudPayManager.deleteCardFromSdk(restoredCard.getCardId())
				cloudPayManager.deleteCardFromSdk(confirmation.tokenID)

				// This must run before setCardId below, because afterwards the old id is gone and
				// the selected card could no longer be matched.
				if (restoredCard.getCardId() == cloudPayManager.getSelectedCardId()) {
					cloudPayManager.activateExpressPayment(confirmation.tokenID)
				}

				restoredCard.setCardId(confirmation.tokenID)
				restoredCard.setAccountNumber(confirmation.accountNumber)
				restoredCard.setChipCardNumber(confirmation.cardNumberLong)
				restoredCard.setExpiryDate(confirmation.expiryDate)

				val iban = restoredCard.getIban()
				// Keeps the first two characters of the old IBAN and builds the rest from the
				// confirmation's bank code and account number.
				val ibanFourPrefixNumbers = iban.substring(0, 2)
				restoredCard.setIban(UiHelper.buildIban(ibanFourPrefixNumbers,
                    confirmation.blz, confirmation.accountNumber))

				val url = UiHelper.joinUrlPath(AppConfig.getBridge().getBaseUrl(), confirmation.cardImageUrl)

				restoredCard.setCardImageUrl(url)
				restoredCard.setSupportingAppPayment(true)
				cloudPayManager.addCard(restoredCard)

				restoredCardCount++
			}
		}

		return restoredCardCount
	}

	/**
	 * Marks the check as confirmed in preferences in both branches, then either shows success or
	 * closes with RESULT_OK.
	 */
	private fun completeUpdate() {
		preferenceService.setAppPaymentCardsCheckState(AppPreferencesDataSource.CheckState.CHECKED_AND_CONFIRMED)

		if(canUpdateCards) {
			view?.showSuccess()
		} else {
			view?.finishWithResult(Activity.RESULT_OK)
		}
	}

	/**
	 * Replaces any previous view reference; null is accepted.
	 */
	fun onViewAttached(view: View?) {

		Log2.logVerbose(TAG, "onViewAttached()")

		this.view = view
	}

	/**
	 * Only the first card's account number is used for the document. When getAllCards returns
	 * nothing, neither the document nor the update prompt is shown, and this applies even when
	 * canUpdateCards is false.
	 */
	fun onViewCreated(canUpdateCards:Boolean) {

		Log2.logVerbose(TAG, "onViewCreated() canUpdateCards = $canUpdateCards")

		this.canUpdateCards = canUpdateCards

		val cardsFromBackend = cloudPayManager.getAllCards(false)

		if(canUpdateCards) {
			retrieveCardsForUpdate(cardsFromBackend)
		}

		if (cardsFromBackend.isNotEmpty()) {
			val firstCard = cardsFromBackend.first()
			val accountNumber = firstCard.getAccountNumber()

			if(walletFeatureBridge.isDocumentSkipped()) {
				view?.showGirocardUpdate()
			} else {
				loadDocument(accountNumber)
			}
		}
	}

	/**
	 * Drops the subscriptions held by SubscriptionHolder, then releases the view so that later
	 * view?. calls do nothing.
	 */
	fun onViewDetached() {

		Log2.logVerbose(TAG, "onViewDetached()")

		clear()

		view?.let { view = null }
	}

	/**
	 * With canUpdateCards true but no eligible cards, nothing is sent and the flow completes at
	 * once.
	 */
	fun onUpdateConfirmed() {
		if(canUpdateCards && !cardsToUpdate.isEmpty()) {
			updateGirocards()
		} else {
			completeUpdate()
		}
	}

	/**
	 * Repeats the last call with its stored argument, which also resets lastRequest to the same
	 * kind of value.
	 */
	fun retryLastRequest() {
		when (val request = lastRequest) {
			is Request.ConfirmRestoreGirocard -> confirmGirocardOrder(request.transactionId)
			is Request.LoadDocument -> loadDocument(request.accountNumber)
			Request.UpdateCards -> updateGirocards()
		}
	}

	/**
	 * Takes the transaction id from the restore step; the confirmations it returns are applied by
	 * RestoreConfirmObserver.
	 */
	fun confirmGirocardOrder(gvkennung:String) {

		lastRequest = Request.ConfirmRestoreGirocard(gvkennung)

		view?.showLoading()

		addSubscription(accountManager.confirmRestoreGirocards(gvkennung).subscribeWith(RestoreConfirmObserver()))

		NordaRex.log("UpdateGiroCardsPresenter: girocard order has been confirmed with transactionID: $gvkennung")
	}

	companion object {

		private const val TAG = "UpdateGirocardsPresenter"

	}

}
