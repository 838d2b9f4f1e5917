package de.veltevan.android.module.networkingwallet.repositories.account;

import static org.junit.Assert.assertEquals;

import connection.ConnectionParameters;

import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import testsupport.LocalServer;

/** Logging out of the bank server (a local one), with the session cookie, unless the bank uses OKP. */
public class AccountRepoTest {

    private final LocalServer server = new LocalServer(200, "{}");

    @After
    public void stop() {
        server.close();
    }

    private AccountRepo repo(boolean okp) throws Exception {
        CookieManager cookies = new CookieManager();
        HttpCookie session = new HttpCookie("JSESSIONID", "s1");
        session.setPath("/");
        cookies.getCookieStore().add(new URI(server.url()), session);
        ConnectionParameters parameters = new ConnectionParameters(null, null);
        return new AccountRepo(okp, new ServiceConfiguration() {
            @Override public String getBuildType() { return "debug"; }
            @Override public String getPackageName() { return "app"; }
            @Override public String getBaseUrl() { return server.url(); }
            @Override public CookieManager getCookieManager() { return cookies; }
            @Override public ConnectionParameters getConnectionParameters() { return parameters; }
            @Override public String getAuthAppPackageName() { return "auth"; }
        });
    }

    @Test
    public void logsOutOfTheSession() throws Exception {
        repo(false).logout().test().awaitDone(20, TimeUnit.SECONDS).assertComplete();
        assertEquals(List.of("POST /json/abmelden "), server.requests);
        assertEquals("JSESSIONID=s1", server.headers.get(0).getFirst("Cookie"));
    }

    @Test
    public void okpBanksNeedNoLogoutCall() throws Exception {
        repo(true).logout().test().awaitDone(20, TimeUnit.SECONDS).assertComplete();
        assertEquals(List.of(), server.requests);
    }
}
