/*
 * Girocard calls: listing existing and restorable cards, payments, products and orders, restoring,
 * tokens, termination, verification method and documents. Several flows run in two steps: a first
 * call returns a TransactionModel, and a confirm call finishes the flow, keyed by a transaction or
 * flow ID string. Each call returns an RxJava Single or Completable, so nothing is sent until it
 * is subscribed.
 */
package de.veltevan.android.module.networkingwallet.core.repositories;

import io.reactivex.Completable;
import io.reactivex.Single;

import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel;
import de.veltevan.android.module.networkingwallet.core.model.ExistingGirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.GirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.GirocardOrderModel;
import de.veltevan.android.module.networkingwallet.core.model.GirocardProductModel;
import de.veltevan.android.module.networkingwallet.core.model.OrderConfirmationModel;
import de.veltevan.android.module.networkingwallet.core.model.PaymentModel;
import de.veltevan.android.module.networkingwallet.core.model.ProductOrderDetailsModel;
import de.veltevan.android.module.networkingwallet.core.model.RestoreConfirmationModel;
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration;
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForCardsModel;
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForClientIdModel;
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel;
import de.veltevan.android.module.networkingwallet.core.model.UpdateVerificationRequestModel;

import java.util.List;

import okhttp3.ResponseBody;

public interface GirocardRepository {

    ServiceConfiguration getConfiguration();

    Single<List<ExistingGirocardModel>> getExistingGirocards();

    Single<List<GirocardModel>> getRestorableGirocards();

    /**
     * The dates are passed as plain strings; their format is not fixed by this interface.
     */
    Single<List<PaymentModel>> getGirocardPayments(String girocardID, String paymentType, String dateFrom, String dateTo);

    Single<List<GirocardProductModel>> getGirocardProducts();

    Single<ProductOrderDetailsModel> getProduct(String productType, String productId, String productExtension);

    Single<TransactionModel> orderProductGirocard(GirocardOrderModel request);

    Single<OrderConfirmationModel> confirmProductOrderGirocard(String transactionID);

    /**
     * Restoring runs as a flow: restoreGirocard takes the flow ID, and confirmRestoreGirocards
     * completes the flow and emits one confirmation per restored card.
     */
    Single<TransactionModel> restoreGirocards(RestoreGirocardRequestModel request);

    Single<TransactionModel> restoreGirocard(RestoreGirocardModel request, String flowId);

    Single<List<RestoreConfirmationModel>> confirmRestoreGirocards(String flowId);

    Single<SignedTokenForCardsModel> getSignedTokenForCards(String girocardID);

    Single<SignedTokenForClientIdModel> getSignedTokenForClientId(String girocardID);

    /**
     * Termination is confirmed separately through confirmTerminateGirocard with a flow ID.
     */
    Single<TransactionModel> terminateGirocard(TerminateCardRequestModel request);

    Completable confirmTerminateGirocard(String flowId);

    Completable updateMethodOfVerificationGirocard(UpdateVerificationRequestModel updateVerificationRequestModel);

    /**
     * Emits only the document metadata; getDocument then fetches the content for that metadata.
     */
    Single<DocumentMetadataModel> getDocumentById(String documentType, String girocardId);

    /**
     * Emits the raw OkHttp body, which the subscriber must close after reading to release the
     * connection.
     */
    Single<ResponseBody> getDocument(DocumentMetadataModel documentModel);
}
