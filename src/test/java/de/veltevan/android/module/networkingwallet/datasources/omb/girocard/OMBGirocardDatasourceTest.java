package de.veltevan.android.module.networkingwallet.datasources.omb.girocard;

import static org.junit.Assert.assertEquals;

import connection.ConnectionParameters;

import de.veltevan.android.module.networkingwallet.core.model.ErrorResponseModel;
import de.veltevan.android.module.networkingwallet.core.model.ExistingGirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.RestoreConfirmationModel;
import de.veltevan.android.module.networkingwallet.core.model.StatusMessageModel;

import java.net.CookieManager;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import testsupport.LocalServer;

/** Girocard calls to the bank server (a local one): the answers mapped into the app's models. */
public class OMBGirocardDatasourceTest {

    private LocalServer server;

    private OMBGirocardDatasource datasource(String answer) {
        server = new LocalServer(200, answer);
        return new OMBGirocardDatasource(server.url(), new ConnectionParameters(null, null), new CookieManager());
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void listsTheExistingGirocards() {
        List<ExistingGirocardModel> cards = datasource("[{\"imprintNameFirst\":\"Erika Muster\",\"iban\":\"DE02\","
                + "\"expiryDate\":\"12/29\",\"cardNumber\":\"1234\"}]").getExistingGirocards().blockingGet();
        assertEquals(List.of(new ExistingGirocardModel("Erika Muster", "", "DE02", "12/29", "1234", "", "", "")), cards);
        assertEquals(List.of("GET /gcmobile/v1/existing_girocards "), server.requests);
    }

    @Test
    public void confirmsARestoreWithEachCardsErrors() {
        List<RestoreConfirmationModel> confirmations = datasource("[{\"tokenID\":\"tok\",\"cardNumberLong\":\"5\","
                + "\"errorResponse\":{\"listMeldungen\":[{\"message\":\"Karte gesperrt\",\"messageID\":\"E1\","
                + "\"error\":true}]}},{\"tokenID\":\"tok2\"}]").confirmRestoreGirocards("T1").blockingGet();
        assertEquals(List.of(
                new RestoreConfirmationModel("tok", "5", "", "", "", "", "", new ErrorResponseModel(
                        List.of(new StatusMessageModel("Karte gesperrt", "E1", true, false)))),
                new RestoreConfirmationModel("tok2", "", "", "", "", "", "", new ErrorResponseModel(List.of()))),
                confirmations);
        assertEquals(List.of("PUT /gcmobile/v3/restorable_girocards/restore/T1/confirm "), server.requests);
    }
}
