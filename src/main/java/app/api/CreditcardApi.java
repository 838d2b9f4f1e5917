/*
 * Declares the Retrofit endpoints for credit cards, relative to the configured base URL. Each call
 * is lazy and runs only when its RxJava stream is subscribed. Ordering a product and confirming it
 * are separate requests, and the confirmation names the transaction in its path.
 */
package app.api;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import api.model.Creditcard;
import api.model.CreditcardOrder;
import api.model.CreditcardUpdate;
import api.model.OrderConfirmation;
import api.model.OrderResponse;
import api.model.TerminateCardRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CreditcardApi {

    /**
     * The order body is serialized by the Retrofit instance's converter, and the header fixes the
     * declared content type as JSON.
     */
    @POST("kkmobile/v2/product/order")
    @Headers("Content-Type:application/json")
    Observable<OrderResponse> createProductOrder(
            @Body CreditcardOrder creditcardOrder);

    /**
     * The transaction id fills the path segment, URL-encoded by Retrofit, and this PUT sends no
     * body.
     */
    @PUT("kkmobile/v2/product/order/{transactionID}/confirm")
    Observable<OrderConfirmation> confirmProductOrder(
            @Path("transactionID") String transactionId);

    /**
     * Returns a Completable rather than an Observable of a model, so no response object reaches the caller.
     */
    @POST("kkmobile/v1/creditcard/terminate")
    @Headers("Content-Type:application/json")
    Completable terminateCreditcard(
            @Body TerminateCardRequest terminateCardRequest);

    /**
     * Fetch creditcard information from the service.
     */
    @GET("kkmobile/v2/creditcards")
    Observable<List<Creditcard>> getCreditcards();

    /**
     * Refresh creditcard details from the service.
     */
    @POST("kkmobile/v1/creditcard/refresh")
    @Headers("Content-Type:application/json")
    Observable<List<CreditcardUpdate>> refreshCreditcards(
            @Body List<Creditcard> cards);

}
