/*
 * Girocard repository that chooses its backend once, at construction, and delegates each operation
 * to it. With isOKPEnabled, the configuration goes to OKPGirocardDatasource. Otherwise
 * OMBGirocardDatasource receives the base URL, connection parameters and cookie manager. Most
 * methods pass their arguments straight through, but getDocument first derives a document id from
 * the metadata. Ordering, restoring and terminating return a TransactionModel, and matching
 * confirm methods take a transaction id string.
 */
package de.veltevan.android.module.networkingwallet.repositories.girocard

import io.reactivex.Completable
import io.reactivex.Single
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
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForCardsModel
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForClientIdModel
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel
import de.veltevan.android.module.networkingwallet.core.model.UpdateVerificationRequestModel
import de.veltevan.android.module.networkingwallet.core.repositories.GirocardRepository
import de.veltevan.android.module.networkingwallet.datasources.okp.girocard.OKPGirocardDatasource
import de.veltevan.android.module.networkingwallet.datasources.omb.girocard.OMBGirocardDatasource
import de.veltevan.android.module.networkingwallet.util.getDocumentIdFrom
import okhttp3.ResponseBody as f0_2

class GirocardRepo(
    private val isOKPEnabled: Boolean,
    configuration: ServiceConfiguration,
) : GirocardRepository {
    private val configuration: ServiceConfiguration = configuration
    override fun getConfiguration() = configuration
    /**
     * Declared after the fields it depends on: isOKPEnabled is bound by the constructor and
     * configuration is initialized above, so both are ready when this initializer runs.
     */
    private val datasource: GirocardDatasource = this.initializeDatasource(configuration)

    private fun initializeDatasource(configuration: ServiceConfiguration): GirocardDatasource {
        return if (this.isOKPEnabled) {
            OKPGirocardDatasource(configuration)
        } else {
            // The non-null assertions make construction throw NullPointerException on the OMB path
            // if either the connection parameters or the cookie manager are missing.
            OMBGirocardDatasource(
                configuration.baseUrl,
                configuration.connectionParameters!!,
                configuration.cookieManager!!,
            )
        }
    }

    override fun confirmProductOrderGirocard(transactionId: String): Single<OrderConfirmationModel> {
        return datasource.confirmProductOrderGirocard(transactionId)
    }

    /**
     * A single transaction id yields a list of confirmations rather than one model.
     */
    override fun confirmRestoreGirocards(transactionId: String): Single<List<RestoreConfirmationModel>> {
        return datasource.confirmRestoreGirocards(transactionId)
    }

    /**
     * Completes without a value. The matching terminateGirocard returns a TransactionModel
     * instead.
     */
    override fun confirmTerminateGirocard(transactionId: String): Completable {
        return datasource.confirmTerminateGirocard(transactionId)
    }

    /**
     * Returns the raw OkHttp response body, which the caller must consume and close.
     */
    override fun getDocument(model: DocumentMetadataModel): Single<f0_2> {
        // getDocumentIdFrom is an imported extension invoked on this repository. Only the
        // resulting id reaches the datasource, so no other metadata field is sent.
        val documentId = this.getDocumentIdFrom(model)
        return datasource.getDocument(documentId)
    }

    /**
     * Looks up metadata by id and account number. Its result has the type that getDocument
     * expects.
     */
    override fun getDocumentById(id: String, accountNumber: String): Single<DocumentMetadataModel> {
        return datasource.getDocumentById(id, accountNumber)
    }

    override fun getExistingGirocards(): Single<List<ExistingGirocardModel>> {
        return datasource.getExistingGirocards()
    }

    /**
     * All four filter values, including the transaction count, are strings passed through as
     * given. No date or number parsing or validation happens here.
     */
    override fun getGirocardPayments(
        cardId: String,
        fromDate: String,
        toDate: String,
        numOfTransactions: String,
    ): Single<List<PaymentModel>> {
        return datasource.getGirocardPayments(cardId, fromDate, toDate, numOfTransactions)
    }

    override fun getGirocardProducts(): Single<List<GirocardProductModel>> {
        return datasource.getGirocardProducts()
    }

    /**
     * All three identifiers are Strings, so swapped arguments would still compile. Keep the id,
     * accountNumber, iban order when calling the datasource.
     */
    override fun getProduct(
        id: String,
        accountNumber: String,
        iban: String,
    ): Single<ProductOrderDetailsModel> {
        return datasource.getProduct(id, accountNumber, iban)
    }

    override fun getRestorableGirocards(): Single<List<GirocardModel>> {
        return datasource.getRestorableGirocards()
    }

    /**
     * Both token calls take the same clientId but return different models, so they are not
     * interchangeable.
     */
    override fun getSignedTokenForCards(clientId: String): Single<SignedTokenForCardsModel> {
        return datasource.getSignedTokenForCards(clientId)
    }

    override fun getSignedTokenForClientId(clientId: String): Single<SignedTokenForClientIdModel> {
        return datasource.getSignedTokenForClientId(clientId)
    }

    override fun orderProductGirocard(order: GirocardOrderModel): Single<TransactionModel> {
        return datasource.orderProductGirocard(order)
    }

    /**
     * Restores one card with an explicit authMode, while restoreGirocards takes a whole request
     * model. Both yield a TransactionModel.
     */
    override fun restoreGirocard(
        girocard: RestoreGirocardModel,
        authMode: String,
    ): Single<TransactionModel> {
        return datasource.restoreGirocard(girocard, authMode)
    }

    override fun restoreGirocards(request: RestoreGirocardRequestModel): Single<TransactionModel> {
        return datasource.restoreGirocards(request)
    }

    /**
     * Returns a TransactionModel. confirmTerminateGirocard takes a transaction id and completes
     * without a value.
     */
    override fun terminateGirocard(request: TerminateCardRequestModel): Single<TransactionModel> {
        return datasource.terminateGirocard(request)
    }

    /**
     * Completable, so only success or error is reported and there is no transaction to confirm.
     */
    override fun updateMethodOfVerificationGirocard(request: UpdateVerificationRequestModel): Completable {
        return datasource.updateMethodOfVerificationGirocard(request)
    }
}
