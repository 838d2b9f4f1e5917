/*
 * Asks the ZKA Paydirect service first and falls back to the ZMS service when that call fails.
 */
package de.veltevan.android.module.networkingwallet.repositories.paydirect

import de.veltevan.android.module.networkingwallet.core.datasources.PaydirectDatasource
import de.veltevan.android.module.networkingwallet.core.repositories.PaydirectRepository

internal class PaydirectRepo (
    private val zkaDatasource : PaydirectDatasource =
        PaydirectDatasourceImpl(ZKA_PAYDIRECT_URL),
    private val zmsDatasource : PaydirectDatasource =
        PaydirectDatasourceImpl(ZMS_PAYDIRECT_URL),
) : PaydirectRepository {

    /**
     * The ZMS Single, and its log line, is created here before the ZKA result is known. It is
     * subscribed only if the ZKA Single errors, and its own error then reaches the caller.
     */
    override fun isRemotePaymentActivatedFor(blz: String) =
        zkaDatasource.getIsRemotePaymentActivatedForBlz(blz).onErrorResumeNext(zmsDatasource.getIsRemotePaymentActivatedForBlz(blz))

    internal companion object {
        internal const val ZKA_PAYDIRECT_URL = "https://paydirect-zka.example/"
        internal const val ZMS_PAYDIRECT_URL = "https://paydirect-zms.example/"
    }
}
