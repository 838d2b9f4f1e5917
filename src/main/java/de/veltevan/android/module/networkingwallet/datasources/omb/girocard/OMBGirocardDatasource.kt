/*
 * Adapts a remote girocard API client to the GirocardDatasource contract, turning domain models
 * into request objects and response objects back into domain models. One client, built when the
 * datasource is constructed, serves every call. Most operations take the same path: convert the
 * input with an OMB mapper, call the client, map the emitted response, then narrow the stream to a
 * Single with singleOrError. Terminate confirmation, verification updates and raw document
 * downloads hand back the client's Completable or Single with no mapping.
 */
package de.veltevan.android.module.networkingwallet.datasources.omb.girocard

import app.api.GirocardApi
import api.GirocardApiFactory
import connection.ConnectionParameters
import de.veltevan.android.module.networkingwallet.core.datasources.GirocardDatasource
import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel
import de.veltevan.android.module.networkingwallet.core.model.ExistingGirocardModel
import de.veltevan.android.module.networkingwallet.core.model.GirocardModel
import de.veltevan.android.module.networkingwallet.core.model.GirocardOrderModel
import de.veltevan.android.module.networkingwallet.core.model.GirocardProductModel
import de.veltevan.android.module.networkingwallet.core.model.OrderConfirmationModel
import de.veltevan.android.module.networkingwallet.core.model.PaymentModel
import de.veltevan.android.module.networkingwallet.core.model.ProductOrderDetailsModel
import de.veltevan.android.module.networkingwallet.core.model.RestoreConfirmationModel
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardModel
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardRequestModel
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForCardsModel
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForClientIdModel
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel
import de.veltevan.android.module.networkingwallet.core.model.UpdateVerificationRequestModel
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBDocumentMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBExistingGirocardMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBGirocardMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBGirocardOrderMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBGirocardProductMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBOrderConfirmationMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBPaymentMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBProductOrderDetailMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBRestoreConfirmationMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBRestoreGirocardMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBRestoreGirocardRequestMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBTerminateCardRequestMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBTransactionMapper
import de.veltevan.android.module.networkingwallet.mappers.omb.OMBUpdateVerificationRequestMapper
import io.reactivex.Completable
import io.reactivex.Single
import api.model.RestoreGirocardRequestV3
import okhttp3.ResponseBody as f0_2
import java.net.CookieManager

/**
 * The three constructor values are used only to build the API client below.
 */
