package de.veltevan.android.module.datasource.publicapis.api.paydirect;

import reactive.Single;

import de.veltevan.android.module.datasource.publicapis.api.model.IsRemotePaymentActivatedResponse;

import http.GET;
import http.Query;

public interface PaydirectApi {

    /**
     * Relative path; the blz goes in the query string, not the path.
     */
    @GET("paydirekt-banken")
    Single<IsRemotePaymentActivatedResponse> getIsRemotePaymentActivatedForBlz(@Query("blz") String blz);
}
