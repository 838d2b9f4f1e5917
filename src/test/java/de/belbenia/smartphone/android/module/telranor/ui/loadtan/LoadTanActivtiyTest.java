/*
 * Runs the full TAN flow through real activities against the StandIns rule. LoadTanActivtiy
 * reserves a TAN and starts InputTanActivity with the reservation as an extra. The test then
 * starts that activity from the captured intent, types the TAN that standIns.tans gives for the
 * reservation id, and submits it. A second test rotates the loading screen while the reservation
 * is under way.
 */
package de.belbenia.smartphone.android.module.telranor.ui.loadtan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.tan2.TanIntents;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.InputTanActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.function.Supplier;

import testsupport.StandIns;

/**
 * Signing a business case with a TAN at the bank (the stand-in): the loading screen reserves the
 * TAN, the TAN screen shows its challenge and sends the TAN that the user's TAN generator shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class LoadTanActivtiyTest {

    /**
     * Supplies standIns.tans, which hands out the TAN for a reservation id and reports which TAN
     * was accepted for a business case.
     */
    @Rule
    public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. It marks the keyguard as secure and stores a banking login and base
     * URL in the preferences, so the activities find a logged-in user.
     */
    @Before
    public void loggedInAtTheTestBank() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        preferences.setAuthorizedWithBankingLogin(true);
        preferences.setBaseUrl("https://99999999.banking.example");
    }

    /**
     * Polls up to 200 times: it idles the main looper, sleeps 50 ms, then asks the supplier. That
     * gives background work about 10 s. It returns the first non-null value, or null on timeout,
     * which the caller's assertion then reports.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            result = value.get();
        }
        return result;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theTanOfTheGeneratorSignsTheBusinessCase() throws Exception {
        Activity loading = Robolectric.buildActivity(LoadTanActivtiy.class,
                TanIntents.createLoadTanIntentWithExtra(app, "user", "GV1", "SMARTTANPLUS", "Senden")).setup().get();
        // The next started activity stays null until the loader has finished reserving and opened
        // the TAN screen.
        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        assertTrue(loading.isFinishing());
        assertEquals(InputTanActivity.class.getName(), next.getComponent().getClassName());
        // The reservation travels to the TAN screen as a serializable extra under this key.
        ReservationResponse reservation = (ReservationResponse) next.getSerializableExtra("TAN_PARAMETER_RESERVIERENRESPONSE");
        String tan = standIns.tans.tanFor(reservation.getReservierungsId());

        Activity screen = Robolectric.buildActivity(InputTanActivity.class, next).setup().get();
        ArrayList<View> flickerStep = new ArrayList<>();
        // Exactly one view carries the flicker instruction text, which shows that the challenge
        // was rendered as a flicker step.
        screen.getWindow().getDecorView().findViewsWithText(flickerStep, "Geben Sie Startcode und Auftragskennung ein.", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, flickerStep.size());
        EditText input = find(screen.getWindow().getDecorView(), EditText.class);
        input.setText(tan);
        // Searching only the input's parent picks the button that belongs with the TAN field.
        find((View) input.getParent(), Button.class).performClick();

        // The lambda maps false to null so that await keeps polling until the screen finishes.
        assertTrue(await(() -> screen.isFinishing() ? true : null));
        assertEquals(-5, shadowOf(screen).getResultCode());
        assertEquals(tan, shadowOf(screen).getResultIntent().getSerializableExtra(InputTanActivity.RESULT_TELRANOR));
        // The business case GV1 was signed with the typed TAN.
        assertEquals(tan, standIns.tans.takeAcceptedTan("GV1"));
    }

    @Test
    public void aRotationWhileTheTanIsReservedKeepsTheScreenAndItsReservation() throws Exception {
        // Keeps the controller so that a configuration change can be applied to the running
        // activity.
        ActivityController<LoadTanActivtiy> controller = Robolectric.buildActivity(LoadTanActivtiy.class,
                TanIntents.createLoadTanIntentWithExtra(app, "user", "GV1", "SMARTTANPLUS", "Senden")).setup();
        LoadTanActivtiy loading = controller.get();
        Configuration landscape = new Configuration(loading.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates an activity on configurationChange unless it declares that change
        // as handled. assertSame therefore passes only if the loading screen kept its instance.
        controller.configurationChange(landscape);

        assertSame(loading, controller.get());
        // The reservation started before the rotation still completes and opens InputTanActivity.
        assertEquals(InputTanActivity.class.getName(), await(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }
}
