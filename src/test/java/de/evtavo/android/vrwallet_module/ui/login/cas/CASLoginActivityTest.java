/*
 * Exercises the CAS login screen against a local bank setup under Robolectric. Each test starts
 * the activity with start(), waits with await for the sign-in web view, and submits the page's
 * form through a plain HTTP client. It then hands the resulting redirect to the web view with
 * follow, so the screen can finish the token exchange. Stored tokens are read back from a token
 * database created before each test, and every started screen, that database and the global Rx
 * error handler are torn down after it.
 */
package de.evtavo.android.vrwallet_module.ui.login.cas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;


import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.veltevan.android.module.networkingwallet.core.model.AppTokensModel;
import de.veltevan.android.module.networkingwallet.core.model.LoginFailureReason;

import java.io.IOException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import login.CasLoginModels.LoginResponse2;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import testsupport.EngineSide;
import testsupport.StandIns;
import testsupport.WebTanScreen;

/** The OKP login: CAS sign-in on the web page, OKP token exchange, tokens kept for the next login. */
@RunWith(RobolectricTestRunner.class)
public class CASLoginActivityTest {

    private static final String BANK = "https://99999999.banking.example";

    @Rule
    public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Redirects are not followed, so a test sees the 302 and its Location header and passes the
     * redirect to the web view itself.
     */
    private final OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
    /**
     * Created in the setup method and closed in the teardown, so every test gets its own token
     * database.
     */
    private TokenDatabase database;
    /**
     * Every controller created by start() is kept here, so the teardown can destroy each screen a
     * test opened.
     */
    private final List<ActivityController<CASLoginActivity>> started = new ArrayList<>();
    /** What the main thread's answers throw past their observers: the payment engine's stop. */
    private final List<Throwable> undelivered = new CopyOnWriteArrayList<>();

