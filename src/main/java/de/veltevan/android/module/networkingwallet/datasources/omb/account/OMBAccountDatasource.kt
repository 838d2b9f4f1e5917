/*
 * Exposes the AccountApi logout call as a Completable.
 */
package de.veltevan.android.module.networkingwallet.datasources.omb.account

import io.reactivex.Completable
import de.veltevan.android.module.networkingwallet.core.datasources.AccountDatasource
import ombapi.AccountApi

class OMBAccountDatasource internal constructor(private val api: AccountApi) : AccountDatasource {

    override fun logout(): Completable {
        // Emitted items are dropped and only completion or error is kept; a null result from
        // api.logout becomes an error with the message Failed.
        return api.logout()?.ignoreElements() ?: Completable.error(Throwable("Failed"))
    }

}
