/*
 * Retrofit contract sending a GET to the relative path paydirekt-banken with blz added as a query
 * parameter, and decoding the reply into one response object.
 */
package de.veltevan.android.module.datasource.publicapis.api.paydirect;

import io.reactivex.Single;

import de.veltevan.android.module.datasource.publicapis.api.model.IsRemotePaymentActivatedResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PaydirectApi {

    @GET("paydirekt-banken")
    Single<IsRemotePaymentActivatedResponse> getIsRemotePaymentActivatedForBlz(@Query("blz") String blz);
}
