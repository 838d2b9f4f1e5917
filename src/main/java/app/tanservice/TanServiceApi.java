package app.tanservice;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.OrderNumberResponse;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.TanRequest;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.TanSelection;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The TAN endpoints of the bank server, relative to the session's base URL: reserve a TAN for an
 * order (SMS code, or with the challenge for the TAN input screen) and send the TAN for it.
 * The paths follow the server's other json/ services; nothing in the app names them, so check
 * them against the server before relying on them.
 */
interface TanServiceApi {

    @POST("json/tanreservieren")
    Call<ReservationResponse> reserve(@Body TanSelection selection);

    @POST("json/tanreservierenchallenge")
    Call<ReservationResponse> reserveWithChallenge(@Body TanSelection selection);

    @POST("json/tanaktualisieren")
    Call<OrderNumberResponse> update(@Body TanRequest request);
}
