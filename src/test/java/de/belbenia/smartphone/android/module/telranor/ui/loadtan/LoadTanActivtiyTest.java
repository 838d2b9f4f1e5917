package de.belbenia.smartphone.android.module.telranor.ui.loadtan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;

import app.tan2.TanIntents;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.InputTanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LocalServer;

/** The loading screen: reserves the TAN, then opens the TAN input screen with the reservation. */
@RunWith(RobolectricTestRunner.class)
public class LoadTanActivtiyTest {

    private final LocalServer server = new LocalServer(200,
            "{\"status\":{\"code\":\"OK\"},\"reservierungsId\":\"R1\",\"challenge\":{\"startCode\":\"123\"}}");

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void opensTheTanScreenWithTheReservation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TanIntents.setCurrentSession(LocalServer.session(server.url()));
        // A device with a screen lock, and a user logged in with the bank: the TAN comes after it.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        new AppPreferencesDataSource(app).setAuthorizedWithBankingLogin(true);
        Activity loading = Robolectric.buildActivity(LoadTanActivtiy.class,
                TanIntents.createLoadTanIntentWithExtra(app, "user", "GV1", "SMARTTANPLUS", "Senden")).setup().get();

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(InputTanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, next.getFlags());
        ReservationResponse reservation = (ReservationResponse) next.getSerializableExtra("TAN_PARAMETER_RESERVIERENRESPONSE");
        assertEquals("R1", reservation.getReservierungsId());
        assertTrue(loading.isFinishing());
    }
}
