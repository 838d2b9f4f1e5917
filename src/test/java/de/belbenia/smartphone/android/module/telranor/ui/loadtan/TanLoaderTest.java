package de.belbenia.smartphone.android.module.telranor.ui.loadtan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.tan2.Session;

import connection.ConnectionParameters;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.evtavo.android.vrwallet_module.R;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LocalServer;

/** Reserving a TAN at the bank server (a local one) before the TAN or SMS code screen opens. */
@RunWith(RobolectricTestRunner.class)
public class TanLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private final CountDownLatch done = new CountDownLatch(1);
    private LocalServer server;
    private ReservationResponse reservation;

    private final LoadTanView view = new LoadTanView() {
        @Override
        public void openCodeInput(String userName, String authMode, String gvCode, ReservationResponse r) {
            reservation = r;
            calls.add("code " + userName + " " + authMode + " " + gvCode);
            done.countDown();
        }

        @Override
        public void openTelraNor(String userName, String authMode, String gvCode, String button, ReservationResponse r) {
            reservation = r;
            calls.add("tan " + userName + " " + authMode + " " + gvCode + " " + button);
            done.countDown();
        }

        @Override
        public void showError(String message) {
            calls.add("error " + message);
            done.countDown();
        }
    };

    @After
    public void stop() {
        server.close();
    }

    private void load(String answer, boolean active, String authMode) throws Exception {
        server = new LocalServer(200, answer);
        ConnectionParameters parameters = new ConnectionParameters(null, null);
        CookieManager cookies = new CookieManager();
        new TanLoader(context, view, new Session() {
            @Override public CookieManager getCookieManager() { return cookies; }
            @Override public ConnectionParameters getServerConfig() { return parameters; }
            @Override public String getSessionId() { return server.url(); }
            @Override public boolean isActive() { return active; }
        }).startTanLoad("user", authMode, "GV1", "Senden");
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void reservesAChallengeForTheTanScreen() throws Exception {
        load("{\"status\":{\"code\":\"OK\"},\"reservierungsId\":\"R1\",\"challenge\":{\"startCode\":\"123\"}}",
                true, "SMARTTANPLUS");
        assertEquals(List.of("tan user SMARTTANPLUS GV1 Senden"), calls);
        assertEquals("R1", reservation.getReservierungsId());
        assertEquals("123", reservation.getChallenge().getStartCode());
        assertEquals(List.of("POST /json/tanreservierenchallenge {\"gvkennung\":\"GV1\",\"tanVerfahren\":\"SMARTTANPLUS\"}"),
                server.requests);
    }

    @Test
    public void reservesAnSmsCodeWhenMtanIsEnabled() throws Exception {
        load("{\"status\":{\"code\":\"OK\"},\"reservierungsId\":\"R2\"}", true, "MTAN");
        assertEquals(List.of("code user MTAN GV1"), calls);
        assertEquals("POST /json/tanreservieren {\"gvkennung\":\"GV1\",\"tanVerfahren\":\"MTAN\"}", server.requests.get(0));
    }

    @Test
    public void aFailedReservationShowsTheMessage() throws Exception {
        load("{\"status\":{\"code\":\"ERROR\",\"errorCode\":\"TIMEOUT\"}}", false, "MTAN");
        assertEquals(List.of("error " + context.getString(R.string.ui2_message_session_timeout)), calls);
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith("POST /json/tanreservierenchallenge "));
    }
}
