/*
 * Drives a payment-profile screen: it gets a signed token for the running client id, either from
 * the bridge's stored value or by requesting a new one, then fetches that client's profile list.
 * It reports loading, empty, list or error states to the attached View. Each network call is
 * handed to setSubscription, and its observer is an inner class that reads view only when a result
 * arrives, so results that come after detachView reach no screen.
 */
package app.payment.presenter

import app.payment.remote.AppPaymentRemoteDataSource
import app.payment.remote.CloudPayManager
import app.payment.remote.RemoteProfileListMapper
import app.payment.remote.WalletInteractor
import app.payment2.RemotePaymentPresenter
import app.payments.ClientProfile
import app.ui.SubscriptionHolder
import nordarex.NordaRex
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForClientIdModel
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController
import observers.RxObserver
import observers.SingleCallback
import util.Log2
import config.AppConfig
import java.util.ArrayList

class PaymentProfilePresenter(
        private var view: View?,
        private val preferenceService: AppPreferencesDataSource,
        private val profileListMapper: RemoteProfileListMapper = RemoteProfileListMapper(),
        private val cloudPayManager: CloudPayManager = CloudPayManager()
) : SubscriptionHolder() {

    companion object {
        private val TAG = PaymentProfilePresenter::class.java.simpleName
    }

    /**
     * Holds whichever of requestSignedToken or loadRemoteProfiles ran last, with its arguments,
     * for retryLastRequest; being lateinit, a retry before either call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lastRequest: () -> Unit

    private val remotePaymentManager = AppPaymentRemoteDataSource(AppConfig.getBridge().provideRemotePaymentBaseUrl())
    private val tokenManager = WalletInteractor(AppConfig.getBridge(), preferenceService)

    /**
     * Does not update lastRequest, so a retry never repeats a transaction confirmation.
     */
    fun confirmTransaction(transactionId: String) {
        setSubscription(RemotePaymentPresenter.createRemotePaymentFlow(remotePaymentManager, cloudPayManager, transactionId))
    }

    fun requestSignedToken() {
        // Set before subscribing; on token success the chained loadRemoteProfiles overwrites it,
        // so a later retry repeats only the profile fetch.
        lastRequest = { requestSignedToken() }
        val clientId = CpApplicationController.getInstance().runningCpClient2.clientId
        setSubscription(
                tokenManager.getSignedTokenForClientId(clientId)
                        .subscribeWith(SignedTokenObserver(clientId))
        )
    }

    fun attachView(view: View) {
        Log2.logVerbose(TAG, "onViewAttached()")

        this.view = view
    }

    fun detachView() {
        Log2.logVerbose(TAG, "onViewDetached()")

        clear()
        this.view = null
    }

    fun loadRemoteProfiles(clientId: String?, signedToken: String?) {
        // Both arguments are forced non-null below, so a null client id or token throws
        // NullPointerException instead of reaching the server.
        lastRequest = { loadRemoteProfiles(clientId, signedToken) }
        view?.showLoading()

        setSubscription(
                remotePaymentManager.fetchCredentialList(clientId!!, signedToken!!, profileListMapper)
                        .subscribeWith(ProfilesObserver())
        )
    }

    fun checkSignedTokenAndLoad() {
        // Get clientId
        val clientId = CpApplicationController.getInstance().runningCpClient2.clientId
        // Check token & load
        val signedToken: String? = AppConfig.getBridge().getSignedToken()
        // A null stored token shows showNoSignedToken and starts no request, leaving lastRequest
        // unchanged.
        if (signedToken == null) {
            Log2.logVerbose(TAG, "SINGED TOKEN NULL")
            view?.showNoSignedToken()
        } else {
            Log2.logVerbose(TAG, "SINGED TOKEN available")
            loadRemoteProfiles(clientId, signedToken)
        }
    }

    fun retryLastRequest() {
        lastRequest()
    }

    private fun handleTokenError(e: Throwable) {
        try {
            // A non-HTTP error makes this cast throw ClassCastException, which the catch turns
            // into the same log line as a non-401 status; only a 401 reaches the View, as loading
            // plus onUnauthorized.
            val httpException = e as HttpException
            if (httpException.code() == 401) {
                view?.showLoading()
                view?.onUnauthorized()
            } else {
                logMessage("Failed to get SignedToken for AppPayment: ${e.message}")
            }
        } catch (exception: Exception) {
            logMessage("Failed to get SignedToken for AppPayment: ${e.message}")
        }
    }

    /**
     * Maps the profile fetch onto the View: every outcome hides loading first, an empty list shows
     * the empty state and any other list is shown as is.
     */
    private inner class ProfilesObserver : SingleCallback<List<ClientProfile>>() {
        override fun onSuccess(remotePaymentProfiles: List<ClientProfile>) {
            view?.hideLoading()
            logMessage("Erhaltene Profile: ${remotePaymentProfiles.size}")
            if (remotePaymentProfiles.isEmpty()) {
                view?.showEmptyState()
            } else {
                // The cast requires the mapper to deliver a java.util.ArrayList; other List types
                // throw ClassCastException.
                view?.showProfiles(remotePaymentProfiles as ArrayList)
            }
        }

        override fun onError(e: Throwable) {
            view?.hideLoading()
            view?.showError(WalletErrorType.DEFAULT_ERROR)
            logMessage("Failed (technical error) to obtain remote AppPayment profiles from PaymentServer: ${e.message}")
        }

        /**
         * Completion without a value is treated as a failure but only logged, so the View gets no
         * error state.
         */
        override fun onComplete() {
            view?.hideLoading()
            logMessage("Failed (technical error) to obtain remote AppPayment profiles from PaymentServer: onComplete() without onSuccess()")
        }
    }

    private inner class SignedTokenObserver(private var clientId: String) : RxObserver<SignedTokenForClientIdModel>() {
        /**
         * Stores the new token on the bridge so checkSignedTokenAndLoad finds it later, then
         * fetches profiles with the same client id.
         */
        override fun onSuccess(signedTokenForClientId: SignedTokenForClientIdModel) {
            val result = signedTokenForClientId.signedToken
            logMessage("Got JWT SignedTokenForClientId from eBanking")
            // Set to config
            AppConfig.getBridge().setSignedToken(result)
            // Start load profiles
            loadRemoteProfiles(clientId, result)
        }
        override fun onError(e: Throwable) {
            view?.hideLoading()
            handleTokenError(e)
        }
    }

    /**
     * Writes each message to the verbose log and to NordaRex, the latter with a fixed
     * SettingsPresenter prefix.
     */
    private fun logMessage(message: String) {
        Log2.logVerbose(TAG, message)
        NordaRex.log("SettingsPresenter: $message")
    }

    /**
     * View interface of the presenter.
     */
    interface View {
        fun hideLoading()
        fun showLoading()
        fun onUnauthorized()
        fun showError(errorType: WalletErrorType)
        fun showProfiles(profiles: ArrayList<ClientProfile>)
        fun showEmptyState()
        fun showNoSignedToken()
    }
}
