/*
 * Runs a girocard order and a credit card order through OrderDetailsPresenter against the bank,
 * signing each with a TAN on the TAN screen. The test then deletes the ordered credit card again
 * through CardDetailsPresenter. Erika is logged in before each test and logged out after it. tan()
 * rebuilds the TAN screen intent from the fields of an "ordered" event and returns its result
 * intent. InputTanActivity.parseResult then yields the transaction id that the confirm call takes.
 * Failure paths check that an unsigned or wrongly signed order is refused and that an unknown
 * product ends the session.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;

import app.payment.remote.WalletInteractor;
import app.payments.CreditCard;
import app.payments.GiroCard;
import app.tan2.TanIntents;
import app.ui.UiHelper;

import carddetails.presenter.CardDetailsPresenter;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import config.AppConfig;

import de.belbenia.smartphone.android.module.telranor.ui.inputtan.InputTanActivity;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.CardType;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.veltevan.android.module.networkingwallet.core.model.ProductOrderDetailsModel;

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

/** Ordering a girocard and a credit card at the bank (the card stand-in): details, order, TAN, confirm. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsPresenterTest {

    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    private final EngineSide engine = new EngineSide();
    private final GiroCard product = new GiroCard("GC-DIGITAL", null, "Girokonto", "202051", "DE23999999990000202051", "Erika Mustermann", "");

    private final OrderDetailsPresenter.OrderDetailsView view = new OrderDetailsPresenter.OrderDetailsView() {
        @Override public void showProductDetails(ProductOrderDetailsModel details) { events.add("details " + details.getProductName() + " " + details.getDocuments().size()); }
        // The logout flag is part of the event, so a test can tell a recoverable error from one
        // that ends the session.
        @Override public void showError(int errorCode, WalletErrorType errorMsg, boolean logout) { events.add("error " + errorMsg + " logout=" + logout); }
        @Override public void onCardOrdered(String transactionID, String secondFactor, String credentials) { events.add("ordered " + transactionID + " " + secondFactor + " " + credentials); }
        @Override public void onCardConfirmed(String cardID, String tokenID, String cardName) { events.add("confirmed " + cardID + " " + tokenID + " " + cardName); }
        @Override public void showLoading() { }
        @Override public void hideProgress() { }
    };

    /**
     * Only deletion success, session expiry and errors are recorded; the other callbacks do
     * nothing.
     */
    private final CardDetailsPresenter.cardDetailsView details = new CardDetailsPresenter.cardDetailsView() {
        @Override public void onSuccess() { events.add("deleted"); }
        @Override public void hideProgress() { }
        @Override public void showProgress() { }
        @Override public void onSessionExpired() { events.add("login"); }
        @Override public void showTerminationConfirmation(String transactionId, String authMode, String userId) { }
        @Override public void showErrorMessage(int messageResId, WalletErrorType errorType, boolean forceFinish) { events.add("error " + errorType); }
        @Override public void showVerificationMethodChanged(int nameResourceId) { }
        @Override public void showDeactivatedCardWarning() { }
    };

    @Before
    public void erikaIsLoggedInOnALockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        new AppPreferencesDataSource(app).setAuthorizedWithBankingLogin(true);
        BankCustomer.loggedIn(app, standIns, "erika");
    }

    @After
    public void logOut() {
        // Ends the login made in @Before so it does not carry into the next test.
        BankCustomer.loggedOut();
    }

    private OrderDetailsPresenter presenter() {
        // As in the OKP tests, the third and fifth collaborators are null.
        return new OrderDetailsPresenter(view, new AppPreferencesDataSource(app), null, engine, null);
    }

    private Intent tan(String ordered, boolean theRightTan) throws InterruptedException {
        // An event such as "ordered <id> ITAN erika" splits into the transaction id at index 1,
        // the auth mode at 2 and the user id at 3.
        String[] parts = ordered.split(" ");
        // createLoadTanIntent takes the user id, transaction id and auth mode in that order, hence
        // indexes 3, 1, 2. With theRightTan false the result is null, as the last test asserts.
        return TanScreens.enter(TanIntents.createLoadTanIntent(app, parts[3], parts[1], parts[2]), standIns.tans, theRightTan);
    }

    @Test
    public void aGirocardOrderSignedWithItsTanIssuesTheCard() throws Exception {
        OrderDetailsPresenter presenter = presenter();
        presenter.loadProductDetails(product);
        assertEquals("details Digitale girocard 2", events.await("details"));

        presenter.orderGiroCard(product, null, app);
        String ordered = events.await("ordered");
        // The bank asks for an ITAN and names erika as the user, the two fields tan() needs.
        assertTrue(ordered, ordered.endsWith(" ITAN erika"));
        // The second value of the parsed TAN result is the transaction id used to confirm.
        String transactionId = InputTanActivity.parseResult(tan(ordered, true)).getSecondValue();
        presenter.confirmGiroCardOrder(transactionId);

        String confirmed = events.await("confirmed");
        // Index 1 is the card this order added after Erika's existing one.
        JsonObject card = standIns.cards.digitalGirocards("erika").get(1);
        assertEquals("confirmed " + card.get("cardNumberLong").getAsString() + " " + card.get("tokenId").getAsString()
                + " " + transactionId, confirmed);
        // The last eleven characters of the new card number start with "30".
        assertEquals("30", UiHelper.takeLastElevenChars(card.get("cardNumberLong").getAsString()).substring(0, 2));
    }

    @Test
    public void aCreditCardOrderSignedWithItsTanGivesTheCardItsTokenAndTheCardCanBeDeletedAgain() throws Exception {
        OrderDetailsPresenter presenter = presenter();
        CreditCard creditCard = new CreditCard("KK-ERIKA-1", "99999999", "4711001", "5232000000001234", CardType.MASTERCARD,
                "", "09/2028", "0,00", "/images/mastercard.png");
        presenter.orderCreditCard(creditCard, app);
        String transactionId = InputTanActivity.parseResult(tan(events.await("ordered"), true)).getSecondValue();
        presenter.confirmCreditCardOrder(transactionId);

        String confirmed = events.await("confirmed");
        // Here the token id the view receives equals the tokenID stored on the bank's credit card,
        // unlike the empty token at the OKP bank.
        assertEquals("confirmed KK-ERIKA-1 " + standIns.cards.creditcards("erika").get(0).get("tokenID").getAsString()
                + " " + transactionId, confirmed);

        // The deletion needs the card's id to be its token, which is taken from the confirmed
        // event.
        creditCard.setCardId(confirmed.split(" ")[1]);
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        new CardDetailsPresenter(details, preferences, new WalletInteractor(AppConfig.getBridge(), preferences), engine)
                .handleCreditCardDeletion(creditCard);
        assertEquals("deleted", events.await("deleted"));
        // Deletion removes the token from the bank's card, while the card itself stays in the
        // list.
        assertFalse(standIns.cards.creditcards("erika").get(0).has("tokenID"));
    }

    @Test
    public void anOrderIsNotConfirmedWithoutItsTanNorWithAWrongOneAndAnUnknownProductEndsTheSession() throws Exception {
        OrderDetailsPresenter presenter = presenter();
        // Play services hand out the push token for this app instance; it is stored as cloud id.
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        // The runnable adds "token" once the token is stored; waiting for it lets the cloud-id
        // check below see the stored value.
        presenter.registerFcmToken(preferences, () -> events.add("token"));
        events.await("token");
        // The stored cloud id is the instance id followed by a colon and further text.
        assertTrue(preferences.getCloudId(), preferences.getCloudId().startsWith(FirebaseInstanceId.getInstance().getId() + ":"));
        presenter.orderGiroCard(product, null, app);
        String ordered = events.await("ordered");
        String transactionId = ordered.split(" ")[1];

        // A confirm with no TAN entered is refused, and logout=false keeps the session.
        presenter.confirmGiroCardOrder(transactionId);
        assertEquals("error ORDER_GIROCARD_FAILED logout=false", events.await("error"));
        // A wrong TAN leaves the TAN screen with no result, and the second confirm is refused the
        // same way.
        assertNull(tan(ordered, false));
        presenter.confirmGiroCardOrder(transactionId);
        assertEquals("error ORDER_GIROCARD_FAILED logout=false", events.await("error"));
        // Neither refusal created a card; Erika still has only her original one.
        assertEquals(1, standIns.cards.digitalGirocards("erika").size());

        presenter.loadProductDetails(new GiroCard("GC-UNBEKANNT", null, "Girokonto", "202051", "DE23999999990000202051", "Erika Mustermann", ""));
        // A product id the bank does not know fails to load with logout=true, so the view is told
        // to end the session.
        assertEquals("error LOAD_PRODUCTS_FAILED logout=true", events.await("error"));
    }
}
