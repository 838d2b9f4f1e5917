/*
 * Drives the card list, girocard and credit card orders, and a girocard restore at an OKP bank
 * through ChooseCardToOrderPresenter and OrderDetailsPresenter, with the TAN step done on the web
 * TAN page. Both anonymous views turn each callback into a short string in the shared events list.
 * Each test waits for those strings with events.await and compares them. An order or restore
 * reports a transaction id, released() enters the TAN that standIns.okpCards holds for that id,
 * and only then is the matching confirm call made. Results are checked both in the view events and
 * in the per-customer card lists that okpCards keeps.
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
import app.payments.CreditCard;
import app.payments.GiroCard;
import app.payments.PaymentCard;

import com.google.gson.JsonObject;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.CardType;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.ui.ordering.view.CardListActivity;
import de.veltevan.android.module.networkingwallet.core.model.ProductOrderDetailsModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.EngineSide;
import testsupport.Events;
import testsupport.OkpCustomer;
import testsupport.StandIns;
import testsupport.WebTanScreen;

/** The card jobs at an OKP bank (the OKP card stand-in): the card list, orders and a restore, signed with the web TAN. */
@RunWith(RobolectricTestRunner.class)
public class OkpCardJobsTest {

    /**
     * The rule provides the bank-side services the tests read from: okpCards for TANs and stored
     * cards, and cas for sessions.
     */
    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    /**
     * Collects every card passed to showPaymentCards, in order, so a test can check the classes by
     * position and hand the first card to a restore.
     */
    private final List<PaymentCard> shown = new ArrayList<>();
    /**
     * Records in handedCards the cards the presenters pass to the payment engine; the restore test
     * reads them.
     */
    private final EngineSide engine = new EngineSide();
    /**
     * The girocard product that the order tests load and order.
     */
    private final GiroCard product = new GiroCard("4711", null, "Girokonto", "202051", "DE23999999990000202051", "Erika Mustermann", "");

    /**
     * Each callback of the card-choice screen becomes one event string whose first word is what
     * the tests wait for. For example, a list of three cards gives "cards 3" and a launched
     * activity gives "start <class>".
     */
    private final ChooseCardToOrderPresenter.View2 chooseView = new ChooseCardToOrderPresenter.View2() {
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError(int errorCode, WalletErrorType type, boolean retry) { events.add("error " + type); }
        @Override public void showNoCards() { events.add("no cards"); }
        @Override public void showPaymentCards(List<? extends PaymentCard> cards) { shown.addAll(cards); events.add("cards " + cards.size()); }
        // Records the target activity's class name, so a test can tell which screen would open
        // without launching it.
        @Override public void startActivity2(Intent intent) { events.add("start " + intent.getComponent().getClassName()); }
        @Override public void onRestoreSuccess() { events.add("restored"); }
        // Only the transaction id is recorded, and released() takes it from the second word.
        @Override public void showOrderConfirmation(String transactionId, String authMode, String userId) { events.add("confirm " + transactionId); }
        @Override public void showCardTypeError(int nameResourceId) { events.add("card type"); }
        @Override public void navigateToLogin() { events.add("login"); }
        @Override public Context context() { return app; }
    };

    /**
     * The order screen's callbacks become space-separated fields, so "ordered <id> <second factor>
     * <credentials>" can be split by index.
     */
    private final OrderDetailsPresenter.OrderDetailsView orderView = new OrderDetailsPresenter.OrderDetailsView() {
        @Override public void showProductDetails(ProductOrderDetailsModel details) { events.add("details " + details.getProductName() + " " + details.getDocuments().size()); }
        @Override public void showError(int errorCode, WalletErrorType errorMsg, boolean logout) { events.add("error " + errorMsg); }
        @Override public void onCardOrdered(String transactionID, String secondFactor, String credentials) { events.add("ordered " + transactionID + " " + secondFactor + " " + credentials); }
        @Override public void onCardConfirmed(String cardID, String tokenID, String cardName) { events.add("confirmed " + cardID + " " + tokenID + " " + cardName); }
        @Override public void showLoading() { }
        @Override public void hideProgress() { }
    };

    @Before
    public void lockedDevice() {
        // Before each test, the Robolectric keyguard reports a secure lock screen and the
        // preferences are marked as authorized with the banking login, so every flow starts from
        // that device state.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        new AppPreferencesDataSource(app).setAuthorizedWithBankingLogin(true);
    }

    private ChooseCardToOrderPresenter choose() {
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        // A new presenter, with its own preferences and WalletInteractor over the app-wide bridge,
        // is built on each call; the first test builds a second one after logging in a different
        // customer.
        return new ChooseCardToOrderPresenter(chooseView, preferences, new WalletInteractor(AppConfig.getBridge(), preferences), engine);
    }

    private OrderDetailsPresenter order() {
        // The third and fifth collaborators are null; the detail, order and confirm calls in these
        // tests run without them.
        return new OrderDetailsPresenter(orderView, new AppPreferencesDataSource(app), null, engine, null);
    }

    /** The TAN process id of an "ordered"/"confirm" event, released on the web TAN page with its TAN. */
    private String released(String event) throws Exception {
        // Splits "ordered <id> null null" or "confirm <id>" on spaces and takes index 1, the
        // transaction id, which at this bank is the TAN process id.
        String tanProcessId = event.split(" ")[1];
        // Enters on the web TAN page the TAN that okpCards holds for this process and requires the
        // page to report success; the confirm call that follows depends on this release.
        assertTrue(WebTanScreen.enter(tanProcessId, standIns.okpCards.tanFor(tanProcessId)).getFinishedSuccessful());
        return tanProcessId;
    }

