/*
 * Drives a short-code payment screen. A typed code is first checked locally with a Luhn checksum;
 * a valid code then either leads to a payment sync or to a fetch of the matching remote payment,
 * whose result goes to the attached view. Every call on the view is null-safe, so results that
 * arrive after detachView are dropped. A failed fetch is logged and recorded to Crashlytics. It
 * then either broadcasts a sync event when the client id is unknown, or hides progress and shows
 * the invalid-code error.
 */
package app.shortcode

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.AppConfig
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import nordarex.NordaRex
import app.payment.remote.AppPaymentRemoteDataSource
import app.payment.remote.CloudPayManager
import app.payment.remote.TransactionMapper
import app.payment.remote.WalletService
import app.payments.RemotePayment
import app.payments.RemotePaymentResult as RemotePaymentTransactionResponse
import app.payment2.AppPaymentShortCodeRequestMapper
import app.payment2.RemotePaymentPresenter
import app.payment2.RemotePaymentPresenter.PaymentSource
import app.payment2.RemotePaymentPresenter.SourceType
import app.ui.SubscriptionHolder
import app.ui.SyncBroadcastHelper
import app.resources3.ResourceIds
import util.Log2

/**
 * By default paymentManager and remotePaymentManager are two separate data-source instances built
 * from the same remote-payment base URL. The short-code lookup uses the first, and
 * fetchTransaction uses the second.
 */
class ShortCodePresenter(private var view: ShortCodeView?,
						 private val preferenceService: AppPreferencesDataSource,
						 private val cloudPayManager: CloudPayManager = CloudPayManager(),
						 private val paymentSourceShortCodeMapper: AppPaymentShortCodeRequestMapper = AppPaymentShortCodeRequestMapper(cloudPayManager.clientId2),
						 private var paymentManager: WalletService = AppPaymentRemoteDataSource(AppConfig.getBridge().provideRemotePaymentBaseUrl()),
						 private val appPaymentMapper: TransactionMapper = TransactionMapper(),
						 private val firebaseCrashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance(),
						 private val remotePaymentManager: AppPaymentRemoteDataSource = AppPaymentRemoteDataSource(AppConfig.getBridge().provideRemotePaymentBaseUrl())) : SubscriptionHolder() {

	companion object {
		private const val LOG_TAG = "ShortCodePresenter"
	}

	interface ShortCodeView {
		val context: Context?
		fun showError(errorType: WalletErrorType)
		fun showMessage(messageId: Int)
		fun showShortCodeValid()
		fun showShortCodeInvalid()
		fun showRemotePaymentDetails(remotePayment: RemotePayment)
		fun hideProgress()
		fun showSyncRequired()
	}

	private fun showRemotePayment(remotePayment: RemotePayment) {
		logMessage("Found remote payment with checkout = ${remotePayment.checkout}")
		view?.hideProgress()
		view?.showRemotePaymentDetails(remotePayment)
	}

	private fun logMessage(message: String) {
		Log2.logVerbose(LOG_TAG, message)
		NordaRex.log(LOG_TAG + message)
	}

	// Luhn check over the digits of the short code
	private fun isValidChecksum(shortCode: String): Boolean {
		// Any non-digit character makes the code invalid. An empty code sums to 0 and counts as
		// valid.
		val digits = shortCode.map { it.digitToIntOrNull() ?: return false }
		var sum = 0
		for (index in digits.indices) {
			// Digits are read from the right and every second one is doubled: for "18" the 8 stays
			// 8 and the 1 becomes 2, giving a sum of 10, which passes; "19" sums to 11 and fails.
			var digit = digits[digits.size - index - 1]
			if (index % 2 == 1) digit *= 2
			// Only a doubled digit can exceed 9, and subtracting 9 equals adding the two digits of
			// the product, for example 16 becomes 7.
			if (digit > 9) digit -= 9
			sum += digit
		}
		return sum % 10 == 0
	}

	private fun onSuccessResponseFromRetrieveRemotePayment(response: RemotePaymentTransactionResponse) {
		when (response) {
			is RemotePaymentTransactionResponse.Successful -> showRemotePayment(response.remotePayment)
			is RemotePaymentTransactionResponse.Failed -> {
				val throwable = response.remotePaymentTransactionError.throwable
				logMessage("Failed (technical error) to obtain remote payment requests from PaymentServer: ${throwable.message}")
				firebaseCrashlytics.recordException(throwable)
				// For an unknown client id no error is shown; a sync event is broadcast instead,
				// and only while a view with a context is attached.
				if (SyncBroadcastHelper.isClientIdUnknown(response)) {
					view?.context?.let{ SyncBroadcastHelper.sendSyncPaymentEvent(it, LOG_TAG) }
				} else {
					view?.hideProgress()
					view?.showError(WalletErrorType.REMOTE_PAYMENT_SHORT_CODE_INVALIDE)
				}
			}
		}
	}

	/**
	 * Only SHORT_CODE sources produce a request; any other source type does nothing.
	 */
	private fun requestRemotePayment(paymentSource: PaymentSource) {
		paymentSource.type.let {
			when (it) {
				SourceType.SHORT_CODE -> setSubscription(paymentManager
						.observeCredentials(paymentSourceShortCodeMapper.toShortCodeRequest(paymentSource), appPaymentMapper)
						.subscribe(this::onSuccessResponseFromRetrieveRemotePayment))
				else -> {}
			}
		}
	}

	/**
	 * Uses remotePaymentManager rather than paymentManager, and the flow is built by
	 * RemotePaymentPresenter.
	 */
	fun fetchTransaction(transactionId: String) {
		setSubscription(RemotePaymentPresenter.createRemotePaymentFlow(remotePaymentManager, cloudPayManager, transactionId))
	}

	fun attachView(view: ShortCodeView) {
		Log2.logVerbose(LOG_TAG, "onViewAttached()")
		this.view = view
	}

	fun detachView() {
		Log2.logVerbose(LOG_TAG, "onViewDetached()")
		clear()
		view = null
	}

	/**
	 * The checksum is checked before any sync or network work. With a valid code and a pending
	 * sync, the bridge flag chooses between showing the sync-required screen and broadcasting a
	 * sync event. Only when no sync is needed is the remote payment requested.
	 */
	fun startRemotePaymentRequest(shortCode: String) {
		view?.showMessage(ResourceIds.progressMessage)
		val syncNeeded = preferenceService.isSyncNeeded
		logMessage("startRemotePaymentRequestWith - with: $shortCode. RemotePaymentSync needed: $syncNeeded")
		if (isValidChecksum(shortCode)) {
			if (syncNeeded) {
				if (AppConfig.getBridge().shouldShowSyncRequired()) {
					view?.hideProgress()
					view?.showSyncRequired()
				} else {
					view?.context?.let { SyncBroadcastHelper.sendSyncPaymentEvent(it, LOG_TAG) }
				}
			} else {
				requestRemotePayment(PaymentSource(SourceType.SHORT_CODE, shortCode))
			}
		} else {
			view?.hideProgress()
			view?.showError(WalletErrorType.REMOTE_PAYMENT_SHORT_CODE_INVALIDE)
		}
	}

	/**
	 * This check is purely local: it makes no request and leaves progress untouched.
	 */
	fun validateShortCode(shortCode: String) {
		if (isValidChecksum(shortCode)) {
			view?.showShortCodeValid()
		} else {
			view?.showShortCodeInvalid()
		}
	}

}
