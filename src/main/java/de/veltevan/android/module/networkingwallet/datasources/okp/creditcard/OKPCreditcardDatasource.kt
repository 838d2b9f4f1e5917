/*
 * Implements the credit card data source on top of KreditkarteApi. Each method forwards to one API
 * call, converts the response with its own mapper and returns the result as an RxJava Single;
 * termination passes the API's Completable through unchanged. Ordering takes two steps:
 * orderProductCreditcard yields a TransactionModel, and that transaction ID is later handed to
 * confirmProductOrderCreditcard.
 */
package de.veltevan.android.module.networkingwallet.datasources.okp.creditcard

import api.kreditkarte.KreditkarteApi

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
import de.veltevan.android.module.networkingwallet.datasources.okp.di.OKPApiModuleFactory
import de.veltevan.android.module.networkingwallet.mappers.okp.ROKreditkarteAktualisierenMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROKreditkarteBestellungRequestMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROKreditkarteBestellungResponseMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROKreditkarteMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROKreditkartenAktualisiertMapper
import de.veltevan.android.module.networkingwallet.mappers.okp.ROTanProzessMapper

/**
 * The api defaults to the network component built from config, and in this class config is read
 * only for that default; passing an api replaces it.
 */
class OKPCreditcardDatasource(
    private val config: ServiceConfiguration,
    val api: KreditkarteApi = OKPApiModuleFactory(config).networkComponent
) : CreditcardDatasource {

    override fun getCreditcards(): Single<List<CreditcardModel>> {
        // singleOrError turns the API stream into a Single; an empty stream fails with
        // NoSuchElementException, and a stream with more than one item fails with
        // IllegalArgumentException.
        return api.listCards()
            .map { ROKreditkarteMapper.mapList(it) }
            .singleOrError()
    }

    override fun orderProductCreditcard(order: CreditcardOrderModel): Single<TransactionModel> {
        // The order model is first mapped into the request body, and the TAN-process response is
        // then mapped into the TransactionModel.
        return api.prepareOrder(ROKreditkarteBestellungRequestMapper.mapModel(order))
            .map { ROTanProzessMapper.map(it) }
            .singleOrError()
    }

    /**
     * The ID used here should be the one returned by orderProductCreditcard.
     */
    override fun confirmProductOrderCreditcard(transactionId: String): Single<OrderConfirmationModel> {
        return api.confirmOrder(transactionId)
            .map { ROKreditkarteBestellungResponseMapper.map(it) }
            .singleOrError()
    }

    override fun refreshCreditcards(list: List<CreditcardModel>): Single<List<CreditcardUpdateModel>> {
        // The whole list is mapped into a single update request, so one call refreshes every card
        // passed in.
        return api.updateCard(ROKreditkarteAktualisierenMapper.mapModelList(list))
            .map { ROKreditkartenAktualisiertMapper.map(it) }
            .singleOrError()
    }

    override fun terminateCreditcard(request: TerminateCardRequestModel): Completable {
        // Only cardID reaches the API; the other request fields are not read here.
        return api.deleteCard(request.cardID)
    }
}
