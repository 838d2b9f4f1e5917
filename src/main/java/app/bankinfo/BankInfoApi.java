package app.bankinfo;

import io.reactivex.Observable;

import banksearch.BankInfoEnvironment;
import bankdata.BankInfoSource;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The environment argument is bound by name to the {environment} segment of the path. The other
 * four are sent under the names blz, rzbk, domain and version.
 */
public interface BankInfoApi {

    /**
     * Fetches bank info objects for the given environment and query parameters.
     *
     * @return The {@link List} of {@link BankInfoSource}
     */
    @GET("rest/de.bankenit.mobilepayment.bankeninfosuche.v1.BankensucheApi/bankeninfo/{environment}")
    Observable<List<BankInfoSource>> fetchBankInfo(@Path("environment") BankInfoEnvironment environment,
                                          @Query("blz") String blz,
                                          @Query("rzbk") String rzbk,
                                          @Query("domain") String domain,
                                          @Query("version") String version);
}
