package app.cookies;

import static org.junit.Assert.assertEquals;

import android.webkit.CookieManager;

import de.veltevan.appauthentication.authentication.models.CookieData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Writing the login cookies into the web view's cookie store, one after the other, before going on. */
@RunWith(RobolectricTestRunner.class)
public class CookieManagerExtensionsTest {

    @Test
    public void writesEachCookieBeforeReturning() {
        CookieManager cookies = CookieManager.getInstance();
        CookieManagerExtensionsKt.setCookiesSyncAll(cookies,
                new CookieData("https://bank.example/", "a=1"), new CookieData("https://bank.example/", "b=2"));
        assertEquals("a=1; b=2", cookies.getCookie("https://bank.example/"));
    }
}