    @Before
    public void onlineAtAnOkpBankWithTokenDatabase() throws InterruptedException {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        setOnline(true);
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        preferences.setMigrated(true);
        preferences.setBaseUrl(BANK);
        RxJavaPlugins.setErrorHandler(undelivered::add);
        database = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> TokenDatabase.Companion.create(app, "geheim1", null, continuation));
    }

    @After
    public void closeUp() {
        // Screens are destroyed before the database is closed. The global Rx handler is then reset
        // so it does not reach other test classes, and every collected error must carry the
        // engine's stop message.
        started.forEach(controller -> controller.pause().stop().destroy());
        database.close();
        RxJavaPlugins.setErrorHandler(null);
        undelivered.forEach(stop -> assertEquals(EngineSide.STOP, stop.getMessage()));
    }

    private CASLoginActivity start() {
        started.add(Robolectric.buildActivity(CASLoginActivity.class, CASLoginActivity.Companion.createIntent(app)).setup());
        return started.get(started.size() - 1).get();
    }

    /**
     * Offline means the active network is still present but its capabilities lack
     * NET_CAPABILITY_INTERNET.
     */
    private void setOnline(boolean online) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * Calls value up to 200 times, idling the main looper and sleeping 50 ms between calls, and
     * returns the first non-null result. After about ten seconds without one it returns null,
     * which callers check with assertNotNull.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        T result = null;
        for (int i = 0; i < 200 && (result = value.call()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result;
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The sign-in dialog's web view once it has loaded the sign-in page. */
    private WebView signInPage(CASLoginActivity activity) throws Exception {
        // Returns null while the dialog fragment, its view, the web view or a loaded URL is
        // missing, so await keeps polling.
        return await(() -> {
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("CASLoginDialogFragment");
            WebView webView = dialog == null || dialog.getView() == null ? null : findWebView(dialog.getView());
            return webView == null || shadowOf(webView).getLastLoadedUrl() == null ? null : webView;
        });
    }

    /** Sends the sign-in form that the page shows (its hidden fields carry the page's query). */
    private Response submit(WebView webView, String username, String password, String button) throws IOException {
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        // Loads the page first and checks that it contains a password field, so the form posted
        // below is the sign-in form.
        try (Response shown = browser.newCall(new Request.Builder().url(page.toString()).build()).execute()) {
            assertTrue(shown.body().string().contains("name=\"password\""));
        }
        FormBody.Builder form = new FormBody.Builder();
        // The page's query parameters become form fields. For a page loaded with ?a=1&b=2, the
        // post goes to the same path without the query and carries a=1, b=2, username, password
        // and the pressed button's name with an empty value.
        for (String name : page.getQueryParameterNames()) {
            form.add(name, page.getQueryParameter(name));
        }
        form.add("username", username).add("password", password).add(button, "");
        return browser.newCall(new Request.Builder().url(page.buildUpon().clearQuery().build().toString())
                .post(form.build()).build()).execute();
    }

    /** Hands the page's redirect to the web view's client, as the web view does before following it. */
    private static void follow(WebView webView, String location) {
        WebTanScreen.follow(webView, location);
    }

    private AppTokensModel storedTokens() {
        return database.tokenDao().getAppTokens();
    }

    private static LoginFailureReason reason(CASLoginActivity activity) {
        // Casts the result to LoginFailure, so it is only valid for screens that ended with a
        // failed login.
        LoginResponse2 result = (LoginResponse2) shadowOf(activity).getResultIntent().getSerializableExtra("EXTRA_LOGIN_RESULT");
        return ((LoginResponse2.LoginFailure) result).getReason();
    }

    @Test
    public void signingInOnThePageStoresTheTokensAndTheNextLoginRefreshesThemWithoutIt() throws Exception {
        WebView page = signInPage(start());

        try (Response signedIn = submit(page, "max.muster", "geheim123", "login")) {
            // The sign-in answers with a redirect to the app's OAuth callback carrying an
            // authorization code; following it starts the token exchange.
            assertEquals(302, signedIn.code());
            assertTrue(signedIn.header("Location").startsWith("com.example.vrwallet.cas:/oauth2redirect?code="));
            follow(page, signedIn.header("Location"));
        }

        AppTokensModel tokens = await(this::storedTokens);
        assertNotNull(tokens);
        // standIns.cas.userOf maps a token back to its user, so each stored token is checked to
        // belong to the account that signed in.
        assertEquals("max.muster", standIns.cas.userOf(tokens.getCasRefreshToken()));
        assertEquals("max.muster", standIns.cas.userOf(tokens.getOkpAccessToken()));
        assertEquals("max.muster", standIns.cas.userOf(tokens.getOkpRefreshToken()));

        CASLoginActivity next = start();
        // The second login counts as done once the stored CAS refresh token differs from the first
        // one.
        AppTokensModel refreshed = await(() -> {
            AppTokensModel now = storedTokens();
            return now != null && !now.getCasRefreshToken().equals(tokens.getCasRefreshToken()) ? now : null;
        });
        assertNotNull(refreshed);
        // No sign-in dialog was opened, and the old refresh token no longer maps to a user, so it
        // was replaced rather than reused.
        assertNull(next.getSupportFragmentManager().findFragmentByTag("CASLoginDialogFragment"));
        assertNull(standIns.cas.userOf(tokens.getCasRefreshToken()));
        assertEquals("max.muster", standIns.cas.userOf(refreshed.getCasRefreshToken()));
        assertNotEquals(tokens.getOkpAccessToken(), refreshed.getOkpAccessToken());
        assertEquals("max.muster", standIns.cas.userOf(refreshed.getOkpAccessToken()));
    }

    @Test
    public void offlineItFailsAtOnceAndARefusedRefreshTokenOpensThePageWhereAWrongPinStaysUntilCancelled() throws Exception {
        String refreshToken = standIns.cas.issueRefreshToken("max.muster", "vrwallet-app", "99999999.banking.example");
        // Saves a valid refresh token first, so the offline start has tokens it could try to
        // refresh.
        database.tokenDao().saveAppTokens(new AppTokensModel("id", refreshToken, "okp", "okp"));
        setOnline(false);
        CASLoginActivity offline = start();
        // Offline, the screen sets its result without showing a page, and the stored refresh token
        // is kept.
        assertNotNull(await(() -> shadowOf(offline).getResultIntent()));
        assertEquals(LoginFailureReason.NETWORK_FAILED, reason(offline));
        assertEquals(refreshToken, storedTokens().getCasRefreshToken());

        setOnline(true);
        // Ending the user's sessions makes the stored refresh token refused, so the screen falls
        // back to the sign-in page.
        standIns.cas.endSessions("max.muster");
        CASLoginActivity activity = start();
        WebView page = signInPage(activity);
        assertNotNull(page);

        try (Response wrongPin = submit(page, "max.muster", "geheim124", "login")) {
            // A wrong PIN returns the page again with status 200 and an error message instead of a
            // redirect, and the screen stays open.
            assertEquals(200, wrongPin.code());
            assertNull(wrongPin.header("Location"));
            assertTrue(wrongPin.body().string().contains("Anmeldename oder PIN ist falsch."));
        }
        assertFalse(activity.isFinishing());

        try (Response cancelled = submit(page, "", "", "cancel")) {
            // Cancelling still redirects to the callback; following it ends the screen with
            // USER_CANCELLED and clears the stored CAS refresh token.
            follow(page, cancelled.header("Location"));
        }
        assertNotNull(await(() -> activity.isFinishing() ? true : null));
        assertEquals(LoginFailureReason.USER_CANCELLED, reason(activity));
        assertNull(storedTokens().getCasRefreshToken());
    }
}
