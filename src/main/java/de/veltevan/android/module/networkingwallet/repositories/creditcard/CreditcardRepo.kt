/*
 * Credit card repository that picks one of two datasources when it is constructed and forwards
 * every operation to it unchanged. When isOKPEnabled is true, the whole configuration goes to
 * OKPCreditcardDatasource. Otherwise OMBCreditcardDatasource gets the base URL, connection
 * parameters and cookie manager. The choice stays fixed for the life of the instance, so switching
 * backends needs a new repository.
 */
package de.veltevan.android.module.networkingwallet.repositories.creditcard

import io.reactivex.Completable
import io.reactivex.Single
import de.veltevan.android.module.networkingwallet.core.datasources.CreditcardDatasource
import de.veltevan.android.module.networkingwallet.core.model.CreditcardModel
import de.veltevan.android.module.networkingwallet.core.model.CreditcardOrderModel
import de.veltevan.android.module.networkingwallet.core.model.CreditcardUpdateModel
import de.veltevan.android.module.networkingwallet.core.model.OrderConfirmationModel
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel
import de.veltevan.android.module.networkingwallet.core.repositories.CreditcardRepository
import de.veltevan.android.module.networkingwallet.datasources.okp.creditcard.OKPCreditcardDatasource
import de.veltevan.android.module.networkingwallet.datasources.omb.creditcard.OMBCreditcardDatasource

class CreditcardRepo(
    private val isOKPEnabled: Boolean,
    configuration: ServiceConfiguration,
) : CreditcardRepository {
    private val configuration: ServiceConfiguration = configuration
    override fun getConfiguration() = configuration
    /**
     * Property initializers run in declaration order after the constructor parameters are bound,
     * so isOKPEnabled is already set when initializeDatasource reads it.
     */
    private val datasource: CreditcardDatasource = this.initializeDatasource(configuration)

    private fun initializeDatasource(configuration: ServiceConfiguration): CreditcardDatasource {
        return if (this.isOKPEnabled) {
            OKPCreditcardDatasource(configuration)
        } else {
            // The non-null assertions throw NullPointerException during construction if the OMB
            // path is taken while connection parameters or the cookie manager are null.
            OMBCreditcardDatasource(
                configuration.baseUrl,
                configuration.connectionParameters!!,
                configuration.cookieManager!!,
            )
        }
    }

    override fun confirmProductOrderCreditcard(transactionId: String): Single<OrderConfirmationModel> {
        return datasource.confirmProductOrderCreditcard(transactionId)
    }

    override fun getCreditcards(): Single<List<CreditcardModel>> {
        return datasource.getCreditcards()
    }

    override fun orderProductCreditcard(order: CreditcardOrderModel): Single<TransactionModel> {
        return datasource.orderProductCreditcard(order)
    }

    override fun refreshCreditcards(list: List<CreditcardModel>): Single<List<CreditcardUpdateModel>> {
        return datasource.refreshCreditcards(list)
    }

    /**
     * Returns a Completable, so callers learn only success or failure. There is no transaction or
     * confirm step, unlike girocard termination.
     */
    override fun terminateCreditcard(request: TerminateCardRequestModel): Completable {
        return datasource.terminateCreditcard(request)
    }
}
