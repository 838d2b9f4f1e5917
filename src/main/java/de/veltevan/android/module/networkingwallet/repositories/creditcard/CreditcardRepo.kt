package de.veltevan.android.module.networkingwallet.repositories.creditcard

import io.reactivex.Completable as b_2
import io.reactivex.Single as r_2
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

/**
 * Forwards every call unchanged to the one datasource that isOKPEnabled selects.
 */
class CreditcardRepo(
    private val isOKPEnabled: Boolean,
    configuration: ServiceConfiguration,
) : CreditcardRepository {
    private val configuration: ServiceConfiguration = configuration
    override fun getConfiguration() = configuration
    /**
     * Chosen once at construction. Because isOKPEnabled is a val, an instance never switches
     * between backends.
     */
    private val datasource: CreditcardDatasource = this.initializeDatasource(configuration)

    private fun initializeDatasource(configuration: ServiceConfiguration): CreditcardDatasource {
        return if (this.isOKPEnabled) {
            OKPCreditcardDatasource(configuration)
        } else {
            // This backend requires connectionParameters and cookieManager. If either is null, the
            // !! throws a NullPointerException while the repository is being constructed, not on
            // the first call. The other backend takes the whole configuration.
            OMBCreditcardDatasource(
                configuration.baseUrl,
                configuration.connectionParameters!!,
                configuration.cookieManager!!,
            )
        }
    }

    override fun confirmProductOrderCreditcard(transactionId: String): r_2<OrderConfirmationModel> {
        return datasource.confirmProductOrderCreditcard(transactionId)
    }

    override fun getCreditcards(): r_2<List<CreditcardModel>> {
        return datasource.getCreditcards()
    }

    override fun orderProductCreditcard(order: CreditcardOrderModel): r_2<TransactionModel> {
        return datasource.orderProductCreditcard(order)
    }

    override fun refreshCreditcards(list: List<CreditcardModel>): r_2<List<CreditcardUpdateModel>> {
        return datasource.refreshCreditcards(list)
    }

    override fun terminateCreditcard(request: TerminateCardRequestModel): b_2 {
        return datasource.terminateCreditcard(request)
    }
}
