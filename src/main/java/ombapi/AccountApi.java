package ombapi;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.POST;

/**
 * Account endpoints of the online banking backend.
 */
public interface AccountApi {

    /**
     * Ends the banking session; only completion or failure matters to callers.
     */
    @POST("json/abmelden")
    Observable<ResponseBody> logout();
}
