/*
 * Keeps the app registered for RemotePayment whenever a sync broadcast arrives. Nothing happens
 * unless app payment is active. If the user is offline, only a flag is set so a sync is marked as
 * still needed. Online, two requests start independently from the running client's id. The first
 * fetches a client-id token, which is handed to SignedTokenObserver. The second fetches a card
 * token and then registers the credential with device details and the VRNK. Only that
 * registration's result is reported, as a local "sync_app_payment_finished_event" broadcast
 * carrying a success flag for SyncFinishedReceiver. Constructor parameters let tests inject
 * collaborators. Those left null are built in onReceive on each broadcast.
 */
package app.payment.card

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForCardsModel
import config.Bridge
import config.AppConfig.getBridge
import app.payment.remote.AppPaymentRemoteDataSource
import app.payment.remote.CloudPayManager
import app.payment.remote.WalletInteractor
import app.payment.remote.WalletService
import observers.CompletableCallback
import observers.RxObserver
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.DeviceInformation
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController
import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo
import util.Log2
import nordarex.NordaRex

/**
 * Syncs the app for RemotePayment: fetches the signed tokens, registers the app with its VRNK
 * and broadcasts whether the sync finished successfully.
 */
class RemotePaymentSyncEventReceiver(
        private val bridge: Bridge = getBridge(),
        private var remotePaymentService: WalletInteractor?,

        private var paymentCardsService: WalletService? = null,

        private val cpAppController: CpApplicationController = CpApplicationController.getInstance(),

        private val showToast: Boolean = false,
        private val preferences: AppPreferencesDataSource? = null,
        private val cloudPayManager: CloudPayManager = CloudPayManager(),
        private val tokenObserver: SignedTokenObserver? = null
) : BroadcastReceiver() {

    /**
     * Lets callers pass only the wallet interactor, so every other dependency keeps its default
     * and preferences and services are resolved later in onReceive.
     */
    @JvmOverloads
    constructor(walletInteractor: WalletInteractor?) : this(remotePaymentService = walletInteractor)

    /**
     * Each message goes to both the verbose log and NordaRex, prefixed with the TAG.
     */
    private fun log(message: String) {
        Log2.logVerbose(TAG, message)
        NordaRex.log("$TAG: $message")
    }

    /**
     * Registers (updates) the app for RemotePayment with the current VRNK, if one is known.
     */
    private fun registerForRemotePayment(
            context: Context, clientId: String,
            signedToken: String, rooted: Boolean,
            preferences: AppPreferencesDataSource,
            cloudPayManager: CloudPayManager,
            showToast: Boolean,
            deviceInformation: DeviceInformation) {

        AppVersionInfo.init(context)
        val cloudId = preferences.cloudId
        val vrnk = cloudPayManager.longVrnk
        val customerName = preferences.ownerName
        // The Build values fill the device details. The chain's result is discarded, and the same
        // deviceInformation object is what gets passed to registerCredential.
        deviceInformation.deviceManufacturer(android.os.Build.MANUFACTURER)
                .deviceModell(android.os.Build.MODEL)
                .androidVersion("" + android.os.Build.VERSION.SDK_INT)
                .rooted(rooted)
        // With no VRNK nothing is registered, and no finished broadcast is sent either, so
        // listeners get no result for this sync.
        if (vrnk != null) {
            // An injected service is preferred. Otherwise a new data source is built from the
            // bridge's RemotePayment base URL on each registration.
            val walletService = paymentCardsService ?: AppPaymentRemoteDataSource(bridge.provideRemotePaymentBaseUrl())
            walletService.registerCredential(signedToken, cloudId, clientId, deviceInformation, "vr", customerName, vrnk)
                    .subscribe(object : CompletableCallback() {
                        override fun onComplete() {
                            log("registerAppForRemotePayment succeeded, clientId=$clientId, vrnk=$vrnk is registered for RemotePayment, paymentcards are up to date")
                            if (showToast) {
                                Toast.makeText(context, "App erfolgreich für RemotePayment registriert, vrnk=$vrnk, Karten aktualisiert!", Toast.LENGTH_LONG).show()
                            }
                            // These flags are cleared only on success. On error they keep whatever
                            // value they had.
                            preferences.isAppPaymentSyncNeeded = false
                            preferences.isProfileSyncNeeded = false
                            cloudPayManager.registerGirocardsForAppPayment()
                            preferences.setRegistrationNeededAfterUpdate(false)
                            // The broadcast goes out last, after preferences and girocard
                            // registration have been updated.
                            broadcastSyncFinished(context, true)
                        }

                        // Failure is reported through the same broadcast with false, so listeners
                        // see both outcomes.
                        override fun onError(throwable: Throwable) {
                            log("Failed to registerAppForRemotePayment: ${throwable.message}")
                            if (showToast) {
                                Toast.makeText(context, "App konnte nicht für RemotePayment registriert werden!", Toast.LENGTH_LONG).show()
                            }
                            broadcastSyncFinished(context, false)
                        }
                    })
        }
    }

    /**
     * LocalBroadcastManager delivers this only to receivers registered in this process for that
     * action. The extra key must match the one SyncFinishedReceiver reads.
     */
    private fun broadcastSyncFinished(context: Context, finishedSuccessful: Boolean) {
        log("Send Broadcast to: sync_app_payment_finished_event, finishedSuccessful: $finishedSuccessful")
        val tmpIntent = Intent("sync_app_payment_finished_event")
        tmpIntent.putExtra("remotePaymentSyncFinishedSuccessful", finishedSuccessful)
        LocalBroadcastManager.getInstance(context).sendBroadcast(tmpIntent)
    }

    /**
     * A token leads straight into registration. An error is only logged, and in that case no
     * finished broadcast is sent.
     */
    private fun fetchSignedToken(context: Context, clientId: String, walletInteractor: WalletInteractor, rooted: Boolean, showToast: Boolean, preferences: AppPreferencesDataSource, cloudPayManager: CloudPayManager) {
        walletInteractor.getSignedTokenForCards(clientId).subscribe(object : RxObserver<SignedTokenForCardsModel>() {
            override fun onNext(signedTokenForCardsModel: SignedTokenForCardsModel) {
                log("Got JWT SignedTokenForCards")
                // A fresh DeviceInformation is created for each token received.
                registerForRemotePayment(context, clientId, signedTokenForCardsModel.signedToken, rooted, preferences, cloudPayManager, showToast, DeviceInformation())
            }

            override fun onError(throwable: Throwable) {
                log("Failed to get SignedToken for RemotePayment: ${throwable.message}")
            }
        })
    }

    override fun onReceive(context: Context, intent: Intent) {
        // This local name shadows the property, so everything below uses the injected preferences
        // or ones created from this context.
        val preferences = preferences ?: AppPreferencesDataSource(context)
        val cloudWalletService = remotePaymentService ?: WalletInteractor(bridge, preferences)
        val remotePaymentAvailable = preferences.isAppPaymentActive
        log("onReceive(): isUserOffline = ${bridge.isUserOffline()}, isRemotePaymentAvailable = $remotePaymentAvailable")
        if (remotePaymentAvailable) {
            if (bridge.isUserOffline()) {
                // Offline, no request is made and only the sync-needed flag is set.
                preferences.isAppPaymentSyncNeeded = true
            } else {
                val cpClient = cpAppController.runningCpClient2
                val clientId = cpClient.clientId
                val signedTokenObserver =
                        tokenObserver ?: SignedTokenObserver(preferences, bridge)
                // This request and fetchSignedToken below are not ordered against each other.
                // Registration does not wait for the bridge to receive this token.
                cloudWalletService.getSignedTokenForClientId(clientId)
                        .subscribe(signedTokenObserver)

                // fetch signed token and register app with new vrnk for RemotePayment
                fetchSignedToken(context, clientId, cloudWalletService, cpAppController.isDeviceRooted, showToast, preferences, cloudPayManager)
            }
        }
    }

    companion object {
        private const val TAG = "RemotePaymentSyncEventReceiver"
    }
}
