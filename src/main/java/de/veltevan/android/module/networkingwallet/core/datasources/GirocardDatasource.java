/*
 * Core contract for girocard operations: listing restorable, existing and orderable cards,
 * restoring, ordering, terminating, changing the verification method, and fetching payments and
 * documents. Reads and the restore, order and terminate steps deliver one value or an error
 * through a Single. Confirming a termination and updating verification only signal completion
 * through a Completable. Several flows take two calls: an action returning a TransactionModel,
 * then a confirm call keyed by a string id.
 */
package de.veltevan.android.module.networkingwallet.core.datasources;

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
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForCardsModel;
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForClientIdModel;
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel;
import de.veltevan.android.module.networkingwallet.core.model.UpdateVerificationRequestModel;

import java.util.List;

import okhttp3.ResponseBody;

public interface GirocardDatasource {

    Single<List<GirocardModel>> getRestorableGirocards();

    /**
     * Single-card variant; restoreGirocards below takes one request model instead and is confirmed
     * through confirmRestoreGirocards.
     */
    Single<TransactionModel> restoreGirocard(RestoreGirocardModel restoreGirocardModel, String b64Challenge);

    Single<TransactionModel> terminateGirocard(TerminateCardRequestModel terminateCardRequestModel);

    Single<List<ExistingGirocardModel>> getExistingGirocards();

    Single<SignedTokenForClientIdModel> getSignedTokenForClientId(String clientId);

    Single<SignedTokenForCardsModel> getSignedTokenForCards(String b64AuthenticationData);

    Single<TransactionModel> restoreGirocards(RestoreGirocardRequestModel restoreGirocardRequestModel);

    /**
     * The card ids arrive as one String, not a list, yet the result is a list of confirmations.
     */
    Single<List<RestoreConfirmationModel>> confirmRestoreGirocards(String cardIds);

    Single<List<GirocardProductModel>> getGirocardProducts();

    Single<ProductOrderDetailsModel> getProduct(String bcNumber, String orderId, String deliveryAddressFlag);

    Single<TransactionModel> orderProductGirocard(GirocardOrderModel girocardOrderModel);

    Single<OrderConfirmationModel> confirmProductOrderGirocard(String orderId);

    Completable confirmTerminateGirocard(String billId);

    Completable updateMethodOfVerificationGirocard(UpdateVerificationRequestModel updateVerificationRequestModel);

    /**
     * The payment period bounds are plain strings, so their format is set by the implementation,
     * not by this contract.
     */
    Single<List<PaymentModel>> getGirocardPayments(String blz, String accountId, String paymentFrom,
                                                   String paymentTo);

    Single<DocumentMetadataModel> getDocumentById(String documentName, String accountId);

    /**
     * Yields the raw OkHttp ResponseBody; such a body holds a connection resource and must be
     * closed once read.
     */
    Single<ResponseBody> getDocument(String documentId);
}
