/*
 * Tests OMBGirocardDatasource against the card service of the StandIns rule. The datasource helper
 * opens a session for a user and puts its cookie into a CookieManager under the base URL, so every
 * call is made as that user. The first test maps the card list. The second runs the restore flow
 * in its required order: restoreGirocards returns a transaction id, the TAN is entered for it, and
 * only then does confirmRestoreGirocards return one result per card, with that card's errors.
 */
package de.veltevan.android.module.networkingwallet.datasources.omb.girocard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;

import app.tan2.TanIntents;

import connection.ConnectionParameters;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.veltevan.android.module.networkingwallet.core.model.ErrorResponseModel;
import de.veltevan.android.module.networkingwallet.core.model.ExistingGirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.RestoreConfirmationModel;
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.StatusMessageModel;

import java.net.CookieManager;
import java.net.URI;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.BankCustomer;
import testsupport.StandIns;
import testsupport.TanScreens;

/** Girocard calls to the bank's card service (the card stand-in): its answers mapped into the app's models. */
@RunWith(RobolectricTestRunner.class)
public class OMBGirocardDatasourceTest {

    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();

    private OMBGirocardDatasource datasource(String user) throws Exception {
        CookieManager cookies = new CookieManager();
        // The session's Set-Cookie value is stored for the base URL with path "/", so the cookie
        // goes with every request under it.
        cookies.put(URI.create(BankCustomer.BASE_URL + "/"), Map.of("Set-Cookie", List.of(standIns.sessions.open(user))));
        return new OMBGirocardDatasource(BankCustomer.BASE_URL, new ConnectionParameters(null, null), cookies);
    }

    /**
     * Only the token id and the long card number vary. The device and account fields are the same
     * for every card.
     */
    private static RestoreGirocardModel card(String tokenId, String cardNumberLong) {
        return new RestoreGirocardModel(tokenId, cardNumberLong, "push-token", "client-1", "android-id-1", "35",
                "Robolectric (robolectric)", "robolectric", false, "1", "21.47.1", "DE23999999990000202051", "Erika Mustermann");
    }

    @Test
    public void listsTheExistingGirocards() throws Exception {
        // blockingGet waits for the Single and returns the single mapped card list, compared with
        // equals.
        assertEquals(List.of(new ExistingGirocardModel("MAX MUSTER", "", "DE75999999990000303062", "06/2029", "9876543210",
                        "672999999990100987654", "T1-303062", "T2-303062")),
                datasource("max").getExistingGirocards().blockingGet());
    }

    @Test
    public void aConfirmedRestoreReportsEachCardsErrors() throws Exception {
        // TAN screens need the same device and login state as the app, plus the bank setup done by
        // BankCustomer.atTheBank.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        new AppPreferencesDataSource(app).setAuthorizedWithBankingLogin(true);
        BankCustomer.atTheBank(app);
        OMBGirocardDatasource datasource = datasource("erika");
        // The second card's number is not known to the card service, and the confirmation below
        // shows the error it gets.
        String transactionId = datasource.restoreGirocards(new RestoreGirocardRequestModel(List.of(
                card("TOK-ERIKA-1", "672999999990200765432"), card("TOK-FREMD", "672999999990200000000")), null))
                .blockingGet().getTransactionID();

        // The TAN is entered for the restore's transaction before the confirmation, which depends
        // on it.
        TanScreens.enter(TanIntents.createLoadTanIntent(app, "erika", transactionId, "ITAN"), standIns.tans, true);
        List<RestoreConfirmationModel> confirmations = datasource.confirmRestoreGirocards(transactionId).blockingGet();
        // The restored card's new token is read from the user's digital girocards at index 1,
        // after the restore.
        String token = standIns.cards.digitalGirocards("erika").get(1).get("tokenId").getAsString();
        // A restored card carries its data and an empty error list. The unknown card comes back
        // with empty fields and one status message.
        assertEquals(List.of(
                new RestoreConfirmationModel(token, "672999999990200765432", "672999999990200765432", "99999999", "12/2029", "202051",
                        "/images/girocard.png", new ErrorResponseModel(List.of())),
                new RestoreConfirmationModel("", "672999999990200000000", "", "", "", "", "", new ErrorResponseModel(
                        List.of(new StatusMessageModel("Die Karte kann nicht wiederhergestellt werden.", "Wiederherstellung: Karte unbekannt", true, false))))),
                confirmations);
    }
}
