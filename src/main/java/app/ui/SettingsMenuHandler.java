/*
 * Opens the settings screen, created with the fragment name "SettingsFragment", when the selected
 * menu item is the settings entry.
 */
package app.ui;

import android.content.Context;
import android.view.MenuItem;

import de.evtavo.android.vrwallet_module.ui.settings.SettingsWithFragmentActivity;
import resources.R;

/**
 * Handle actions regarding the menu of the settings.
 */
public class SettingsMenuHandler {
    public static boolean handleSettingsItem(Context context, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_settings) {
            context.startActivity(SettingsWithFragmentActivity.createIntent(context, "SettingsFragment"));
            return true;
        }
        // Any other item id yields false, leaving its handling to the caller.
        return false;
    }
}
