package de.veltevan.android.module.networkingwallet.repositories.paydirect;

import static org.junit.Assert.assertEquals;

import de.veltevan.android.module.datasource.publicapis.di.PublicApisModuleImpl;
import de.veltevan.android.module.networkingwallet.core.model.PaydirektBankResponseModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import testsupport.LocalServer;

/**
 * Asking whether a bank takes part in remote payments: the first service (a local one) answers,
 * and only when it fails is the second asked.
 */
public class PaydirectRepoTest {

    /** As the repository's default datasources are built, with the local server's URL. */
    private static PaydirectDatasourceImpl datasource(LocalServer server) {
        return new PaydirectDatasourceImpl(server.url(),
                PublicApisModuleImpl.INSTANCE.invoke().getPaydirectServiceApi(server.url()));
    }

    @Test
    public void asksTheSecondServiceOnlyWhenTheFirstFails() {
        try (LocalServer first = new LocalServer(200, "{\"teilnahmekennzeichen\":true}");
             LocalServer second = new LocalServer(200, "{\"teilnahmekennzeichen\":false}");
             LocalServer broken = new LocalServer(500, "")) {
            new PaydirectRepo(datasource(first), datasource(second))
                    .isRemotePaymentActivatedFor("12345678").test().awaitDone(20, TimeUnit.SECONDS)
                    .assertValue(new PaydirektBankResponseModel(true));
            assertEquals(List.of("GET /paydirekt-banken?blz=12345678 "), first.requests);
            assertEquals(List.of(), second.requests);

            new PaydirectRepo(datasource(broken), datasource(second))
                    .isRemotePaymentActivatedFor("12345678").test().awaitDone(20, TimeUnit.SECONDS)
                    .assertValue(new PaydirektBankResponseModel(false));
            assertEquals(1, second.requests.size());
        }
    }
}
