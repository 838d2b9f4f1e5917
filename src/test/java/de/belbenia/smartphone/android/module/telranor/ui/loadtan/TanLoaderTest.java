/*
 * Drives TanLoader.startTanLoad with a hand-built Session and a recording LoadTanView against the
 * StandIns rule. Each view callback writes one space-joined line to events, and load returns that
 * line. An SMS method leads to the code input, a TAN method leads to the TAN screen, and a failure
 * leads to an error message. Each open callback also keeps the reservation for further checks.
 */
package de.belbenia.smartphone.android.module.telranor.ui.loadtan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import app.tan2.Session;

import connection.ConnectionParameters;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

import java.net.CookieManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Events;
import testsupport.StandIns;

/** Reserving a TAN at the bank server (the stand-in) before the TAN or SMS code screen opens. */
@RunWith(RobolectricTestRunner.class)
public class TanLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects one line per view callback, prefixed "code", "tan" or "error", so each test
     * compares a single string.
     */
    private final Events events = new Events();
    /**
     * Set by either open callback; it stays null when only showError was called.
     */
    private ReservationResponse reservation;

    private final LoadTanView view = new LoadTanView() {
        @Override
        public void openCodeInput(String userName, String authMode, String gvCode, ReservationResponse r) {
            reservation = r;
            events.add("code " + userName + " " + authMode + " " + gvCode);
        }

        @Override
        public void openTelraNor(String userName, String authMode, String gvCode, String button, ReservationResponse r) {
            reservation = r;
            events.add("tan " + userName + " " + authMode + " " + gvCode + " " + button);
        }

        @Override
        public void showError(String message) {
            events.add("error " + message);
        }
    };

    @Rule
    public final StandIns standIns = new StandIns();

    /** Starts the reservation and answers what the view was told first. */
    private String load(String gvCode, boolean active, String authMode) throws Exception {
        // Each load gets its own empty connection parameters and cookie manager, so no cookies
        // carry over between tests.
        ConnectionParameters parameters = new ConnectionParameters(null, null);
        CookieManager cookies = new CookieManager();
        // The anonymous Session returns the bank URL as its session id and takes isActive from the
        // caller.
        new TanLoader(context, view, new Session() {
            @Override public CookieManager getCookieManager() { return cookies; }
            @Override public ConnectionParameters getServerConfig() { return parameters; }
            @Override public String getSessionId() { return "https://99999999.banking.example/"; }
            @Override public boolean isActive() { return active; }
        }).startTanLoad("user", authMode, gvCode, "Senden");
        return events.await("");
    }

    @Test
    public void reservesAChallengeForTheTanScreen() throws Exception {
        assertEquals("tan user SMARTTANPLUS GV1 Senden", load("GV1", true, "SMARTTANPLUS"));
        // The reservation id is one that standIns.tans knows, so a TAN exists for it.
        assertNotNull(standIns.tans.tanFor(reservation.getReservierungsId()));
        assertNotNull(reservation.getChallenge().getFlickerChallenge());
    }

    @Test
    public void reservesAnSmsCodeWhenMtanIsEnabled() throws Exception {
        // With MTAN the code-input callback is used, which takes no button text, and the challenge
        // names a receiver for the SMS.
        assertEquals("code user MTAN GV1", load("GV1", true, "MTAN"));
        assertNotNull(reservation.getChallenge().getStrReceiver());
    }

    @Test
    public void aFailedReservationShowsTheMessage() throws Exception {
        // A null business case together with an inactive session yields this message. The test
        // does not separate which of the two causes it.
        assertEquals("error Auftrag und TAN-Verfahren fehlen.", load(null, false, "MTAN"));
    }
}
