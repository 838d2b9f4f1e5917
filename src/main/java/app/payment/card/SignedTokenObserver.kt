/*
 * Receives the result of a client-id signed token request and forwards a non-null token to
 * bridge.setSignedToken. A null token is ignored, and errors are only logged.
 */
package app.payment.card

import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForClientIdModel
import config.Bridge
import observers.RxObserver
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import nordarex.NordaRex

/**
 *  Observer that hands the SignedToken for the client id over to the bridge.
 */
class SignedTokenObserver(
        private val preferenceService: AppPreferencesDataSource,
        private val bridge: Bridge
) : RxObserver<SignedTokenForClientIdModel>() {

    override fun onNext(mSignedTokenForClientIdModel: SignedTokenForClientIdModel) {
        NordaRex.log("SignedTokenObserver: Got JWT SignedTokenForClientId from eBanking")
        val signedToken = mSignedTokenForClientIdModel.signedToken
        // Only a non-null token replaces the bridge's value, so a null result leaves any previous
        // token untouched.
        if (signedToken != null) {
            bridge.setSignedToken(signedToken)
        }
    }

    override fun onError(throwable: Throwable) {
        NordaRex.log("SignedTokenObserver: Failed to get SignedToken for RemotePayment: " + throwable.message)
    }
}
