package de.veltevan.android.module.networkingwallet.core.repositories;

import bb.b_2;
import bb.r_2;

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

import uc.f0_2;

/**
 * Girocard listing, payments, product ordering, restore, termination and document retrieval.
 */
public interface GirocardRepository {

    ServiceConfiguration getConfiguration();

    r_2<List<ExistingGirocardModel>> getExistingGirocards();

    r_2<List<GirocardModel>> getRestorableGirocards();

    /**
     * All filters, including both dates, are passed as strings, and this interface fixes no format
     * for them.
     */
    r_2<List<PaymentModel>> getGirocardPayments(String girocardID, String paymentType, String dateFrom, String dateTo);

    r_2<List<GirocardProductModel>> getGirocardProducts();

    r_2<ProductOrderDetailsModel> getProduct(String productType, String productId, String productExtension);

    /**
     * Yields a TransactionModel.
     */
    r_2<TransactionModel> orderProductGirocard(GirocardOrderModel request);

    /**
     * Takes a transaction ID as a plain string.
     */
    r_2<OrderConfirmationModel> confirmProductOrderGirocard(String transactionID);

    r_2<TransactionModel> restoreGirocards(RestoreGirocardRequestModel request);

    /**
     * Takes a flowId, the same parameter type that confirmRestoreGirocards and
     * confirmTerminateGirocard take.
     */
    r_2<TransactionModel> restoreGirocard(RestoreGirocardModel request, String flowId);

    /**
     * Confirms by flowId alone and yields one confirmation entry per restored card.
     */
    r_2<List<RestoreConfirmationModel>> confirmRestoreGirocards(String flowId);

    r_2<SignedTokenForCardsModel> getSignedTokenForCards(String girocardID);

    r_2<SignedTokenForClientIdModel> getSignedTokenForClientId(String girocardID);

    /**
     * Termination is split in two: this call yields a TransactionModel, and
     * confirmTerminateGirocard takes a flowId.
     */
    r_2<TransactionModel> terminateGirocard(TerminateCardRequestModel request);

    b_2 confirmTerminateGirocard(String flowId);

    b_2 updateMethodOfVerificationGirocard(UpdateVerificationRequestModel updateVerificationRequestModel);

    r_2<DocumentMetadataModel> getDocumentById(String documentType, String girocardId);

    /**
     * Takes the metadata type that getDocumentById yields, so the two calls can be chained.
     */
    r_2<f0_2> getDocument(DocumentMetadataModel documentModel);
}