class OMBGirocardDatasource(
    private val baseUrl: String,
    private val connectionParameters: ConnectionParameters,
    private val cookieManager: CookieManager,
) : GirocardDatasource {
    /**
     * Built once, during construction, from the constructor values, so every call on this instance
     * goes through the same client and the same CookieManager.
     */
    private val api: GirocardApi = GirocardApiFactory.create(baseUrl, connectionParameters, cookieManager)

    /**
     * singleOrError makes the Single fail with NoSuchElementException if the client's stream
     * completes empty, and with IllegalArgumentException if it emits more than one item. Every
     * mapped method below follows the same rule.
     */
    override fun confirmProductOrderGirocard(transactionId: String): Single<OrderConfirmationModel> =
        api
            .confirmGirocardProductOrder(transactionId)
            .map(OMBOrderConfirmationMapper::map)
            .singleOrError()

    /**
     * The whole response is mapped as one list, so several restored cards still arrive as a single
     * emission.
     */
    override fun confirmRestoreGirocards(transactionId: String): Single<List<RestoreConfirmationModel>> =
        api
            .confirmRestoreGirocards(transactionId)
            .map(OMBRestoreConfirmationMapper::mapList)
            .singleOrError()

    /**
     * Nothing is mapped here, so the client's Completable is returned as it is.
     */
    override fun confirmTerminateGirocard(transactionId: String): Completable =
        api.confirmTerminateGirocard(transactionId)

    /**
     * Returns the raw OkHttp ResponseBody without mapping; whoever subscribes reads the stream and
     * must close it.
     */
    override fun getDocument(documentId: String): Single<f0_2> = api.getDocument(documentId)

    override fun getDocumentById(id: String, accountNumber: String): Single<DocumentMetadataModel> =
        api.getDocumentById(id, accountNumber)
            .map(OMBDocumentMapper::map)
            .singleOrError()

    override fun getExistingGirocards(): Single<List<ExistingGirocardModel>> =
        api.getExistingGirocards()
            .map(OMBExistingGirocardMapper::mapList)
            .singleOrError()

    /**
     * The dates and the transaction count are passed to the client as strings, unchanged; nothing
     * here parses or checks them.
     */
    override fun getGirocardPayments(
        cardId: String,
        fromDate: String,
        toDate: String,
        numOfTransactions: String,
    ): Single<List<PaymentModel>> =
        api.getGirocardPayments(cardId, fromDate, toDate, numOfTransactions)
            .map(OMBPaymentMapper::mapList)
            .singleOrError()

    override fun getGirocardProducts(): Single<List<GirocardProductModel>> =
        api.getGirocardProducts()
            .map(OMBGirocardProductMapper::mapList)
            .singleOrError()

    override fun getProduct(
        id: String,
        accountNumber: String,
        iban: String,
    ): Single<ProductOrderDetailsModel> =
        api.getProduct(id, accountNumber, iban)
            .map(OMBProductOrderDetailMapper::map)
            .singleOrError()

    override fun getRestorableGirocards(): Single<List<GirocardModel>> =
        api.getRestorableGirocards()
            .map(OMBGirocardMapper::mapList)
            .singleOrError()

    /**
     * A null signedToken in the response becomes an empty string rather than an error, so callers
     * have to check for it themselves.
     */
    override fun getSignedTokenForCards(clientId: String): Single<SignedTokenForCardsModel> =
        api.getSignedTokenForCards(clientId)
            .map { SignedTokenForCardsModel(it.signedToken ?: "") }
            .singleOrError()

    /**
     * This has the same null handling as getSignedTokenForCards, but it calls a different endpoint
     * and returns a different model type.
     */
    override fun getSignedTokenForClientId(clientId: String): Single<SignedTokenForClientIdModel> =
        api.getSignedTokenForClientId(clientId)
            .map { SignedTokenForClientIdModel(it.signedToken ?: "") }
            .singleOrError()

    /**
     * The order model is converted before the call, so a mapper failure is thrown here, not
     * emitted through the Single.
     */
    override fun orderProductGirocard(order: GirocardOrderModel): Single<TransactionModel> =
        api.createGirocardProductOrder(OMBGirocardOrderMapper.mapModel(order))
            .map(OMBTransactionMapper::map)
            .singleOrError()

    override fun restoreGirocard(
        girocard: RestoreGirocardModel,
        authMode: String,
    ): Single<TransactionModel> {
        // The single card is converted on its own and then wrapped below, so it can share the
        // endpoint that restoreGirocards uses.
        val dto = OMBRestoreGirocardMapper.mapModel(girocard)
        // A fresh V3 request holding just this one card in its card list.
        val requestModel = RestoreGirocardRequestV3().addCardListItem(dto)
        return api.restoreGirocards(requestModel)
            .map(OMBTransactionMapper::map)
            .singleOrError()
    }

    /**
     * Uses the same client endpoint and transaction mapping as restoreGirocard, but the whole
     * request is converted by its own mapper.
     */
    override fun restoreGirocards(request: RestoreGirocardRequestModel): Single<TransactionModel> =
        api.restoreGirocards(OMBRestoreGirocardRequestMapper.mapModel(request))
            .map(OMBTransactionMapper::map)
            .singleOrError()

    override fun terminateGirocard(request: TerminateCardRequestModel): Single<TransactionModel> =
        api.terminateGirocard(OMBTerminateCardRequestMapper.mapModel(request))
            .map(OMBTransactionMapper::map)
            .singleOrError()

    /**
     * The request is converted eagerly, and the client's Completable is returned without
     * singleOrError because there is no response body to map.
     */
    override fun updateMethodOfVerificationGirocard(request: UpdateVerificationRequestModel): Completable =
        api.updateVerification(
            OMBUpdateVerificationRequestMapper.mapModel(request)
        )
}
