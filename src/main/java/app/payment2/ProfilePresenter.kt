/*
 * Drives a view of payment client profiles: it loads, sets up and deletes profiles through the
 * remote wallet service, and reports each result to an optional attached view. Each remote call
 * first asks the bridge for a signed token. If there is none, a sync flag is set in preferences
 * and the view is asked to run setup with a request type (2 setup, 3 delete, 4 load), and no
 * request is sent. The cached profile list and the expanded flag together decide whether delete is
 * enabled when the list is toggled.
 */
package app.payment2

import app.payment.remote.AppPaymentRemoteDataSource
import app.payment.remote.RemoteProfileListMapper
import app.payment.remote.WalletService
import app.payments.ClientProfile
import app.resources3.ToggleStates
import app.resources3.ViewIds
import app.ui.SubscriptionHolder
import nordarex.NordaRex
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController
import observers.CompletableCallback
import observers.SingleCallback
import util.Log2
import config.AppConfig
import config.Bridge

/**
 * Kotlin default arguments may refer to earlier parameters, so the default remote data source is
 * built from the base URL of whichever bridge was passed in.
 */
class ProfilePresenter(
    private var view: View2?,
    private val preferenceService: AppPreferencesDataSource,
    private val featureBridge: Bridge = AppConfig.getBridge(),
    private val remotePaymentManager: WalletService = AppPaymentRemoteDataSource(
        featureBridge.provideRemotePaymentBaseUrl()
    ),
    private val paymentProfileMapper: AppPaymentProfileMapper = AppPaymentProfileMapper(),
    private val cpApplicationController: CpApplicationController = CpApplicationController.getInstance()
) : SubscriptionHolder() {

    /**
     * Starts collapsed, so the first toggleExpanded call expands.
     */
    private var expanded = false
    /**
     * Empty until setProfiles is called or a load succeeds; while empty, hasUnavailableProfile
     * returns false.
     */
    private var profiles = ArrayList<ClientProfile>()

    interface View2 {
        fun onToggleStarted()
        fun onProfileDeleted(deletedProfile: ClientProfile?)
        fun showProfiles(remotePaymentProfiles: ArrayList<ClientProfile>)
        fun onSetupRequired(type: Int, setupAppPayment: ClientProfile?)
        fun setDeleteEnabled(enabled: Boolean)
        fun setExpanded(expanded: Boolean)
        fun hideLoading()
        fun showError(type: WalletErrorType?)
    }

    fun setupProfile(profile: ClientProfile) {
        // request type passed to onSetupRequired when no signed token is available
        val type: Int = 2
        // A missing token is reported twice here: getSignedToken calls onSetupRequired with type
        // 2, and the lines below also show DEFAULT_ERROR, which delete and load do not do.
        val signedToken = getSignedToken(type, profile)
        if (signedToken == null) {
            NordaRex.log("CreateProfilePresenter - setupProfile was called without valid signedToken!")
            view?.showError(WalletErrorType.DEFAULT_ERROR)
            return
        }
        // Completion and failure both go to handleEmailRegistration, with null or the throwable,
        // so the loading indicator is hidden in either case.
        addSubscription(
            (
                    remotePaymentManager
                        .sendCredentialRequest(profile.profileId, paymentProfileMapper.toAppPaymentProfile(profile),
                            signedToken)
                        .subscribeWith( object : CompletableCallback() {
                            override fun onDone() {
                                handleEmailRegistration(profile, null)
                            }

                            override fun onError(e: Throwable) {
                                handleEmailRegistration(profile, e)
                            }
                        }))
        )
    }

    /**
     * Sends the request through updateCredentialName with the full profile. On success the view
     * gets the same profile object, and the cached list is not changed here.
     */
    fun deleteProfile(profile: ClientProfile) {
        val type: Int = 3
        val signedToken = getSignedToken(type, profile)
        // With no token nothing is sent and hideLoading is not called; the view has only received
        // onSetupRequired with type 3.
        signedToken?.let {
            addSubscription(
                remotePaymentManager.updateCredentialName(profile, signedToken)
                    .subscribeWith( object : CompletableCallback() {
                        override fun onDone() {
                            view?.hideLoading()
                            view?.onProfileDeleted(profile)
                        }

                        override fun onError(e: Throwable) {
                            view?.hideLoading()
                            view?.showError(WalletErrorType.TECHNICAL_ERROR)
                        }
                    })
            )
        }
    }

    fun loadProfiles() {
        val type: Int = 4
        val signedToken = getSignedToken(type, null)
        signedToken?.let {
            // Reads the client id from the currently running client each time, so a load always
            // uses whichever client is active when it is called.
            val clientId = cpApplicationController.getRunningCpClient2().clientId
            addSubscription(
                remotePaymentManager
                    .fetchCredentialList(clientId, signedToken, RemoteProfileListMapper())
                    .subscribeWith(ProfilesObserver())
            )
        }
    }

    // Without a signed token the app payment sync is flagged and the view is asked to run the setup.
    private fun getSignedToken(type: Int, newProfile: ClientProfile?): String? {
        val signedToken = featureBridge.provideSignedToken()
        return if (signedToken != null) {
            signedToken
        } else {
            // The flag is stored before the view is notified, so a setup started from
            // onSetupRequired already sees sync marked as needed.
            preferenceService.setAppPaymentSyncNeeded(true)
            view?.onSetupRequired(type, newProfile)
            null
        }
    }


    fun hasUnavailableProfile(): Boolean {
        // True if any cached profile has isAvailable false; for example, flags [true, false] map
        // to a list containing false, which gives true.
        return profiles.map { x -> x.isAvailable }.contains(false)
    }

    fun isAppPaymentError(type: Int): Boolean {
        return type == ViewIds.firstAppPaymentError || type == ViewIds.secondAppPaymentError
    }

    fun onViewAttached(view: View2?) {
        Log2.logVerbose("ProfilePresenter", "onViewAttached()")
        this.view = view
    }

    fun onViewDetached() {
        Log2.logVerbose("ProfilePresenter", "onViewDetached()")
        // Clears the held subscriptions and then drops the view; callbacks that arrive later find
        // a null view and skip every UI call.
        clear()
        view = null
    }

    fun getToggleState() =
        if (expanded) ToggleStates.expanded else ToggleStates.collapsed

    fun setProfiles(profiles: ArrayList<ClientProfile>) {
        this.profiles = profiles
    }

    fun toggleExpanded() {
        expanded = !expanded

        view?.onToggleStarted()
        // Delete is enabled only when the new state is collapsed and some profile is unavailable;
        // going from collapsed to expanded always disables it.
        view?.setDeleteEnabled(!expanded && hasUnavailableProfile())
        view?.setExpanded(expanded)
    }

    /**
     * Shared end point for setupProfile; only the error case reaches the UI, while success is only
     * logged with the profile's email, id and status.
     */
    private fun handleEmailRegistration(newProfile: ClientProfile, e: Throwable?) {
        view?.hideLoading()
        if (e != null) {
            Log2.logDebug("ProfilePresenter", "Failed to registerEmailAdressForAppPayments: " + e.message)
            view?.showError(WalletErrorType.DEFAULT_ERROR)
        } else {
            Log2.logVerbose(
                "ProfilePresenter",
                "registerEmailAdressForAppPayments succeeded, email " + newProfile.email +
                        " is registered for AppPayment with profileId " + newProfile.profileId +
                        ", status is " + newProfile.status
            )
        }
    }

    /**
     * Inner class so its callbacks can reach the presenter's view and cached profiles; the load
     * outcome is one of empty, result or error.
     */
    private inner class ProfilesObserver : SingleCallback<List<ClientProfile>>() {
        override fun onEmpty() {
            // An empty completion hides loading but shows no error, unlike onError.
            view?.hideLoading()
            Log2.logVerbose(
                "ProfilePresenter",
                "Failed (technical error) to obtain remote AppPayment profiles from PaymentServer: onComplete() without onSuccess()"
            )
        }

        override fun onResult(remotePaymentProfiles: List<ClientProfile>) {
            view?.hideLoading()
            // The received list replaces the cache, so hasUnavailableProfile and toggleExpanded
            // then work from the loaded profiles.
            profiles = remotePaymentProfiles as ArrayList<ClientProfile>
            view?.showProfiles(profiles)
            Log2.logVerbose("ProfilePresenter", "Erhaltene Profile: " + remotePaymentProfiles.size)
        }

        override fun onError(e: Throwable) {
            view?.hideLoading()
            view?.showError(WalletErrorType.DEFAULT_ERROR)
            Log2.logVerbose(
                "ProfilePresenter",
                "Failed (technical error) to obtain remote AppPayment profiles from PaymentServer: " + e.message
            )
        }
    }

    companion object
}
