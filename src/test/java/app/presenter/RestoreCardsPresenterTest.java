/*
 * Restores Erika's restorable girocards through RestoreCardsPresenter. The cards from the bank's
 * restorable list are set on the presenter and restored. The bank's confirmation request must then
 * be signed with a TAN before confirmGirocardOrder or retryPendingRestore hands the new cards to
 * the engine. navigateToConfirmation's event, "confirm <id> <auth mode> <account>", carries what
 * the TAN screen needs. The error test covers a missing login and an unreachable bank.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;

import app.payment.remote.WalletInteractor;
import app.payments.AccountCard;
import app.payments.PaymentCard;
import app.tan2.TanIntents;

import com.google.gson.JsonObject;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.BankCustomer;
import testsupport.EngineSide;
import testsupport.Events;
import testsupport.StandIns;
import testsupport.TanScreens;

/** Restoring the chosen girocards at the bank (the card stand-in): restore, TAN, confirm, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class RestoreCardsPresenterTest {

    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    private final EngineSide engine = new EngineSide();

    private final RestoreCardsPresenter.RestoreView view = new RestoreCardsPresenter.RestoreView() {
        @Override public void showError(int errorcode, WalletErrorType errorType, boolean isCdcvm) { events.add("error " + errorType); }
        @Override public void showCards(List<AccountCard> cards) { events.add("cards"); }
        @Override public void showAllRestored() { events.add("all restored"); }
        @Override public void showPartialRestore(int expected, int restored, boolean cdcvm) { events.add("partial"); }
        @Override public void showRestoreFailure() { events.add("failure"); }
        @Override public void showRestoreSuccess() { events.add("success"); }
        @Override public void hideLoading() { }
        @Override public void showLoading() { }
        @Override public void navigateToConfirmation(String transactionID, String usedAuthmode, String accountNumber) { events.add("confirm " + transactionID + " " + usedAuthmode + " " + accountNumber); }
        @Override public Context getContext() { return app; }
        // Runs the task at once on the calling thread, so presenter work meant for the UI thread
        // records its events without a looper.
        @Override public void runOnUiThread2(Runnable task) { task.run(); }
        @Override public void logout() { events.add("logout"); }
    };

    @Before
    public void lockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        new AppPreferencesDataSource(app).setAuthorizedWithBankingLogin(true);
    }

    @After
    public void logOut() {
        // Ends any login a test made, so the next test starts logged out.
        BankCustomer.loggedOut();
    }

    private RestoreCardsPresenter presenter() {
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        // A presenter is built fresh on each call, each with new preferences; the error test
        // builds a second one after changing the base URL.
        return new RestoreCardsPresenter(view, preferences, new WalletInteractor(AppConfig.getBridge(), preferences), engine);
    }

    /** Restores Erika's restorable cards as the restore screen lists them; answers the confirmation's event. */
    private String restoreErikasCards(RestoreCardsPresenter presenter) throws InterruptedException {
        ArrayList<AccountCard> cards = new ArrayList<>();
        // Builds one AccountCard per entry in Erika's restorable list, keeping the bank's order
        // and taking each field from the card's JSON.
        for (JsonObject card : standIns.cards.restorableGirocards("erika")) {
            cards.add(new AccountCard(card.get("tokenId").getAsString(), card.get("imprintNameFirst").getAsString(), null,
                    card.get("iban").getAsString(), card.get("expiryDate").getAsString(), card.get("cardNumberLong").getAsString(),
                    card.get("accountOwnerName").getAsString(), null, card.get("cardImageUrl").getAsString()));
        }
        // setCards answers with the "cards" event, which is awaited before the restore starts.
        presenter.setCards(cards);
        events.await("cards");
        // Restores every listed card with CDCVM as the verification method; the presenter answers
        // with a "confirm" event for the TAN step.
        presenter.restoreCards(cards, null, "21.47.1", PaymentCard.AuthenticationMethod.CDCVM.getSystemValue());
        return events.await("confirm");
    }

    private boolean signed(String confirm, boolean theRightTan) throws InterruptedException {
        String[] parts = confirm.split(" ");
        // The TAN intent takes the user id at index 3, the transaction id at 1 and the auth mode
        // at 2. A non-null result intent means the TAN was accepted.
        return TanScreens.enter(TanIntents.createLoadTanIntent(app, parts[3], parts[1], parts[2]), standIns.tans, theRightTan) != null;
    }

    @Test
    public void aConfirmationWithoutOrWithAWrongTanIsRefusedAndOnceSignedTheCardsAreHandedToTheEngine() throws Exception {
        BankCustomer.loggedIn(app, standIns, "erika");
        RestoreCardsPresenter presenter = presenter();
        String confirm = restoreErikasCards(presenter);
        // A confirm made before any TAN is entered is refused.
        presenter.confirmGirocardOrder(confirm.split(" ")[1]);
        assertEquals("error RESTORE_UNSUCCESSFUL", events.await("error"));

        assertFalse(signed(confirm, false));
        // retryPendingRestore tries the pending restore again without being given the transaction
        // id.
        presenter.retryPendingRestore();
        assertEquals("error RESTORE_UNSUCCESSFUL", events.await("error"));
        // Neither refused attempt handed a card to the engine.
        assertEquals(0, engine.handedCards.size());

        signed(confirm, true);
        presenter.retryPendingRestore();
        assertEquals("all restored", events.await("all restored"));
        // The engine gets the token of the new digital girocard at index 1 as its card id, and the
        // bank stores "1" as that card's methodOfVerification.
        assertEquals(standIns.cards.digitalGirocards("erika").get(1).get("tokenId").getAsString(), engine.handedCards.get(0).getCardId());
        assertEquals("1", standIns.cards.digitalGirocards("erika").get(1).get("methodOfVerification").getAsString());
    }

    @Test
    public void anExpiredSessionLogsOutAndABankOutOfReachShowsTheRestoreError() throws Exception {
        // The customer is at the bank but not logged in, so confirming meets an expired session
        // and the presenter logs out.
        BankCustomer.atTheBank(app);
        presenter().confirmGirocardOrder("WH-1");
        assertEquals("logout", events.await("logout"));

        // With the base URL set to a local address the bank cannot be reached at, the same confirm
        // ends in the restore error instead.
        new AppPreferencesDataSource(app).setBaseUrl("http://localhost:1");
        presenter().confirmGirocardOrder("WH-1");
        assertEquals("error RESTORE_UNSUCCESSFUL", events.await("error"));
    }
}