    @Test
    public void theCardListShowsRestorableGirocardsAndCreditCardsOrElseTheExistingGirocards() throws Exception {
        OkpCustomer.loggedIn(app, standIns, "erika.beispiel");
        choose().loadCards();
        // Erika has three cards on offer, in this order: a restorable girocard (AccountCard), a
        // credit card, then a girocard product.
        assertEquals("cards 3", events.await("cards"));
        assertEquals(List.of(AccountCard.class, CreditCard.class, GiroCard.class),
                List.of(shown.get(0).getClass(), shown.get(1).getClass(), shown.get(2).getClass()));

        // Max has none of these, so the same call opens CardListActivity with the existing
        // girocards instead of showing a list.
        OkpCustomer.loggedIn(app, standIns, "max.muster");
        choose().loadCards();
        assertEquals("start " + CardListActivity.class.getName(), events.await("start"));
    }

    @Test
    public void aGirocardOrderReleasedWithTheWebTanIssuesTheCard() throws Exception {
        OkpCustomer.loggedIn(app, standIns, "erika.beispiel");
        OrderDetailsPresenter presenter = order();
        presenter.loadProductDetails(product);
        // The event carries the product name and the number of its documents, here two.
        assertEquals("details Digitale girocard 2", events.await("details"));

        presenter.orderGiroCard(product, null, app);
        String ordered = events.await("ordered");
        // At this bank no second factor and no user id come back, so both trailing fields are the
        // string "null".
        assertTrue(ordered, ordered.endsWith(" null null"));
        String tanProcessId = released(ordered);
        presenter.confirmGiroCardOrder(tanProcessId);

        String confirmed = events.await("confirmed");
        // Erika starts with one digital girocard (the last test still counts one), so index 1 is
        // the card this order created.
        JsonObject card = standIns.okpCards.cards("erika", "digitalGirocards").get(1);
        // The fields are the new card number, its token id, and the TAN process id in last place.
        assertEquals("confirmed " + card.get("cardNumberLong").getAsString() + " " + card.get("tokenId").getAsString()
                + " " + tanProcessId, confirmed);
    }

    @Test
    public void aCreditCardOrderReleasedWithTheWebTanGivesTheCardItsToken() throws Exception {
        OkpCustomer.loggedIn(app, standIns, "erika.beispiel");
        OrderDetailsPresenter presenter = order();
        presenter.orderCreditCard(new CreditCard("KK-ERIKA-1", "99999999", "4711001", "5232000000001234", CardType.MASTERCARD,
                "", "30.09.2028", "0.00", "images/mastercard.png"), app);
        String tanProcessId = released(events.await("ordered"));
        presenter.confirmCreditCardOrder(tanProcessId);

        // The double space means the view receives an empty token id; the token shows up only on
        // the card the OKP service stored, which is checked next.
        assertEquals("confirmed KK-ERIKA-1  " + tanProcessId, events.await("confirmed"));
        assertTrue(standIns.okpCards.cards("erika", "creditcards").get(0).has("tokenID"));
    }

    @Test
    public void aRestoreReleasedWithTheWebTanHandsTheRestoredCardToTheEngine() throws Exception {
        OkpCustomer.loggedIn(app, standIns, "erika.beispiel");
        ChooseCardToOrderPresenter presenter = choose();
        presenter.loadCards();
        events.await("cards");
        // The first shown card is the restorable AccountCard. restoreGirocard reports its
        // transaction id through showOrderConfirmation as "confirm <id>".
        presenter.restoreGirocard((AccountCard) shown.get(0));
        // released() returns the process id only after the web TAN page succeeds, so the confirm
        // runs on a released process.
        presenter.confirmGirocardOrder(released(events.await("confirm")));
        events.await("restored");

        // The restore empties the restorable list and adds a digital girocard at index 1, whose
        // token becomes the card id handed to the engine.
        assertTrue(standIns.okpCards.cards("erika", "restorableGirocards").isEmpty());
        AccountCard handed = (AccountCard) engine.handedCards.get(0);
        assertEquals(standIns.okpCards.cards("erika", "digitalGirocards").get(1).get("tokenId").getAsString(), handed.getCardId());
        assertEquals(AccountCard.CardStatus.RESTORED, handed.getStatus());
        assertEquals("DE23999999990000202051", handed.getIban());
    }

    @Test
    public void anOrderIsNotConfirmedBeforeItsTanProcessIsReleasedAndAnEndedSessionLeadsToTheLogin() throws Exception {
        OkpCustomer.loggedIn(app, standIns, "erika.beispiel");
        OrderDetailsPresenter presenter = order();
        presenter.orderGiroCard(product, null, app);
        // Confirms at once, without releasing the TAN process, so the bank refuses the order.
        presenter.confirmGiroCardOrder(events.await("ordered").split(" ")[1]);
        assertEquals("error ORDER_GIROCARD_FAILED", events.await("error"));
        // The refused confirm added nothing, so Erika still has only her original card.
        assertEquals(1, standIns.okpCards.cards("erika", "digitalGirocards").size());

        // Ending the session at the login service makes the next bank call fail, and the presenter
        // answers by navigating to the login.
        standIns.cas.endSessions("erika.beispiel");
        choose().loadExistingGirocards();
        assertEquals("login", events.await("login"));
    }
}
