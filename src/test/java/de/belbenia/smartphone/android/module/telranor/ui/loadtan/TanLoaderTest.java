package de.belbenia.smartphone.android.module.telranor.ui.loadtan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.tan2.Session;

import connection.ConnectionParameters;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;

/** Reserving a TAN at the bank server (the stand-in) before the TAN or SMS code screen opens. */
@RunWith(RobolectricTestRunner.class)
public class TanLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private final CountDownLatch done = new CountDownLatch(1);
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

    @Rule
    public final StandIns standIns = new StandIns();

    private void load(String gvCode, boolean active, String authMode) throws Exception {
        ConnectionParameters parameters = new ConnectionParameters(null, null);
        CookieManager cookies = new CookieManager();
        new TanLoader(context, view, new Session() {
            @Override public CookieManager getCookieManager() { return cookies; }
            @Override public ConnectionParameters getServerConfig() { return parameters; }
            @Override public String getSessionId() { return "https://99999999.banking.example/"; }
            @Override public boolean isActive() { return active; }
        }).startTanLoad("user", authMode, gvCode, "Senden");
        // Answers come on the main thread.
        for (int i = 0; i < 800 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(25, TimeUnit.MILLISECONDS);
        }
        assertEquals("no answer", 0, done.getCount());
    }

    @Test
    public void reservesAChallengeForTheTanScreen() throws Exception {
        load("GV1", true, "SMARTTANPLUS");
        assertEquals(List.of("tan user SMARTTANPLUS GV1 Senden"), calls);
        assertNotNull(standIns.tans.tanFor(reservation.getReservierungsId()));
        assertNotNull(reservation.getChallenge().getFlickerChallenge());
    }

    @Test
    public void reservesAnSmsCodeWhenMtanIsEnabled() throws Exception {
        load("GV1", true, "MTAN");
        assertEquals(List.of("code user MTAN GV1"), calls);
        assertNotNull(reservation.getChallenge().getStrReceiver());
    }

    @Test
    public void aFailedReservationShowsTheMessage() throws Exception {
        load(null, false, "MTAN");
        assertEquals(List.of("error Auftrag und TAN-Verfahren fehlen."), calls);
    }
}
