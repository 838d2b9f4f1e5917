/*
 * Runs ChooseCardToOrderPresenter with a bank customer set up through BankCustomer and StandIns,
 * and records what the view is told as strings in events, which tests await by prefix. EngineSide
 * takes the place of the payment engine and keeps the cards handed to it. Restoring a girocard
 * needs a loaded card list, a confirmation, a TAN entered on the TAN screens and a retried
 * request, in that order.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import app.payment.remote.WalletInteractor;
import app.payments.AccountCard;
import app.payments.PaymentCard;
import app.tan2.TanIntents;

import config.AppConfig;

import de.belbenia.smartphone.android.module.telranor.ui.inputtan.InputTanActivity;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.ui.ordering.view.CardListActivity;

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

/** Choosing a card to order from the bank's cards (the card stand-in) and restoring a girocard from that choice. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCardToOrderPresenterTest {

    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    /**
     * Holds the cards from showPaymentCards in list order, so shown.get(0) is the first card, the
     * restorable one.
     */
    private final List<PaymentCard> shown = new ArrayList<>();
    /**
     * Records handed cards in handedCards; the restore test reads the first.
     */
    private final EngineSide engine = new EngineSide();

    private final ChooseCardToOrderPresenter.View2 view = new ChooseCardToOrderPresenter.View2() {
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError(int errorCode, WalletErrorType type, boolean retry) { events.add("error " + type + " retry=" + retry); }
        @Override public void showNoCards() { events.add("no cards"); }
        @Override public void showPaymentCards(List<? extends PaymentCard> cards) { shown.addAll(cards); events.add("cards " + cards.size()); }
        @Override public void startActivity2(Intent intent) { events.add("start " + intent.getComponent().getClassName()); }
        @Override public void onRestoreSuccess() { events.add("restored"); }
        @Override public void showOrderConfirmation(String transactionId, String authMode, String userId) { events.add("confirm " + transactionId + " " + authMode + " " + userId); }
        @Override public void showCardTypeError(int nameResourceId) { events.add("card type"); }
        @Override public void navigateToLogin() { events.add("login"); }
        @Override public Context context() { return app; }
    };

    @Before
    public void lockedDevice() {
        // Every test starts with a secure keyguard and the banking login marked as authorised in
        // preferences.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        new AppPreferencesDataSource(app).setAuthorizedWithBankingLogin(true);
    }

    @After
    public void logOut() {
        // Ends the customer's session, so the next test starts logged out.
        BankCustomer.loggedOut();
    }

    private ChooseCardToOrderPresenter presenter() {
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        return new ChooseCardToOrderPresenter(view, preferences, new WalletInteractor(AppConfig.getBridge(), preferences), engine);
    }

    private String restoreTheRestorableCard(ChooseCardToOrderPresenter presenter) throws InterruptedException {
        presenter.loadCards();
        // The customer's three cards must be listed before one can be restored, and restorable
        // cards come first.
        assertEquals("cards 3", events.await("cards"));
        presenter.restoreGirocard((AccountCard) shown.get(0));
        // The returned string is "confirm <transaction id> <auth mode> <user id>", as
        // showOrderConfirmation records it.
        return events.await("confirm");
    }

    private String tan(String confirm, boolean theRightTan) throws InterruptedException {
        // parts[1] is the transaction id, parts[2] the auth mode and parts[3] the user id;
        // createLoadTanIntent takes them as user, transaction, mode.
        String[] parts = confirm.split(" ");
        Intent result = TanScreens.enter(TanIntents.createLoadTanIntent(app, parts[3], parts[1], parts[2]), standIns.tans, theRightTan);
        // When no intent comes back from the TAN screens the method returns null; otherwise it
        // returns the second value of the parsed result.
        return result == null ? null : InputTanActivity.parseResult(result).getSecondValue();
    }

    @Test
    public void anUnsignedRestoreIsRefusedAndOnceSignedHandsTheRestoredCardToTheEngine() throws Exception {
        BankCustomer.loggedIn(app, standIns, "erika");
        ChooseCardToOrderPresenter presenter = presenter();
        String confirm = restoreTheRestorableCard(presenter);
        // Confirming before any TAN is entered is refused, without a retry offer.
        presenter.confirmGirocardOrder(confirm.split(" ")[1]);
        assertEquals("error CHOOSE_CARD_FAILED retry=false", events.await("error"));

        // Enters the right TAN for the confirmed transaction, after which the retry sends the last
        // request again.
        tan(confirm, true);
        presenter.retryLastRequest();
        events.await("restored");

        // After the restore, the bank lists no restorable girocard for erika and holds a token at
        // index 1 of her digital girocards.
        assertTrue(standIns.cards.restorableGirocards("erika").isEmpty());
        String token = standIns.cards.digitalGirocards("erika").get(1).get("tokenId").getAsString();
        AccountCard handed = (AccountCard) engine.handedCards.get(0);
        assertEquals(token, handed.getCardId());
        // The engine gets the restored card under the bank's token id, marked RESTORED, with the
        // IBAN the bank gave it.
        assertEquals(AccountCard.CardStatus.RESTORED, handed.getStatus());
        assertEquals("DE23999999990000202051", handed.getIban());
    }

    @Test
    public void withoutASessionTheLoginOpensAndWithoutCardsNothingCanBeChosen() throws Exception {
        BankCustomer.atTheBank(app);
        // Without a logged-in session, loading the girocards leads to the login.
        presenter().loadExistingGirocards();
        assertEquals("login", events.await("login"));

        BankCustomer.loggedIn(app, standIns, "otto");
        // otto has no cards at the bank, so nothing is offered.
        presenter().loadCards();
        assertEquals("no cards", events.await("no cards"));
    }

    @Test
    public void girocardProductsAloneLeadToTheCardListWithTheExistingCards() throws Exception {
        BankCustomer.loggedIn(app, standIns, "max");
        // max has only girocard products, so the presenter opens CardListActivity instead of
        // listing cards.
        presenter().loadCards();

        assertEquals("start " + CardListActivity.class.getName(), events.await("start"));
    }

    @Test
    public void cardNumbersKeepOnlyTheirLastFourDigits() {
        ChooseCardToOrderPresenter presenter = presenter();
        // Every character except the last four becomes '*', so ten digits give six stars; four or
        // fewer characters stay as they are, and null becomes an empty string.
        assertEquals("******7890", presenter.maskCardNumber("1234567890"));
        assertEquals("7890", presenter.maskCardNumber("7890"));
        assertEquals("12", presenter.maskCardNumber("12"));
        assertEquals("", presenter.maskCardNumber(null));
    }
}
