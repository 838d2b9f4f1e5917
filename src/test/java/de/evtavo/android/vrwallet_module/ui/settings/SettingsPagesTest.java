/*
 * Robolectric tests for the settings area. The page helper hosts a fragment chosen by tag in
 * SettingsWithFragmentActivity, and click taps a preference by key and returns the intent it
 * started, so each test checks the target class and extras. Other tests drive the imprint web
 * view's client callbacks by hand, read the what's new text, toggle the tracking switches and read
 * back the stored consent, and recreate the settings while a bank choice dialog is open. Every
 * test starts from a secure keyguard and the banking-login flag, both set in setup.
 */
package de.evtavo.android.vrwallet_module.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import app.payment.presenter.SettingsFragment;

import banks.Bank;

import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.ui.onboarding.OnBoardingActivity;
import de.evtavo.android.vrwallet_module.ui.overview.view.BankSelectionDialog;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The about, help and settings pages, the imprint, what's new and the tracking consent. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used both to prepare state before a screen starts and to read back what the tracking screen
     * stored.
     */
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);

    @Before
    public void loggedInOnALockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        preferences.setAuthorizedWithBankingLogin(true);
    }

    /**
     * Idling the main looper lets pending fragment transactions run before the fragment is looked
     * up in frame_container. If no fragment was added, the lookup gives null and the cast passes
     * that null on. Any other fragment type throws a ClassCastException.
     */
    private PreferenceFragmentCompat page(String tag) {
        AppCompatActivity activity = Robolectric.buildActivity(SettingsWithFragmentActivity.class,
                SettingsWithFragmentActivity.createIntent(app, tag)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return (PreferenceFragmentCompat) fragment;
    }

    /**
     * findPreference returns null for an unknown key, so a wrong key fails with a
     * NullPointerException. Each call takes one intent from the application's record of started
     * activities, so clicks and reads stay paired.
     */
    private Intent click(PreferenceFragmentCompat page, String key) {
        page.findPreference(key).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theAboutPageOpensItsPagesUnderTheirTitles() {
        PreferenceFragmentCompat about = page("AboutFragment");
        assertTrue(about instanceof AboutFragment);

        // Both web pages go to WebViewActivity, with "title" and "contentUrl" extras taken from
        // string resources.
        Intent dataProtection = click(about, "aboutDataProtection");
        assertEquals(WebViewActivity.class.getName(), className(dataProtection));
        assertEquals(app.getString(R.string.data_protection_title), dataProtection.getStringExtra("title"));
        assertEquals(app.getString(R.string.data_protection_url), dataProtection.getStringExtra("contentUrl"));
        Intent usage = click(about, "aboutUsageInstructions");
        assertEquals(app.getString(R.string.usage_instructions_title), usage.getStringExtra("title"));
        assertEquals(app.getString(R.string.usage_instructions_url), usage.getStringExtra("contentUrl"));
        assertEquals(ImpressumActivity.class.getName(), className(click(about, "aboutImpressum")));
        assertEquals(LicenseActivity.class.getName(), className(click(about, "aboutLicenses")));
        assertEquals(WhatsNewActivity.class.getName(), className(click(about, "aboutWhatsNew")));
    }

    @Test
    public void theHelpPageOpensOnboardingFaqAndTrackingAndAsksBeforeSendingTheLog() {
        PreferenceFragmentCompat help = page("HelpFragment");
        assertTrue(help instanceof HelpFragment);

        Intent onboarding = click(help, "helpOnboarding");
        assertEquals(OnBoardingActivity.class.getName(), className(onboarding));
        // Onboarding started from help receives START_FROM_HELP as its fragment_layouts extra.
        assertArrayEquals(OnBoardingActivity.START_FROM_HELP, onboarding.getIntArrayExtra("fragment_layouts"));
        Intent faq = click(help, "helpFAQs");
        assertEquals(app.getString(R.string.association_webpage_whatsnew_title), faq.getStringExtra("title"));
        assertEquals(app.getString(R.string.association_webpage_whatsnew), faq.getStringExtra("contentUrl"));
        assertEquals(TrackingActivity.class.getName(), className(click(help, "helpTracking")));

        // The log entry only shows a confirmation dialog. The looper is idled so the dialog
        // appears, and the null check below shows that nothing was started before the user
        // answers.
        help.findPreference("helpForwardLog").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.send_protocol_text),
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theImprintShowsOnceLoadedAndRefusesAPageWithABadCertificate() {
        ImpressumActivity activity = Robolectric.buildActivity(ImpressumActivity.class,
                ImpressumActivity.createImpressumIntent(app)).setup().get();
        WebView web = activity.findViewById(R.id.IMPRESSUM_WEB_VIEW);
        String url = app.getString(R.string.IMPRESSUM_URL);
        assertEquals(app.getString(R.string.IMPRESSUM_TITLE), activity.getTitle().toString());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's callbacks are invoked directly rather than by a real page load. While a
        // page is starting, the loading view is shown.
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LOADING_VIEW).getVisibility());
        client.onPageFinished(web, url);
        // Advancing the looper 100 ms after onPageFinished is enough for the loading view to be
        // hidden and the web view shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, activity.findViewById(R.id.LOADING_VIEW).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());

        // SslErrorHandler has no public constructor, so ReflectionHelpers builds one, and its
        // shadow can then record whether cancel or proceed was called.
        SslErrorHandler handler = ReflectionHelpers.callConstructor(SslErrorHandler.class);
        client.onReceivedSslError(web, handler, new SslError(SslError.SSL_EXPIRED, new SslCertificate("bank", "ca", "01.01.2020", "01.01.2021"), url));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(WalletErrorType.SSL_EXPIRED.getTextResId()),
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        // The dialog's button cancels the handler and never lets the page proceed, as the two
        // checks below show.
        dialog.findViewById(R.id.dialog_activate_button).performClick();
        assertTrue(shadowOf(handler).wasCancelCalled());
        assertFalse(shadowOf(handler).wasProceedCalled());
    }

    @Test
    public void whatsNewShowsTheNewsOfThisVersion() {
        WhatsNewActivity activity = Robolectric.buildActivity(WhatsNewActivity.class,
                WhatsNewActivity.Companion.createIntent(app)).setup().get();

        View bottom = activity.findViewById(R.id.bottomLayout);
        // The first text row of the bottom layout must hold the news string resource for the
        // current version.
        assertEquals(app.getString(R.string.objects_html_version_5_9_x),
                ((TextView) bottom.findViewById(R.id.image_row_first_text)).getText().toString());
    }

    @Test
    public void theTrackingSwitchesShowAndStoreTheConsent() throws Exception {
        // Analytics is switched on before the screen starts, so its switch starts checked.
        // Marketing starts unchecked.
        preferences.setAnalyticsSupportActivated(true);
        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class,
                TrackingActivity.Companion.createIntent(app)).setup().get();
        CompoundButton analytics = activity.findViewById(R.id.primarySwitch);
        CompoundButton marketing = activity.findViewById(R.id.secondarySwitch);
        assertTrue(analytics.isChecked());
        assertFalse(marketing.isChecked());

        // Each click toggles its switch, which turns marketing on and analytics off.
        marketing.performClick();
        analytics.performClick();
        // The stored values may change only after the clicks return, so this polls. It stops once
        // both values are as expected or after 100 tries of 20 ms (about two seconds), and then
        // the assertions decide.
        for (int i = 0; i < 100 && (!preferences.isMarketingSupportActivated() || preferences.isAnalyticsSupportActivated()); i++) {
            Thread.sleep(20);
        }
        assertTrue(preferences.isMarketingSupportActivated());
        assertFalse(preferences.isAnalyticsSupportActivated());
    }

    @Test
    public void aBankChoiceOpenWhileTheSystemReCreatesTheSettingsKeepsThemRunning() {
        ActivityController<SettingsWithFragmentActivity> controller = Robolectric.buildActivity(SettingsWithFragmentActivity.class,
                SettingsWithFragmentActivity.createIntent(app, "SettingsFragment")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Two banks with the same bank code but different names give the dialog a list to choose
        // from.
        settings.showBankSelection(List.of(new Bank("99999999", "Testbank", "TESTDEFFXXX", "https://99999999.banking.example", "1", "P", false),
                new Bank("99999999", "Testbank Nord", "TESTDEFFNRD", "https://99999999.banking.example", "2", "P", false)));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is shown in the settings fragment's child fragment manager under its log tag.
        assertNotNull(settings.getChildFragmentManager().findFragmentByTag(BankSelectionDialog.Companion.getLogTag()));

        // Recreating the activity while the dialog is open must bring the settings fragment back
        // in the container rather than end the screen.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof SettingsFragment);
    }
}
