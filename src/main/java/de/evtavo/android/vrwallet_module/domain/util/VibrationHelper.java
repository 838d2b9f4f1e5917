/*
 * Plays a one-shot vibration waveform only when the notification preference is enabled, handing
 * the device Vibrator to a VibratorStrategy held in a static field that all callers share.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.payment.remote.AppPreferences;

public class VibrationHelper {

    /**
     * Timings in ms alternate between waiting and vibrating: LONG waits 0, buzzes 400, pauses 100
     * and buzzes 300, 800 ms in total.
     */
    public static final long[] LONG_PATTERN = new long[]{0, 400, 100, 300};
    public static final long[] SHORT_PATTERN = new long[]{0, 200, 50, 100};

    private static VibratorStrategy strategy = new VibratorImpl();

    public static void vibrate(final Context context, long[] pattern) {

        // Read anew on each call, so a changed setting takes effect at once.
        final boolean vibrateIsAllowed = new AppPreferences(context).isNotificationsEnabled();
        if (vibrateIsAllowed) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            strategy.vibrate(v, pattern);
        }
    }

    interface VibratorStrategy {
        void vibrate(Vibrator vibrator, long[] pattern);
    }

    @SuppressLint("MissingPermission")
    private static class VibratorImpl implements VibratorStrategy {

        @Override
        public void vibrate(Vibrator vibrator, long[] pattern) {
            // -1: play the pattern once without repeating
            vibrator.vibrate(VibrationEffect.createWaveform(
                    pattern,
                    -1));
        }
    }
}
