package app.api;

import bb.b_2;
import bb.l;

import java.util.List;

import api.model.Document;
import api.model.ExistingGirocard;
import api.model.Girocard;
import api.model.GirocardOrderV2;
import api.model.GirocardProduct;
import api.model.OrderConfirmation;
import api.model.OrderResponse;
import api.model.PaymentV2;
import api.model.ProductOrderDetails;
import api.model.RestoreConfirmationV3;
import api.model.RestoreGirocardRequestV3;
import api.model.SignedClientToken;
import api.model.SignedToken;
import api.model.TerminateCardRequest;
import api.model.UpdateVerificationRequest;

import sd.a_2;
import sd.f_2;
import sd.k_2;
import sd.o_2;
import sd.p_2;
import sd.s_2;
import sd.t_2;

public interface GirocardApi {

    /**
     * Confirms a restore started by restoreGirocards. The answer is a list, so one call can report
     * on several cards.
     */
    @p_2("gcmobile/v3/restorable_girocards/restore/{transactionID}/confirm")
    l<List<RestoreConfirmationV3>> confirmRestoreGirocards(
            @s_2("transactionID") String transactionId);

    @o_2("gcmobile/v3/restorable_girocards/restore")
    @k_2("Content-Type:application/json")
    l<OrderResponse> restoreGirocards(
            @a_2 RestoreGirocardRequestV3 restoreGirocardRequestV3);

    @o_2("gcmobile/v1/girocard/verification/update")
    @k_2("Content-Type:application/json")
    b_2 updateVerification(
            @a_2 UpdateVerificationRequest updateVerification);

    /**
     * Girocard termination takes two steps: terminateGirocard returns an OrderResponse, and this
     * call confirms by transaction id. CreditcardApi has no such confirm call.
     */
    @p_2("gcmobile/v1/girocard/terminate/{transactionID}/confirm")
    b_2 confirmTerminateGirocard(
            @s_2("transactionID") String transactionId);

    @o_2("gcmobile/v1/girocard/terminate")
    @k_2("Content-Type:application/json")
    l<OrderResponse> terminateGirocard(
            @a_2 TerminateCardRequest terminateCardRequest);

    @o_2("gcmobile/v2/product/order")
    @k_2("Content-Type:application/json")
    l<OrderResponse> createGirocardProductOrder(
            @a_2 GirocardOrderV2 girocardOrder);

    /**
     * All four query values are passed as strings. Their format, including the date range and the
     * count, is left to the caller.
     */
    @f_2("gcmobile/v2/girocard/payments")
    l<List<PaymentV2>> getGirocardPayments(
            @t_2("cardId") String cardId, @t_2("from") String from, @t_2("until") String until,
            @t_2("numberOfTransactions") String numberOfTransactions);

    @p_2("gcmobile/v2/product/order/{transactionID}/confirm")
    l<OrderConfirmation> confirmGirocardProductOrder(
            @s_2("transactionID") String transactionId);

    /**
     * The document id goes in the path, while the account number travels as a query value.
     */
    @f_2("gcmobile/v1/document/{documentId}")
    l<Document> getDocumentById(
            @s_2("documentId") String documentId,
            @t_2("accountNumber") String accountNumber);

    @f_2("gcmobile/v1/existing_girocards")
    l<List<ExistingGirocard>> getExistingGirocards();

    @f_2("gcmobile/v1/girocard_products")
    l<List<GirocardProduct>> getGirocardProducts();

    @f_2("gcmobile/v1/product")
    l<ProductOrderDetails> getProduct(
            @t_2("productId") String productId, @t_2("accountNumber") String accountNumber,
            @t_2("iban") String iban);

    @f_2("gcmobile/v1/restorable_girocards")
    l<List<Girocard>> getRestorableGirocards();

    /**
     * Both token calls take the same clientId but use different paths and return different types.
     */
    @f_2("gcmobile/v1/signedToken/cards/{clientId}")
    l<SignedToken> getSignedTokenForCards(
            @s_2("clientId") String clientId);

    @f_2("gcmobile/v1/signedToken/clientId/{clientId}")
    l<SignedClientToken> getSignedTokenForClientId(
            @s_2("clientId") String clientId);

}
