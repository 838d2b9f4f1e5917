package omb;

import de.veltevan.android.module.datasource.omb.model.Anmeldung2FARequest;
import de.veltevan.android.module.datasource.omb.model.Anmeldung2FAResponse;
import de.veltevan.android.module.datasource.omb.model.BankDataRequest;
import de.veltevan.android.module.datasource.omb.model.BankDataResponse;
import de.veltevan.android.module.datasource.omb.model.BankPersonenDatenResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Login endpoints of the online banking backend: bank data, two-factor login and the person data
 * of the logged-in user. Paths resolve against the bank's base URL.
 */
public interface OMBApi {

    @POST("json/public/bankdaten")
    @Headers("Content-Type:application/json")
    Single<BankDataResponse> requestBankData(@Body BankDataRequest bankDataRequest);

    /**
     * The answer also carries unsuccessful logins; callers check isSuccessful and its messages.
     */
    @POST("json/public/anmeldung2fa")
    @Headers("Content-Type:application/json")
    Single<Anmeldung2FAResponse> meldeUserAn(@Body Anmeldung2FARequest anmeldung2FARequest);

    @GET("json/personendaten")
    Single<BankPersonenDatenResponse> holePersonenDaten();
}
