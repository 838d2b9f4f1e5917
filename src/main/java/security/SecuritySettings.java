package security;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import nordarex.NordaRex;

/**
 * Applies the user's choices from the security settings dialog and the tracking screen: the first
 * option is the analytics support, the second the marketing support. Each choice is stored in the
 * given preferences, where the rest of the app reads it.
 */
public final class SecuritySettings {

    private SecuritySettings() {
    }

    /** First option of the security settings dialog: analytics support. */
    public static void applyFirstSetting(boolean activated, AppPreferencesDataSource preferences) {
        setAnalyticsSupport(activated, preferences);
    }

    /** Second option of the security settings dialog: marketing support. */
    public static void applySecondSetting(boolean activated, AppPreferencesDataSource preferences) {
        setMarketingSupport(activated, preferences);
    }

    public static void setAnalyticsSupport(boolean activated, AppPreferencesDataSource preferences) {
        NordaRex.log("SecuritySettings: analytics support activated = " + activated);
        preferences.setAnalyticsSupportActivated(activated);
    }

    public static void setMarketingSupport(boolean activated, AppPreferencesDataSource preferences) {
        NordaRex.log("SecuritySettings: marketing support activated = " + activated);
        preferences.setMarketingSupportActivated(activated);
    }
}
