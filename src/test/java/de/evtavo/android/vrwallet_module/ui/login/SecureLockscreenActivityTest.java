/*
 * Covers the screen-lock gate. The first test builds the setup screen without marking the keyguard
 * secure and checks that the lock screen starts, that the banking-login flag is cleared and that
 * the biometric parameters are removed. The other two tests check the lock screen's two panel
 * buttons: one opens the device settings and finishes, the other only finishes.
 */
package de.evtavo.android.vrwallet_module.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import app.login.CryptoParametersBio;
import app.resources3.ViewIds;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A device without a screen lock: the app sends the user to set one, and forgets the login until then. */
@RunWith(RobolectricTestRunner.class)
public class SecureLockscreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);

    private SecureLockscreenActivity open() {
        return Robolectric.buildActivity(SecureLockscreenActivity.class, SecureLockscreenActivity.createIntent(app)).setup().get();
    }

    @Test
    public void withoutAScreenLockAnyScreenLeadsHereAndTheLoginIsForgotten() {
        // Both values are set first so that their clearing can be observed. Unlike the login
        // tests, this test never makes the keyguard secure.
        preferences.setAuthorizedWithBankingLogin(true);
        preferences.setCryptoParametersBio(new CryptoParametersBio(new byte[] {1}, new byte[] {2}));

        // Setting up the setup screen alone triggers the redirect. The controller is not kept
        // because only the application's queue is checked.
        Robolectric.buildActivity(SetupActivity.class, SetupActivity.createIntent(app)).setup();

        assertEquals(SecureLockscreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(preferences.isAuthorizedWithBankingLogin());
        assertNull(preferences.getCryptoParametersBio());
    }

    @Test
    public void theSettingsButtonOpensTheDeviceSettingsAndLeavesThisScreen() {
        SecureLockscreenActivity activity = open();

        // The second panel button starts the general settings action and finishes this screen.
        activity.findViewById(ViewIds.panel_second_button).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, next.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCloseButtonLeavesTheApp() {
        SecureLockscreenActivity activity = open();

        // The first panel button only finishes the screen and queues nothing in its place.
        activity.findViewById(ViewIds.panel_first_button).performClick();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
