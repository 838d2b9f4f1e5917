package testsupport;

import android.app.Application;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * A customer of the test bank (stubs/standin/banks.json, 99999999) behind the OMB login, as the
 * login leaves the app: the bank's base URL stored by bank selection, the bank session's cookie in
 * the app's cookie manager, and the login's session data (TAN method and user id).
 */
public final class BankCustomer {

    public static final String BASE_URL = "https://99999999.banking.example";

    private BankCustomer() {
    }

    /** The app at the test bank with no session. */
    public static void atTheBank(Application app) {
        new AppPreferencesDataSource(app).setBaseUrl(BASE_URL);
        new AppPreferencesDataSource(app).setMigrated(false);
    }

    /** The app at the test bank with a session of the user, who signs with the TAN method ITAN. */
    public static void loggedIn(Application app, StandIns standIns, String user) {
        atTheBank(app);
        try {
            AppConfig.getBridge().getCookieManager().put(URI.create(BASE_URL + "/"),
                    Map.of("Set-Cookie", List.of(standIns.sessions.open(user))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, Object> session = AppConfig.getBridge().getSessionData();
        session.put("used_authmode", "ITAN");
        session.put("nutzerkennung", user);
    }

    /** Clears the login's session data, which the application holds for the whole process. */
    public static void loggedOut() {
        Map<String, Object> session = AppConfig.getBridge().getSessionData();
        session.remove("used_authmode");
        session.remove("nutzerkennung");
    }
}
