package menuapi;

import io.reactivex.Observable;

import menu.BooleanResult;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Public menu service: tells whether the bank with the given rzbk offers the menu.
 */
public interface MenuApi {

    @GET("rest/hasMenu/{rzbk}")
    Observable<BooleanResult> isBankParticipating(@Path("rzbk") String rzbk);
}
