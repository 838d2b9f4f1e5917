package de.veltevan.android.module.networkingwallet.datasources.omb.login;

import static org.junit.Assert.assertEquals;

import connection.ConnectionParameters;

import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FARequestModel;
import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FAResponseModel;
import de.veltevan.android.module.networkingwallet.core.model.TanVerfahren2FAModel;

import io.reactivex.observers.TestObserver;

import java.net.CookieManager;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import testsupport.LocalServer;

/** Logging in with user key and PIN at the bank server (a local one) and mapping its answer. */
public class OMBLoginDatasourceTest {

    private LocalServer server;

    private TestObserver<Anmeldung2FAResponseModel> login(String answer) {
        server = new LocalServer(200, answer);
        ConnectionParameters parameters = new ConnectionParameters(null, null);
        parameters.put("X-App-Type", "wallet");
        return new OMBLoginDatasource(server.url(), parameters, new CookieManager())
                .meldeUserAn(new Anmeldung2FARequestModel("VR1", "12345")).test().awaitDone(20, TimeUnit.SECONDS);
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void aSuccessfulLoginGivesTheTanMethods() {
        login("{\"status\":{\"code\":\"OK\"},\"is2FANotwendig\":false,\"anmeldeZeitpunkt\":\"17.12.2026\","
                + "\"tanVerfahren\":[{\"tanVerfahren\":\"SECUREGO\",\"isAktiv\":true}],\"mobileCodeVerfuegbar\":true}")
                .assertValue(new Anmeldung2FAResponseModel(false, "17.12.2026",
                        List.of(new TanVerfahren2FAModel("SECUREGO", true, "")), true, null, null));
        assertEquals("POST /json/public/anmeldung2fa {\"vrnetkey\":\"VR1\",\"pin\":\"12345\"}", server.requests.get(0));
        assertEquals("wallet", server.headers.get(0).getFirst("X-App-Type"));
    }

    @Test
    public void aSuccessfulLoginKeepsItsHints() {
        login("{\"status\":{\"code\":\"OK\",\"meldungen\":[{\"kategorie\":\"HINWEIS\",\"text\":\"PIN bald \u00e4ndern\"}]}}")
                .assertValue(model -> "PIN bald \u00e4ndern".equals(model.getHints()) && model.getErrors() == null
                        && model.is2FANotwendig());
    }

    @Test
    public void aRefusedLoginFailsWithTheServerMessage() {
        login("{\"status\":{\"code\":\"ERROR\",\"errorCode\":\"ANMELDUNG_FEHLGESCHLAGEN\","
                + "\"meldungen\":[{\"kategorie\":\"FEHLER\",\"text\":\"PIN falsch\"}]}}")
                .assertError(error -> "FEHLER::1000::PIN falsch".equals(error.getMessage()));
    }
}
