package app.resources;

import android.app.Activity;

import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo;

/**
 * Runs first in the entry screen, before its layout and presenter are created: reads the app's
 * version from the package manager, which the version checks, the what's-new flag and the bank
 * search read later.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Activity activity) {
        AppVersionInfo.init(activity.getApplicationContext());
    }
}
