/*
 * Checks how the outdated-app screen reacts to version check results that arrive as a local
 * broadcast with the action app_updated. An outdated result reveals the download button and info
 * text and hides the progress. An updated result opens the card overview and finishes the screen.
 * An error shows a network error dialog. report sends the broadcast and idles the main looper so
 * the activity's receiver runs before the assertions. The download test also checks the primary
 * URL and then the fallback URL once a matching browser is registered. The last test checks the
 * settings menu item.
 */
package de.evtavo.android.vrwallet_module.ui.overview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.ui.settings.SettingsWithFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The screen shown while the installed app is outdated, and what the version check tells it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppActivtyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedInOnALockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        new AppPreferencesDataSource(app).setAuthorizedWithBankingLogin(true);
    }

    private UpdateAppActivty open() {
        return Robolectric.buildActivity(UpdateAppActivty.class, UpdateAppActivty.createIntent(app)).setup().get();
    }

    private void report(String state) {
        // LocalBroadcastManager.sendBroadcast delivers through the main looper rather than inline,
        // so the idle() is what makes the receiver run before the caller asserts.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("app_updated").putExtra("version_check_state", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOutdatedAppOffersTheDownloadWhichOpensTheStoreOrElseTheFallbackPage() {
        UpdateAppActivty activity = open();
        View download = activity.findViewById(R.id.DOWNLOAD_BUTTON);
        // Before any result the button is INVISIBLE, not GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, download.getVisibility());

        report("version_check_app_outdated");
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.INFO_TEXT).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.PROGRESS_LAYOUT).getVisibility());

        download.performClick();
        // Robolectric does not check activities by default, so the start is recorded even though
        // nothing resolves the intent.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(app.getString(R.string.DOWNLOAD_URL_PRIMARY)), store.getData());

        Uri fallback = Uri.parse(app.getString(R.string.DOWNLOAD_URL_FALLBACK));
        // From here a start must resolve to a registered activity. The filter below is built from
        // the fallback URL's scheme and host. The test expects the second click to open the
        // fallback, so the primary URL must not resolve to any registered activity.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "browser.Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "browser.Main"),
                new android.content.IntentFilter(Intent.ACTION_VIEW) {{
                    addCategory(Intent.CATEGORY_DEFAULT);
                    addDataScheme(fallback.getScheme());
                    addDataAuthority(fallback.getHost(), null);
                }});
        shadowOf(Looper.getMainLooper()).idle();
        download.performClick();
        assertEquals(fallback, shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void anUpdatedAppGoesOnToTheCardOverview() {
        UpdateAppActivty activity = open();

        report("version_check_app_updated");

        // The overview is started by class name, and the outdated screen then finishes.
        assertEquals(CardsOverviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedCheckSaysSoAndItsSecondButtonClosesTheScreen() {
        UpdateAppActivty activity = open();

        report("version_check_error");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(WalletErrorType.DEFAULT_NETWORK_ERROR.getTextResId()),
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        // The download button stays visible behind the error dialog, and the screen stays open
        // until the dialog is answered.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.DOWNLOAD_BUTTON).getVisibility());
        assertFalse(activity.isFinishing());
        // dialog_hide_button is the dialog's second button; clicking it finishes the screen rather
        // than only dismissing the dialog.
        dialog.findViewById(R.id.dialog_hide_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMenuOpensTheSettings() {
        UpdateAppActivty activity = open();

        shadowOf(activity).clickMenuItem(R.id.menu_settings);

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsWithFragmentActivity.class.getName(), settings.getComponent().getClassName());
        // The settingsFragment extra tells the settings activity which fragment to show.
        assertEquals("SettingsFragment", settings.getStringExtra("settingsFragment"));
    }
}
