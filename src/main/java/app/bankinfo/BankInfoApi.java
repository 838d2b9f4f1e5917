package app.bankinfo;

import bb.l;

import banksearch.BankInfoEnvironment;
import banksearch.BankInfoSource;

import java.util.List;

import sd.f_2;
import sd.s_2;
import sd.t_2;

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
    @f_2("rest/de.bankenit.mobilepayment.bankeninfosuche.v1.BankensucheApi/bankeninfo/{environment}")
    l<List<BankInfoSource>> fetchBankInfo(@s_2("environment") BankInfoEnvironment environment,
                                          @t_2("blz") String blz,
                                          @t_2("rzbk") String rzbk,
                                          @t_2("domain") String domain,
                                          @t_2("version") String version);
}
