/*
 * Declares a Retrofit interface for the remote payment server, in which each method maps to one
 * HTTP call whose path is relative to the base URL of the Retrofit instance that creates it.
 * Request bodies come from the @Body objects, path segments from the @Path arguments, and the
 * profile calls add a signedToken header. Calls that return data emit the parsed response through
 * an RxJava Observable, while calls whose answer is only success or failure return a Completable.
 */
package service;

import app.payment.AppPayment;
import app.payment.AppPaymentCardRegistrationResponse;
import app.payment.AppPaymentCardVerificationRequest;
import app.payment.AppPaymentProfile;
import app.payment.AppPaymentRegistration;
import app.payment.AppPaymentRequest;
import app.payment.AppPaymentResult;
import app.payment.AppPaymentShortCodeRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The remote payment server (built by PaymentApiFactory): client registration, physical card
 * registration, payment requests and their answers, and the user's payment profiles. Profile
 * calls carry the signed token for the client id in a header.
 */
public interface AppPaymentService {

    @POST("appPayment/physicalCards")
    Observable<AppPaymentCardRegistrationResponse> registerPhysicalCard(@Body AppPaymentCardVerificationRequest request);

    /**
     * Both request lookups send a POST body rather than a query, and each is answered with an
     * AppPayment; the short-code variant differs only in its request type and path.
     */
    @POST("appPayment/remotePayments/requests")
    Observable<AppPayment> getRemotePaymentRequests(@Body AppPaymentRequest request);

    @POST("appPayment/remotePayments/requests/shortCode")
    Observable<AppPayment> getRemotePaymentRequestByShortCode(@Body AppPaymentShortCodeRequest request);

    @POST("appPayment/remotePayments/results")
    Completable confirmRemotePaymentRequest(@Body AppPaymentResult result);

    /**
     * The client id goes into the path, and the profile list below is read under the same id.
     */
    @PUT("appPayment/clients/{clientId}")
    Completable registerForAppPayments(@Path("clientId") String clientId, @Body AppPaymentRegistration registration);

    @GET("appPayment/clients/{clientId}/profiles")
    Observable<List<AppPaymentProfile>> getAppPaymentProfiles(@Path("clientId") String clientId, @Header("signedToken") String signedTokenForClientId);

    @POST("appPayment/profiles")
    Observable<AppPaymentProfile> createAppPaymentProfile(@Body AppPaymentProfile profile, @Header("signedToken") String signedTokenForClientId);

    /**
     * Update and delete address a profile by its profileId, yet the header still carries the token
     * signed for the client id.
     */
    @PUT("appPayment/profiles/{profileId}")
    Completable updateAppPaymentProfile(@Path("profileId") String profileId, @Body AppPaymentProfile profile, @Header("signedToken") String signedTokenForClientId);

    @DELETE("appPayment/profiles/{profileId}")
    Completable deleteAppPaymentProfile(@Path("profileId") String profileId, @Header("signedToken") String signedTokenForClientId);
}
