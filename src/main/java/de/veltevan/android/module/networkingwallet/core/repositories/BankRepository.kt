/*
 * Declares bank lookup through optional filters, a bulk bank listing and access to the service
 * configuration, with lookups returned as RxJava Singles.
 */
package de.veltevan.android.module.networkingwallet.core.repositories

import io.reactivex.Single

import de.veltevan.android.module.networkingwallet.core.model.BankModel
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration

interface BankRepository {

    /**
     * Every filter defaults to null, so callers pass only the criteria they have.
     */
    fun getBankInfo(
        blz: String? = null,
        bic: String? = null,
        bankName: String? = null,
        city: String? = null
    ): Single<List<BankModel>>

    /**
     * This default does not throw; it returns a Single that fails on subscription, so the error
     * reaches the caller's onError.
     */
    fun getAllBanks(): Single<List<BankModel>> = Single.error(Throwable("Please provide a proper implementation for this method!"))

    fun getServiceConfiguration(): ServiceConfiguration

}
