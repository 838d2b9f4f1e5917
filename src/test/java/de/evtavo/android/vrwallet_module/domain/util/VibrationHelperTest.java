/*
 * Checks that VibrationHelper vibrates only while the notifications preference is on, reading the
 * outcome from Robolectric's vibrator shadow.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import androidx.preference.PreferenceManager;
import app.payment.remote.AppPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VibrationHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private boolean vibrates() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Cancelling first resets the shadow, so isVibrating reflects only the call that follows.
        vibrator.cancel();
        VibrationHelper.vibrate(context, VibrationHelper.SHORT_PATTERN);
        return shadowOf(vibrator).isVibrating();
    }

    @Test
    public void vibratesOnlyWhileNotificationsAreOn() {
        assertTrue(vibrates());
        // commit writes synchronously under the key AppPreferences names, so the next call already
        // sees notifications switched off.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(new AppPreferences(context).keyNotificationsEnabled, false).commit();
        assertFalse(vibrates());
    }
}
