/*
 * Reads and writes the TAN screen's two scale values and its input mode in one private preferences
 * file. Getters return defaults when nothing is stored, and setters write asynchronously. The mode
 * is stored by its enum name, so it can be rebuilt with valueOf.
 */
package app.tanservice;

import android.content.Context;
import android.content.SharedPreferences;

import app.tan.TanSettings;

import mode.InputMode;

/**
 * Keeps the TAN screen's sizes and settings in the app's preferences: the first amount is the
 * flicker code's scale, the second the photo's; both start at 1.
 */
public class TanStore {
    /**
     * Changing the file name or any key below orphans the values already stored under the old one,
     * and the getters then fall back to their defaults.
     */
    private static final String PREFERENCES = "tan_store";
    private static final String KEY_AMOUNT_FIRST = "amount_first";
    private static final String KEY_AMOUNT_SECOND = "amount_second";
    private static final String KEY_INPUT_MODE = "input_mode";

    private final SharedPreferences preferences;

    public TanStore(final Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public float getAmountFirst() {
        return preferences.getFloat(KEY_AMOUNT_FIRST, 1.0f);
    }

    public void setAmountFirst(final float amount) {
        // apply writes to disk in the background, but a getter called right after it already sees
        // the new value in memory.
        preferences.edit().putFloat(KEY_AMOUNT_FIRST, amount).apply();
    }

    public float getAmountSecond() {
        return preferences.getFloat(KEY_AMOUNT_SECOND, 1.0f);
    }

    public void setAmountSecond(final float amount) {
        preferences.edit().putFloat(KEY_AMOUNT_SECOND, amount).apply();
    }

    /**
     * A stored mode that no longer exists reads as no choice.
     */
    public TanSettings getSettings() {
        final String modeName = preferences.getString(KEY_INPUT_MODE, null);
        InputMode inputMode = null;
        if (modeName != null) {
            try {
                // valueOf matches only the exact, case-sensitive constant name and throws
                // IllegalArgumentException for anything else.
                inputMode = InputMode.valueOf(modeName);
            } catch (final IllegalArgumentException e) {
                inputMode = null;
            }
        }
        return new TanSettings(inputMode);
    }

    public void setSettings(final TanSettings settings) {
        // A null settings object and a settings object without a mode both clear the stored
        // choice.
        final InputMode inputMode = settings == null ? null : settings.getInputMode();
        if (inputMode == null) {
            preferences.edit().remove(KEY_INPUT_MODE).apply();
        } else {
            preferences.edit().putString(KEY_INPUT_MODE, inputMode.name()).apply();
        }
    }
}
