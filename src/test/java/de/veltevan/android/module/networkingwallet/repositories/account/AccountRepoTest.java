/*
 * Checks that AccountRepo.logout ends the user's server session only when the repo is built with
 * okp set to false. Each repo is prepared by logging user VR1234 in through OMBLoginDatasource
 * against BANK. The login and the repo's ServiceConfiguration share one CookieManager and one
 * ConnectionParameters, so the logout can send the session cookie that the login stored.
 */
package de.veltevan.android.module.networkingwallet.repositories.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import connection.ConnectionParameters;

import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FARequestModel;
import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration;
import de.veltevan.android.module.networkingwallet.datasources.omb.login.OMBLoginDatasource;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandIns;

/** Logging out of the bank session at the bank's stand-in, unless the bank uses OKP. */
@RunWith(RobolectricTestRunner.class)
public class AccountRepoTest {

    private static final String BANK = "https://99999999.banking.example";

    @Rule
    public final StandIns standIns = new StandIns();

    private final CookieManager cookies = new CookieManager();
    private final ConnectionParameters parameters = new ConnectionParameters(null, null);

    /**
     * Logs in first and waits up to 20 seconds for completion, so a session exists before the repo
     * is made; the anonymous configuration then gives the repo the same cookies and base URL that
     * the login used.
     */
    private AccountRepo loggedIn(boolean okp) {
        new OMBLoginDatasource(BANK, parameters, cookies).meldeUserAn(new Anmeldung2FARequestModel("VR1234", "12345"))
                .test().awaitDone(20, TimeUnit.SECONDS).assertComplete();
        return new AccountRepo(okp, new ServiceConfiguration() {
            @Override public String getBuildType() { return "release"; }
            @Override public String getPackageName() { return "app"; }
            @Override public String getBaseUrl() { return BANK; }
            @Override public CookieManager getCookieManager() { return cookies; }
            @Override public ConnectionParameters getConnectionParameters() { return parameters; }
            @Override public String getAuthAppPackageName() { return "auth"; }
        });
    }

    @Test
    public void logsOutOfTheSessionUnlessTheBankUsesOkp() {
        // With okp true the logout still completes, but the session recorded by standIns.omb stays
        // open. With false, the second login's session is gone afterwards.
        loggedIn(true).logout().test().awaitDone(20, TimeUnit.SECONDS).assertComplete();
        assertTrue(standIns.omb.hasSession("VR1234"));

        loggedIn(false).logout().test().awaitDone(20, TimeUnit.SECONDS).assertComplete();
        assertFalse(standIns.omb.hasSession("VR1234"));
    }
}
