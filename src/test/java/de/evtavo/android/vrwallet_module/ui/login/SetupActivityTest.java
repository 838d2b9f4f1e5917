/*
 * Drives the first-start welcome screen under Robolectric. Each test builds the screen from its
 * own intent, then presses either the card's action button or back, and checks which activity
 * started next and that the welcome screen finishes.
 */
package de.evtavo.android.vrwallet_module.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;

import app.resources3.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The welcome screen of the first start: it leads to the master password, and back leaves the app. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume, so its views exist and can be
     * clicked.
     */
    private SetupActivity open() {
        return Robolectric.buildActivity(SetupActivity.class, SetupActivity.createIntent(app)).setup().get();
    }

    @Before
    public void lockedDevice() {
        // The shadow keyguard reports a secure lock before any screen is built.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    @Test
    public void startOpensMasterPasswordCreationAndClosesTheWelcome() {
        SetupActivity activity = open();

        activity.findViewById(ViewIds.cardActionButton).performClick();

        assertEquals(CreateMasterpasswordActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheApp() {
        SetupActivity activity = open();

        // Back is sent through the dispatcher, so the screen's registered back callback handles
        // it.
        activity.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(activity.isFinishing());
    }
}
