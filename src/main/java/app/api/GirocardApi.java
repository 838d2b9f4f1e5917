/*
 * Declares the Retrofit endpoints for girocards: restoring, terminating and ordering cards, and
 * reading payments, documents, products and signed tokens. Restore, termination and product
 * ordering each pair a request with a PUT on a "confirm" path keyed by a transaction id. Methods
 * returning Observable emit the response body once and complete. Completable ones report only
 * success or failure, and the document content arrives as a Single of the raw body.
 */
package app.api;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface GirocardApi {

    /**
     * Confirming a restore answers with a list of per-card results rather than a single
     * confirmation.
     */
    @PUT("gcmobile/v3/restorable_girocards/restore/{transactionID}/confirm")
    Observable<List<RestoreConfirmationV3>> confirmRestoreGirocards(
            @Path("transactionID") String transactionId);

    @POST("gcmobile/v3/restorable_girocards/restore")
    @Headers("Content-Type:application/json")
    Observable<OrderResponse> restoreGirocards(
            @Body RestoreGirocardRequestV3 restoreGirocardRequestV3);

    @POST("gcmobile/v1/girocard/verification/update")
    @Headers("Content-Type:application/json")
    Completable updateVerification(
            @Body UpdateVerificationRequest updateVerification);

    /**
     * Unlike the product and restore confirmations, this one passes no response body to the
     * caller.
     */
    @PUT("gcmobile/v1/girocard/terminate/{transactionID}/confirm")
    Completable confirmTerminateGirocard(
            @Path("transactionID") String transactionId);

    @POST("gcmobile/v1/girocard/terminate")
    @Headers("Content-Type:application/json")
    Observable<OrderResponse> terminateGirocard(
            @Body TerminateCardRequest terminateCardRequest);

    @POST("gcmobile/v2/product/order")
    @Headers("Content-Type:application/json")
    Observable<OrderResponse> createGirocardProductOrder(
            @Body GirocardOrderV2 girocardOrder);

    /**
     * All four query values are strings, so the caller formats the dates and the count. Retrofit
     * omits any parameter passed as null.
     */
    @GET("gcmobile/v2/girocard/payments")
    Observable<List<PaymentV2>> getGirocardPayments(
            @Query("cardId") String cardId, @Query("from") String from, @Query("until") String until,
            @Query("numberOfTransactions") String numberOfTransactions);

    @PUT("gcmobile/v2/product/order/{transactionID}/confirm")
    Observable<OrderConfirmation> confirmGirocardProductOrder(
            @Path("transactionID") String transactionId);

    /**
     * Returns the Document model for the id, scoped by the account number query, while getDocument
     * fetches its bytes.
     */
    @GET("gcmobile/v1/document/{documentId}")
    Observable<Document> getDocumentById(
            @Path("documentId") String documentId,
            @Query("accountNumber") String accountNumber);

    /**
     * The document itself, as raw bytes; its URL from getDocumentById ends in this id and "content".
     */
    @Streaming
    @GET("gcmobile/v1/document/{documentId}/content")
    Single<ResponseBody> getDocument(
            @Path("documentId") String documentId);

    @GET("gcmobile/v1/existing_girocards")
    Observable<List<ExistingGirocard>> getExistingGirocards();

    @GET("gcmobile/v1/girocard_products")
    Observable<List<GirocardProduct>> getGirocardProducts();

    /**
     * Product details are looked up by product id together with the account number and IBAN.
     */
    @GET("gcmobile/v1/product")
    Observable<ProductOrderDetails> getProduct(
            @Query("productId") String productId, @Query("accountNumber") String accountNumber,
            @Query("iban") String iban);

    @GET("gcmobile/v1/restorable_girocards")
    Observable<List<Girocard>> getRestorableGirocards();

    /**
     * This call and getSignedTokenForClientId take the same client id path value but hit different
     * endpoints and return different token types.
     */
    @GET("gcmobile/v1/signedToken/cards/{clientId}")
    Observable<SignedToken> getSignedTokenForCards(
            @Path("clientId") String clientId);

    @GET("gcmobile/v1/signedToken/clientId/{clientId}")
    Observable<SignedClientToken> getSignedTokenForClientId(
            @Path("clientId") String clientId);

}
