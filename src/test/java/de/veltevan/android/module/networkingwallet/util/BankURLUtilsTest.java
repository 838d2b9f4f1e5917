/*
 * Checks how BankURLUtils.getBaseUrlFrom turns an entered bank code and a build type into a base
 * URL, and that isValidBank succeeds only when a URL comes out.
 */
package de.veltevan.android.module.networkingwallet.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Building the bank server's URL from the bank code (and, outside release builds, a prefix). */
public class BankURLUtilsTest {

    private static String url(String blz, String buildType) {
        return BankURLUtils.INSTANCE.getBaseUrlFrom(blz, buildType);
    }

    @Test
    public void releaseBuildsAlwaysUseTheProductiveServer() {
        // Release builds trim the code and put it into the productive host as it is, even when it
        // carries a prefix such as "ip:".
        assertEquals("https://12345678.banking-app.example/banking-private/", url(" 12345678 ", "release"));
        assertEquals("https://ip:1#2#3#4.banking-app.example/banking-private/", url("ip:1#2#3#4", "release"));
    }

    @Test
    public void otherBuildsPickTheServerByPrefix() {
        assertEquals("https://12345678.web.bank.example/banking-private/", url("12345678", "debug"));
        assertEquals("https://12345678.banking-app.example/banking-private/", url("p:12345678", "debug"));
        assertEquals("http://10.0.2.2:8080/banking-private/", url("ip:10.0.2.2#8080#a#b", "debug"));
        // Too few parts for a local server: the value comes back as it is.
        assertEquals("10.0.2.2#8080", url("ip:10.0.2.2#8080", "debug"));
        assertEquals("https://x:1.web.bank.example/banking-private/", url("x:1", "debug"));
    }

    @Test
    public void aBankCodeIsValidOnlyWhenItGivesAUrl() {
        // The two-part ip value, which gives no URL, makes isValidBank fail with
        // IllegalArgumentException.
        assertEquals(true, BankURLUtils.INSTANCE.isValidBank("12345678", "release").blockingGet());
        BankURLUtils.INSTANCE.isValidBank("ip:10.0.2.2#8080", "debug").test()
                .assertError(IllegalArgumentException.class);
    }
}
