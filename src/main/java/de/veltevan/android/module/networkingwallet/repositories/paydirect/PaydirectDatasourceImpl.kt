/*
 * Asks one Paydirect service whether remote payment is activated for a bank code and maps the raw
 * response into PaydirektBankResponseModel. The default API is built from serviceUrl, so each
 * instance talks to exactly one service.
 */
package de.veltevan.android.module.networkingwallet.repositories.paydirect

import io.reactivex.Single

import de.veltevan.android.module.datasource.publicapis.api.paydirect.PaydirectApi
import de.veltevan.android.module.datasource.publicapis.di.PublicApisModuleImpl
import de.veltevan.android.module.networkingwallet.core.datasources.PaydirectDatasource
import de.veltevan.android.module.networkingwallet.core.model.PaydirektBankResponseModel
import de.veltevan.android.module.networkingwallet.mappers.PaydirektBankResponseMapper

import util.Log2 as LogUtil

/**
 * Datasource for the Paydirect implementation.
 */
internal class PaydirectDatasourceImpl(
    private val serviceUrl: String,
    private val api: PaydirectApi =
        PublicApisModuleImpl().getPaydirectServiceApi(serviceUrl)
) : PaydirectDatasource {

    override fun getIsRemotePaymentActivatedForBlz(blz: String): Single<PaydirektBankResponseModel> {
        val defaultThrowable = Throwable("PaydirectDatasource: Internal Issue")
        LogUtil.logWarning(PaydirectDatasourceImpl::class.java.simpleName, "RemotePaymentParticipation call -> $serviceUrl with query value: $blz")
        // If the API returns null instead of a Single, the caller gets a Single that fails with
        // the generic throwable rather than a null result.
        return api.getIsRemotePaymentActivatedForBlz(blz)
            ?.map { PaydirektBankResponseMapper.map(it) }
            ?: Single.error(defaultThrowable)
    }
}
