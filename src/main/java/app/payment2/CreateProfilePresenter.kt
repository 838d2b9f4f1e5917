/*
 * Drives a screen that registers an email for app payments. An entered email is checked, then the
 * signed token held on bridge is used to fetch a ClientProfile, and progress, errors and the
 * result are passed to the attached view. If bridge holds no token, the view is told so;
 * retrySignedToken then fetches a fresh token, stores it on bridge and reruns the setup. Each
 * request stores itself in lastRequest so retryLastRequest can replay it. Every callback reaches
 * the view through a null-safe call, so results that arrive after detaching update nothing.
 */
package app.payment2

import androidx.core.util.PatternsCompat
import app.payment.remote.AppPaymentRemoteDataSource
import app.payment.remote.CloudPayManager
import app.payment.remote.RemoteProfileMapper
import app.payment.remote.WalletInteractor
import app.payment.remote.WalletService
import app.payments.ClientProfile
import app.ui.SubscriptionHolder
import nordarex.NordaRex
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForClientIdModel
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import observers.RxObserver
import observers.SingleCallback
import util.Log2
import config.AppConfig
import config.Bridge

/**
 * Default values may refer to earlier parameters, so accountManager and paymentManager are built
 * from the bridge and preferenceService passed before them; reordering the parameters would break
 * these defaults.
 */
