/*
 * Wraps the app's default shared preferences with boolean getters for four toggles and a setter
 * for the analytics toggle. The constructor resolves every key from string resources once, and all
 * later reads and writes use those stored keys.
 */
package app.payment.remote;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.resources3.ResourceIds;

public class AppPreferences {

    private SharedPreferences preferences;
    public final String keyPushEnabled;
    public final String keyNotificationsEnabled;
    public final String keySoundEnabled;
    public final String keyAnalyticsEnabled;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        keyPushEnabled = context.getString(ResourceIds.pref_key_push_enabled);
        keyNotificationsEnabled = context.getString(ResourceIds.pref_key_notifications_enabled);
        keySoundEnabled = context.getString(ResourceIds.pref_key_sound_enabled);
        keyAnalyticsEnabled = context.getString(ResourceIds.pref_key_analytics_enabled);
    }

    public boolean isAnalyticsEnabled() {
        // Analytics reads as false until setAnalyticsEnabled stores a value, while the sound, push
        // and notification getters read as true when nothing is stored.
        return preferences.getBoolean(keyAnalyticsEnabled, false);
    }

    public boolean isSoundEnabled() {
        return preferences.getBoolean(keySoundEnabled, true);
    }

    public boolean isPushEnabled() {
        return preferences.getBoolean(keyPushEnabled, true);
    }

    public boolean isNotificationsEnabled() {
        return preferences.getBoolean(keyNotificationsEnabled, true);
    }

    public void setAnalyticsEnabled(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(keyAnalyticsEnabled, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following isAnalyticsEnabled call already returns the new value.
        editor.apply();
    }
}
