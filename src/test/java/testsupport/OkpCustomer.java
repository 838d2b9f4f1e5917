package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.ui.login.cas.CASLoginActivity;
import de.evtavo.android.vrwallet_module.ui.login.cas.TokenDatabase;
import de.veltevan.android.module.networkingwallet.core.model.AppTokensModel;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * A customer of the test bank as an OKP bank (stubs/standin/cas.json), logged in as the app logs
 * in again after an earlier CAS sign-in: the CAS refresh token in the app's token storage, and
 * CASLoginActivity refreshing it and exchanging the CAS tokens for the OKP tokens that the portal
 * APIs send.
 */
public final class OkpCustomer {

    private OkpCustomer() {
    }

    /** Logs the CAS user in at the test bank, online; returns once the OKP tokens are stored. */
    public static void loggedIn(Application app, StandIns standIns, String user) throws Exception {
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        preferences.setMigrated(true);
        preferences.setBaseUrl(BankCustomer.BASE_URL);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        TokenDatabase database = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> TokenDatabase.Companion.create(app, "geheim1", null, continuation));
        String refreshToken = standIns.cas.issueRefreshToken(user, "vrwallet-app", "99999999.banking.example");
        database.tokenDao().saveAppTokens(new AppTokensModel("id", refreshToken, "okp", "okp"));
        // After the tokens the login loads the owner and hands it to the payment engine, which
        // does not run here: its stop is what the main thread's answer throws past its observer.
        List<Throwable> undelivered = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        ActivityController<CASLoginActivity> login = Robolectric.buildActivity(CASLoginActivity.class,
                CASLoginActivity.Companion.createIntent(app)).setup();
        for (int i = 0; i < 200 && (undelivered.isEmpty() || !user.equals(standIns.cas.userOf(okpAccessToken(database)))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        login.pause().stop().destroy();
        RxJavaPlugins.setErrorHandler(null);
        database.close();
        assertEquals(EngineSide.STOP, undelivered.get(0).getMessage());
    }

    private static String okpAccessToken(TokenDatabase database) {
        AppTokensModel tokens = database.tokenDao().getAppTokens();
        return tokens == null ? null : tokens.getOkpAccessToken();
    }
}
