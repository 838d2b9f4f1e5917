/*
 * Tests for the web TAN screen, run against the webTan service of the StandIns rule, which opens a
 * TAN process that expects a given TAN. start launches TanProcessActivity with an intent from
 * TanProcessContract. submit plays the browser's part: it loads the page the web view loaded, then
 * posts the form, copying tanProcessID and redirectURI from the page's query string. follow hands
 * the answer's Location to the web view's client, and result parses what the activity set through
 * the same contract. A test therefore runs start, submit, follow, then result.
 */
package de.evtavo.android.vrwallet_module.ui.tan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.net.Uri;
import android.webkit.WebView;

import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;
import testsupport.WebTanScreen;

/** The web TAN of OKP banks: the portal's TAN page in the web view, ended by its redirect. */
@RunWith(RobolectricTestRunner.class)
public class TanProcessActivityTest {

    @Rule
    public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Redirects are not followed, so the 302 and its Location header reach the test and can be
     * passed to the web view. A following client would consume the redirect itself.
     */
    private final OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();

    @Before
    public void loggedInAtAnOkpBank() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        preferences.setAuthorizedWithBankingLogin(true);
        preferences.setMigrated(true);
        // The activity is started in this state: logged in, migrated, and with the bank's base URL
        // stored.
        preferences.setBaseUrl("https://99999999.banking.example");
    }

    private TanProcessActivity start(String transactionId) {
        return Robolectric.buildActivity(TanProcessActivity.class, new TanProcessContract().createIntent(app,
                new TanProcessContract.Request(300, transactionId, "0012345678", "mobileTAN"))).setup().get();
    }

    /** Sends the TAN page's form as the web view would, with the given button and TAN. */
    private Response submit(TanProcessActivity activity, String button, String tan) throws IOException {
        // The page address comes from the URL the web view last loaded. Its query string carries
        // the process id and the redirect target.
        Uri page = Uri.parse(shadowOf((WebView) activity.findViewById(R.id.tan_process_webview)).getLastLoadedUrl());
        try (Response shown = browser.newCall(new Request.Builder().url(page.toString()).build()).execute()) {
            // Checks that the served page really holds a TAN field before the form is posted.
            assertTrue(shown.body().string().contains("name=\"tan\""));
        }
        FormBody form = new FormBody.Builder()
                .add("tanProcessID", page.getQueryParameter("tanProcessID"))
                .add("redirectURI", page.getQueryParameter("redirectURI"))
                .add("tan", tan)
                .add(button, "")
                .build();
        // The form is posted to the page's address without its query string, since the ids now
        // travel in the body. The chosen button goes in as an empty field named after it.
        return browser.newCall(new Request.Builder().url(page.buildUpon().clearQuery().build().toString()).post(form).build()).execute();
    }

    /** Hands the page's redirect to the web view's client, as the web view does before following it. */
    private void follow(TanProcessActivity activity, String location) {
        WebView webView = activity.findViewById(R.id.tan_process_webview);
        WebTanScreen.follow(webView, location);
    }

    private TanProcessContract.Response result(TanProcessActivity activity) {
        return new TanProcessContract().parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    @Test
    public void theRightTanOnThePageReleasesTheProcessAndReturnsSuccess() throws IOException {
        String process = standIns.webTan.open("472913");
        TanProcessActivity activity = start(process);

        try (Response released = submit(activity, "release", "472913")) {
            // The right TAN answers with a 302 redirect, and following that redirect ends the
            // activity.
            assertEquals(302, released.code());
            follow(activity, released.header("Location"));
        }

        assertTrue(activity.isFinishing());
        assertTrue(result(activity).getFinishedSuccessful());
        assertEquals(process, result(activity).getTransactionId());
        // released returns TRUE after a release, FALSE after a cancel, and null while the process
        // is still undecided.
        assertEquals(Boolean.TRUE, standIns.webTan.released(process));
    }

    @Test
    public void aWrongTanShowsThePageAgainAndCancellingOrNoProcessEndsInFailure() throws IOException {
        String process = standIns.webTan.open("472913");
        TanProcessActivity activity = start(process);

        try (Response wrong = submit(activity, "release", "111111")) {
            // A wrong TAN shows the page again with status 200 and no redirect, so the activity
            // keeps running and nothing is decided yet.
            assertEquals(200, wrong.code());
            assertNull(wrong.header("Location"));
            assertTrue(wrong.body().string().contains("Die TAN ist falsch."));
        }
        assertFalse(activity.isFinishing());
        assertNull(standIns.webTan.released(process));

        try (Response cancelled = submit(activity, "cancel", "")) {
            follow(activity, cancelled.header("Location"));
        }
        assertTrue(activity.isFinishing());
        assertFalse(result(activity).getFinishedSuccessful());
        assertEquals(Boolean.FALSE, standIns.webTan.released(process));

        // A blank transaction id makes the activity finish at once with failure, before it loads
        // any page.
        TanProcessActivity withoutProcess = start(" ");
        assertTrue(withoutProcess.isFinishing());
        assertFalse(result(withoutProcess).getFinishedSuccessful());
        assertNull(shadowOf((WebView) withoutProcess.findViewById(R.id.tan_process_webview)).getLastLoadedUrl());
    }
}
