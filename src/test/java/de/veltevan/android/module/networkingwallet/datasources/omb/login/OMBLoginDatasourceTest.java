/*
 * Tests OMBLoginDatasource.meldeUserAn against the login service of the StandIns rule. With the
 * right PIN, the answer says two-factor login is needed, a mobile code is available, there are no
 * errors, and two TAN methods are offered. With a wrong PIN, the call fails with an exception
 * carrying the bank's message.
 */
package de.veltevan.android.module.networkingwallet.datasources.omb.login;

import connection.ConnectionParameters;

import de.veltevan.android.module.networkingwallet.core.model.Anmeldung2FARequestModel;
import de.veltevan.android.module.networkingwallet.core.model.TanVerfahren2FAModel;

import java.net.CookieManager;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandIns;

/** Logging in with NetKey and PIN at the bank's stand-in and mapping its answer. */
@RunWith(RobolectricTestRunner.class)
public class OMBLoginDatasourceTest {

    @Rule
    public final StandIns standIns = new StandIns();

    @Test
    public void aLoginGivesTheUsersTanMethodsAndAWrongPinFailsWithTheBanksMessage() {
        OMBLoginDatasource datasource = new OMBLoginDatasource("https://99999999.banking.example",
                new ConnectionParameters(null, null), new CookieManager());

        // test() subscribes a TestObserver and awaitDone waits up to 20 seconds. The predicate
        // then checks the flags, the missing errors and the exact TAN method list in one pass.
        datasource.meldeUserAn(new Anmeldung2FARequestModel("VR5678", "56789")).test().awaitDone(20, TimeUnit.SECONDS)
                .assertValue(model -> model.is2FANotwendig() && model.getMobileCodeVerfuegbar() && model.getErrors() == null
                        && List.of(new TanVerfahren2FAModel("SECUREGO", true, ""), new TanVerfahren2FAModel("SMARTTANPLUS", true, ""))
                                .equals(model.getTanVerfahren()));
        // The error message is compared exactly, in the format the datasource gives it.
        datasource.meldeUserAn(new Anmeldung2FARequestModel("VR5678", "00000")).test().awaitDone(20, TimeUnit.SECONDS)
                .assertError(error -> "FEHLER::1000::Anmeldedaten sind ung\u00fcltig.".equals(error.getMessage()));
    }
}
