/*
 * Chooses how to log out based on the migration flag and returns the outcome as a Completable.
 */
package login.tokens

import de.veltevan.android.module.networkingwallet.core.repositories.LoginRepository
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import app.payment.remote.WalletInteractor
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import config.AppConfig
import config.Bridge

class LogoutUsecase(
    private val bridge: Bridge,
    private val preferenceService: AppPreferencesDataSource,
    private val loginService: LoginRepository
) {
    /**
     * Migrated installs log out through loginService; all others use WalletInteractor.logout.
     */
    fun logout(): Completable =
        if (preferenceService.isMigrated()){
            // The logout runs only when the Completable is subscribed, and any exception it
            // throws, including a timeout, becomes the Completable's error.
            Completable.fromAction {  runLogoutInBackground() }
        } else {
            val interactor = WalletInteractor(AppConfig.get(), preferenceService)
            interactor.logout()
        }

    private fun runLogoutInBackground() {
        // runBlocking holds the subscribing thread until the IO-dispatched logout returns or the
        // timeout cancels it with a TimeoutCancellationException.
        runBlocking {
            // The logout may take at most 10 seconds
            withTimeout(10_000) {
                withContext(Dispatchers.IO) {
                    loginService.logout()
                }
            }
        }
    }
}
