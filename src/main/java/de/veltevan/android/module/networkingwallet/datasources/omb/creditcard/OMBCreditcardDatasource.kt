/*
 * Adapts the OMB credit card API to CreditcardDatasource. Where a call has input, it first maps
 * the core models into API request models, then invokes the API, maps the response back with an
 * OMB mapper and converts the stream to a Single. Termination returns the API Completable
 * unchanged. All calls share one API client built from the constructor arguments.
 */
package de.veltevan.android.module.networkingwallet.datasources.omb.creditcard

import io.reactivex.Completable
import io.reactivex.Single
import de.veltevan.android.module.networkingwallet.core.datasources.CreditcardDatasource
import de.veltevan.android.module.networkingwallet.core.model.CreditcardModel
import de.veltevan.android.module.networkingwallet.core.model.CreditcardOrderModel
import de.veltevan.android.module.networkingwallet.core.model.CreditcardUpdateModel
import de.veltevan.android.module.networkingwallet.core.model.OrderConfirmationModel
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBCreditcardMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBCreditcardOrderMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBCreditcardUpdateMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBOrderConfirmationMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBTerminateCardRequestMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBTransactionMapper
import ombapi.CreditcardApiFactory
import connection.ConnectionParameters
import java.net.CookieManager

class OMBCreditcardDatasource (
    private val baseUrl: String,
    private val connectionParameters: ConnectionParameters,
    private val cookieManager: CookieManager
    ) : CreditcardDatasource {

        /**
         * Created once when the instance is built, so every call uses the same base URL,
         * connection parameters and cookie manager.
         */
        private val api = CreditcardApiFactory.create(baseUrl, connectionParameters, cookieManager)

        override fun confirmProductOrderCreditcard(transactionId: String): Single<OrderConfirmationModel> {
            // singleOrError fails with NoSuchElementException if the API stream completes empty
            // and with IllegalArgumentException if it emits more than one item; the other Single
            // methods here behave the same way.
            return api.confirmProductOrder(transactionId).map(OMBOrderConfirmationMapper::map).singleOrError()
        }

        override fun getCreditcards(): Single<List<CreditcardModel>> {
            return api.creditcards.map(OMBCreditcardMapper::mapList).singleOrError()
        }

        override fun refreshCreditcards(list: List<CreditcardModel>): Single<List<CreditcardUpdateModel>> {
            // The input list is mapped to API models before the request, and the response list is
            // mapped to update models.
            return api.refreshCreditcards(OMBCreditcardMapper.mapListModel(list)).map(OMBCreditcardUpdateMapper::mapList).singleOrError()
        }

        override fun orderProductCreditcard(order: CreditcardOrderModel): Single<TransactionModel> {
            return api.createProductOrder(OMBCreditcardOrderMapper.mapModel(order)).map(OMBTransactionMapper::map).singleOrError()
        }

        override fun terminateCreditcard(request: TerminateCardRequestModel): Completable {
            return api.terminateCreditcard(OMBTerminateCardRequestMapper.mapModel(request))
        }

    }
