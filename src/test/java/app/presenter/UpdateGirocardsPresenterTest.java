/*
 * Runs the girocard update for app payment through UpdateGirocardsPresenter. Erika's girocard is
 * put on the engine, the presenter is built and told its view exists, and onUpdateConfirmed then
 * either asks the bank for a TAN-signed update or, with nothing to update, finishes at once. The
 * "documentSkipped" session flag on the shared bridge decides whether the presenter first shows
 * the terms document or the update screen. The preferences field is shared by the presenter and
 * the checks on the saved check state.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;

import app.payment.remote.WalletInteractor;
import app.payments.AccountCard;
import app.payments.PaymentCard;
import app.tan2.TanIntents;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel;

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

/** Updating the girocards on the device for app payment at the bank (the card stand-in), and what each answer leads to. */
@RunWith(RobolectricTestRunner.class)
public class UpdateGirocardsPresenterTest {

    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This one preferences instance is passed to the presenter and its interactor, and read back
     * for the check state.
     */
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
    private final Events events = new Events();
    private final EngineSide engine = new EngineSide();

    private final UpdateGirocardsPresenter.View view = new UpdateGirocardsPresenter.View() {
        @Override public void finishWithResult(int resultCode) { events.add("finish " + resultCode); }
        @Override public void showGirocardUpdate() { events.add("update screen"); }
        @Override public void showError(int errorCode, WalletErrorType errorType, boolean finishScreen) { events.add("error " + errorType); }
        @Override public void startConfirmation(String transactionId, String authMode, String userId) { events.add("confirm " + transactionId + " " + authMode + " " + userId); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showDocument(DocumentMetadataModel document) { events.add("document " + document.getName()); }
        @Override public void showSuccess() { events.add("success"); }
        @Override public void navigateToLogin() { events.add("login"); }
        @Override public Context getContext() { return app; }
    };

    @Before
    public void erikasGirocardIsOnTheLockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        preferences.setAuthorizedWithBankingLogin(true);
        // A girocard already on the device for account 202051; the update gives it app-payment
        // support.
        AccountCard card = new AccountCard("TOK-ERIKA-0", "ERIKA MUSTERMANN", null, "DE23999999990000202051", "12/2029",
                "672999999990100111111", "Erika Mustermann", null, "images/girocard.png");
        card.setAccountNumber("202051");
        // addCard puts the card into handedCards, so handedCards.get(0) in the tests is this card.
        engine.addCard(card);
        // With documentSkipped set, the presenter opens on the update screen; only the first test
        // removes the flag to see the document.
        AppConfig.getBridge().getSessionData().put("documentSkipped", true);
    }

    @After
    public void logOut() {
        BankCustomer.loggedOut();
        // The flag lives in the bridge's session data and is removed so it does not reach the next
        // test.
        AppConfig.getBridge().getSessionData().remove("documentSkipped");
    }

    private UpdateGirocardsPresenter presenter() {
        UpdateGirocardsPresenter presenter = new UpdateGirocardsPresenter(view, preferences,
                new WalletInteractor(AppConfig.getBridge(), preferences), engine, AppConfig.getBridge());
        // onViewCreated(true) starts the presenter, which shows either the document or the update
        // screen.
        presenter.onViewCreated(true);
        return presenter;
    }

    @Test
    public void anUpdateSignedWithItsTanGivesTheCardItsNewTokenForAppPayment() throws Exception {
        BankCustomer.loggedIn(app, standIns, "erika");
        AppConfig.getBridge().getSessionData().remove("documentSkipped");
        UpdateGirocardsPresenter presenter = presenter();
        // Without documentSkipped, the presenter shows the terms document first.
        assertEquals("document Bedingungen fuer die digitale girocard", events.await("document"));
        presenter.onUpdateConfirmed();
        String[] confirm = events.await("confirm").split(" ");
        // Signs the update by splitting the confirm event into the user id (index 3), transaction
        // id (1) and auth mode (2) for the TAN intent.
        TanScreens.enter(TanIntents.createLoadTanIntent(app, confirm[3], confirm[1], confirm[2]), standIns.tans, true);
        presenter.confirmGirocardOrder(confirm[1]);

        assertEquals("success", events.await("success"));
        // A signed update saves CHECKED_AND_CONFIRMED as the check state.
        assertEquals(AppPreferencesDataSource.CheckState.CHECKED_AND_CONFIRMED, preferences.getAppPaymentCardsCheckState());
        // The last card handed to the engine is the updated one; it now carries the token of
        // Erika's first digital girocard and supports app payment.
        PaymentCard updated = engine.handedCards.get(engine.handedCards.size() - 1);
        assertEquals(standIns.cards.digitalGirocards("erika").get(0).get("tokenId").getAsString(), updated.getCardId());
        assertTrue(updated.isSupportingAppPayment());
    }

    @Test
    public void anUnsignedConfirmationReturnsToTheUpdateAndAnExpiredSessionToTheLogin() throws Exception {
        BankCustomer.loggedIn(app, standIns, "erika");
        UpdateGirocardsPresenter presenter = presenter();
        events.await("update screen");
        presenter.onUpdateConfirmed();
        // Confirming without a TAN produces a second "update screen" event rather than an error.
        presenter.confirmGirocardOrder(events.await("confirm").split(" ")[1]);
        assertEquals("update screen", events.await("update screen"));

        BankCustomer.atTheBank(app);
        // Clearing the cookies drops the session while the customer stays at the bank, so the next
        // confirm leads to the login.
        AppConfig.getBridge().getCookieManager().getCookieStore().removeAll();
        presenter.confirmGirocardOrder("WH-1");
        assertEquals("login", events.await("login"));
    }

    @Test
    public void withNothingToUpdateConfirmingCompletesWithoutAskingTheBank() {
        // The only card on the engine already supports app payment, so there is nothing to update.
        engine.handedCards.get(0).setSupportingAppPayment(true);
        presenter().onUpdateConfirmed();

        // This test makes no login, and the events hold just the update screen and success, with
        // no confirm event.
        assertEquals(List.of("update screen", "success"), events);
        assertEquals(AppPreferencesDataSource.CheckState.CHECKED_AND_CONFIRMED, preferences.getAppPaymentCardsCheckState());
    }
}