class CreateProfilePresenter(
        private var view: CreateProfilePresenter.CreateProfileView?,
        private val bridge: Bridge = AppConfig.getBridge(),
        private val preferenceService: AppPreferencesDataSource,
        private val accountManager: WalletInteractor =
                WalletInteractor(
                        bridge, preferenceService),
        private val cloudPayManager: CloudPayManager = CloudPayManager(),
        private val paymentManager: app.payment.remote.WalletService =
                AppPaymentRemoteDataSource(bridge.provideRemotePaymentBaseUrl()),
        private val profileMapper: app.payment.remote.RemoteProfileMapper = RemoteProfileMapper()
) : SubscriptionHolder() {

    /**
     * Set only by onEmailEntered once the address matches; while it is null, setupProfile with a
     * token starts no request.
     */
    private var email: String? = null

    /**
     * A closure capturing the arguments of the most recently started request, reassigned at the
     * start of each one, so a replay reuses the same token, email, client id or callback.
     */
    private var lastRequest: (() -> Unit)? = null

    /**
     * Fetches a signed token for cloudPayManager.clientId2; on success the token is stored on
     * bridge, onSuccess runs and then the view is closed; failures go to onTokenError.
     */
    private fun requestSignedToken(onSuccess: (() -> Unit)?) {
        lastRequest = { requestSignedToken(onSuccess) }
        view?.showProgress()
        val subscription = accountManager.getSignedTokenForClientId(cloudPayManager.clientId2
        ).subscribeWith(
                        object : RxObserver<SignedTokenForClientIdModel>() {
                            override fun onNext(result: SignedTokenForClientIdModel) {
                                view?.hideProgress()
                                NordaRex.log(
                                        "CreateProfilePresenter - Got JWT SignedTokenForClientId from eBanking.")
                                // setupProfile reads the token from bridge, so it must be stored
                                // before onSuccess runs, because retrySignedToken passes
                                // setupProfile as that callback.
                                bridge.signedToken = result.signedToken
                                onSuccess?.let { it() }
                                view?.close()
                            }

                            override fun onError(t: Throwable) {
                                view?.hideProgress()
                                onTokenError(t)
                            }
                        })
        this.setSubscription(subscription)
    }

    /**
     * The cast decides the outcome: an HttpException with code 401 shows progress and reports
     * onUnauthorized; any other HTTP code closes the view; a throwable that is not an
     * HttpException makes the cast throw, and the catch also closes the view.
     */
    private fun onTokenError(t: Throwable) {
        try {
            NordaRex.log(
                    "CreateProfilePresenter - Failed to get SignedToken for AppPayment: " + t.message)
            val exception = t as HttpException
            if (exception.code() == 401) {
                view?.showProgress()
                view?.onUnauthorized()
            } else {
                view?.close()
            }
        } catch (e: Exception) {
            view?.close()
        }
    }

    /**
     * Asks paymentManager for the client profile tied to this email and client id, mapped by
     * profileMapper; a profile is shown on the view, while both an error and a completion without
     * a value show DEFAULT_ERROR.
     */
    private fun registerEmail(signedToken: String, email: String, clientId: String) {
        lastRequest = { registerEmail(signedToken, email, clientId) }
        view?.showProgress()
        val subscription =
                this.paymentManager.fetchCredentialById(
                        signedToken, email, clientId, profileMapper
                ).subscribeWith(
                        object : SingleCallback<ClientProfile>() {
                            // A completion that delivered no profile is treated as a failure, not
                            // as success.
                            override fun onComplete() {
                                view?.hideProgress()
                                Log2.logVerbose(
                                        TAG,
                                        "Failed to registerEmailAdressForAppPayments: onComplete() without onSuccess()")
                                view?.showError(WalletErrorType.DEFAULT_ERROR)
                            }

                            override fun onSuccess(value: ClientProfile) {
                                view?.hideProgress()
                                Log2.logVerbose(
                                        TAG,
                                        "registerEmailAdressForAppPayments succeeded, email "
                                                + email
                                                + " is registered for AppPayment with profileId "
                                                + value.profileId
                                                + ", status is "
                                                + value.status)
                                view?.showProfile(value)
                            }

                            override fun onError(e: Throwable) {
                                view?.hideProgress()
                                Log2.logDebug(TAG, "Failed to registerEmailAdressForAppPayments: " + e.message)
                                view?.showError(WalletErrorType.DEFAULT_ERROR)
                            }
                        })
        this.setSubscription(subscription)
    }

    /**
     * Needs a token already stored on bridge; with none the view is told the token is missing, and
     * with a token but no stored email nothing happens.
     */
    private fun setupProfile() {
        val token = bridge.signedToken
        if (token == null) {
            NordaRex.log("CreateProfilePresenter - setupProfile was called without valid signedToken!")
            view?.showMissingSignedToken()
        } else {
            email?.let {
                this.registerEmail(
                        signedToken = token,
                        email = it,
                        clientId = cloudPayManager.clientId2)
            }
        }
    }

    fun onEmailEntered(email: String) {
        // The whole string must match the email pattern, so input such as "user" with no @ is
        // rejected and leaves any earlier stored email unchanged.
        val isValidEmail: Boolean = PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
        if (isValidEmail) {
            this.email = email
            setupProfile()
        } else {
            view?.showInvalidEmail()
        }
    }

    fun retrySignedToken() {
        // After a new token arrives, setupProfile continues the registration with the email stored
        // earlier.
        this.requestSignedToken { setupProfile() }
    }

    /**
     * Only swaps the view reference; running subscriptions stay active and report to the new view.
     */
    fun onViewAttached4(view: CreateProfilePresenter.CreateProfileView?) {
        Log2.logVerbose(TAG, "onViewAttached()")
        this.view = view
    }

    fun onViewDetached4() {
        Log2.logVerbose(TAG, "onViewDetached()")
        // Subscriptions are cleared before the view is dropped.
        this.clear()
        this.view = null
    }

    fun retryLastRequest() {
        // Repeats the most recently started request, if any.
        lastRequest?.invoke()
    }

    interface CreateProfileView {

        fun showProfile(profile: ClientProfile)

        fun hideProgress()

        fun showProgress()

        fun onUnauthorized()

        fun close()

        fun showError(error: WalletErrorType)

        fun showInvalidEmail()

        fun showMissingSignedToken()
    }

    companion object {
        private val TAG = "CreateProfilePresenter"
    }
}
