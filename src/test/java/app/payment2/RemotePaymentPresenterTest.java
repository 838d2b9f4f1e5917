/*
 * Drives RemotePaymentPresenter against the payment server reached through AppConfig's bridge, and
 * records every view call as a short string in calls, so each test can assert the exact order of
 * what the screen showed. Lookups and payment answers arrive asynchronously, so tests poll with
 * await, which also runs pending main looper tasks. standIns.payments then shows what the server
 * recorded for a transaction. Each test builds fresh presenters on the same preferences.
 */
package app.payment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.payment.card.CpTransactionHandler;
import app.payment.remote.AppPaymentRemoteDataSource;
import app.payment.remote.AuthenticationManager;
import app.payment.remote.CloudPayManager;
import app.payment.remote.PaymentCardMapper;
import app.payment.remote.TransactionMapper;
import app.payment.remote.WalletInteractor;
import app.payments.CardData;
import app.payments.PaymentCard;
import app.payments.PaymentResult;
import app.payments.RemotePayment;
import app.payments.RemotePaymentResult;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers;
import de.evtavo.android.vrwallet_module.data.datasources.PaymentApiFactory;
import de.evtavo.android.vrwallet_module.data.model.CardType;
import de.evtavo.android.vrwallet_module.data.model.ErrorCode2;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController;
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.RemotePaymentActivity.RemotePaymentTrigger;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppPaymentStandIn;
import testsupport.EngineSide;
import testsupport.StandIns;

/**
 * Looking up a remote payment by transaction id and answering it at the payment server: paying
 * with a read girocard or declining it. RemotePaymentActivity builds its presenter with the payment
 * engine's client id (CloudPayManager.getClientId2), and the presenter's own lookup first asks the
 * engine for its cards (decideFlow), so both stop at the engine here: the presenter is built with
 * the client id the engine would give, and the lookup runs through the data source as
 * dispatchPaymentSource calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePaymentPresenterTest {

    /**
     * These are message ids, compared through the app.getString text that showResult records, so a
     * mismatch prints texts rather than numbers.
     */
    private static final int CANCELLED = PaymentResult.ValidationState.TRANSACTION_ABORTED_BY_CARDHOLDER.getMessageId();
    private static final int PAID = PaymentResult.ValidationState.OK.getMessageId();

    /**
     * Supplies standIns.payments, from which tests read the result the server stored for a
     * transaction id.
     */
    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
    /**
     * Filled by the view in call order; a test that runs the presenter more than once clears it
     * between runs, so only the latest run is compared.
     */
    private final List<String> calls = new ArrayList<>();

    private final RemotePaymentPresenter.View view = new RemotePaymentPresenter.View() {
        @Override public RemotePaymentTrigger getRemotePaymentMode() { return RemotePaymentTrigger.QR_CODE; }
        @Override public Context getContext() { return app; }
        @Override public void showNotAuthorized() { calls.add("not authorized"); }
        @Override public void showError(WalletErrorType walletErrorType) { calls.add("error " + walletErrorType); }
        @Override public void showStatus(int status) { calls.add("status"); }
        @Override public void showAddCardPrompt() { calls.add("add card"); }
        @Override public void showRemotePayment(RemotePayment appPayment) { calls.add("payment"); }
        // The status id is turned into its text and the trigger is appended, for example the PAID
        // text followed by QR_CODE, or null after a decline.
        @Override public void showResult(int status, RemotePaymentTrigger trigger) { calls.add("result " + app.getString(status) + " " + trigger); }
        @Override public void showSyncRequired() { calls.add("sync required"); }
        @Override public void showCardNotFound() { calls.add("card not found"); }
        @Override public void showActiveCard(PaymentCard card) { calls.add("active card"); }
        @Override public void showGirocards(List<? extends PaymentCard> girocards) { calls.add("girocards"); }
        @Override public void showErrorMessage(WalletErrorType errorMessage) { calls.add("message " + errorMessage); }
        @Override public void showRegisteredCard(PaymentCard card) { calls.add("registered card"); }
        @Override public void showExistingGirocardPayment(RemotePayment appPayment) { calls.add("existing girocard payment"); }
        @Override public void showTechnicalError(WalletErrorType errorMessage) { calls.add("technical " + errorMessage); }
        @Override public void showProfileCreation(String email) { calls.add("create profile " + email); }
        @Override public void hideLoading() { calls.add("hide"); }
    };

    private static AppPaymentRemoteDataSource payments() {
        String url = AppConfig.getBridge().provideRemotePaymentBaseUrl();
        // The base URL and the API both come from the bridge's remote payment URL, and the data
        // source uses the app's schedulers.
        return new AppPaymentRemoteDataSource(url, PaymentApiFactory.createPaymentApi(url), new AppSchedulers());
    }

    private RemotePaymentPresenter presenter(Intent intent, AppPaymentRemoteDataSource payments) {
        CpApplicationController controller = CpApplicationController.getInstance();
        // Every presenter gets its mapper with client-1, the client the known transactions answer
        // to; a lookup with another client fails, as anUnknownTransactionOrClientIsAFailedLookup
        // shows.
        return new RemotePaymentPresenter(view, intent, preferences, true, new WalletInteractor(AppConfig.getBridge(), preferences),
                new CloudPayManager(), payments, AppConfig.getBridge(), controller, new AuthenticationManager(app),
                new CpTransactionHandler(controller), new TransactionMapper(), new PaymentCardMapper(),
                FirebaseCrashlytics.getInstance(), new AppPaymentRequestMapper("client-1"));
    }

    private RemotePaymentPresenter presenter() {
        return presenter(new Intent(), payments());
    }

    private static RemotePaymentResult lookUp(AppPaymentRemoteDataSource payments, String clientId, String transactionId) throws Exception {
        List<RemotePaymentResult> found = new ArrayList<>();
        // Builds a transaction-id request with the given client id and subscribes, collecting
        // whatever results arrive.
        payments.fetchCredentialOffer(new AppPaymentRequestMapper(clientId).toRequest(new RemotePaymentPresenter.PaymentSource(
                RemotePaymentPresenter.SourceType.TRANSACTION_ID, transactionId, null)), new TransactionMapper()).subscribe(found::add);
        await(() -> !found.isEmpty());
        // If nothing arrived within the wait, get(0) throws IndexOutOfBoundsException and the test
        // fails there.
        return found.get(0);
    }

    private static PaymentCard readGirocard(String transactionId, PaymentResult.ValidationState state, CardData data) {
        // A physical girocard whose read result carries the transaction id, token-1 and the given
        // state and card data; the first test finds token-1 again in the server's record.
        PaymentCard card = new PaymentCard(CardType.PHYS_GIROCARD, "card-1", "DE02120300000000202051", "Erika Muster", "12/29");
        card.setRemotePaymentResult(new PaymentResult(transactionId, "token-1", state, data));
        return card;
    }

    private static CardData cardData(String expiry) {
        CardData data = new CardData();
        // Only the expiry varies between tests: "291231" passes the presenter's check, while
        // "200131" fails it as expired.
        data.setAip("3900");
        data.setApplicationExpirationDate(expiry);
        return data;
    }

    private static RemotePayment payment(String transactionId) {
        // Used where a test does not look the payment up; it carries the merchant "Laden", while
        // the server's record for tx-1001 names "Laden am Markt".
        return new RemotePayment(transactionId, 1999L, "Laden", 276, null, null, null, null, true, false);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 400 times at 25 ms, about ten seconds, and each round idles the main
        // looper so results posted there reach the view. A timeout returns quietly and leaves the
        // failure to the assertions that follow.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPaymentLookedUpByTransactionIdIsPaidWithAReadGirocard() throws Exception {
        AppPaymentRemoteDataSource payments = payments();
        // The cast to Successful makes a failed lookup fail the test with a ClassCastException.
        RemotePayment payment = ((RemotePaymentResult.Successful) lookUp(payments, "client-1", "tx-1001")).getRemotePayment();

        presenter(new Intent(), payments).startRemotePaymentTransaction(payment, readGirocard("tx-1001", PaymentResult.ValidationState.OK, cardData("291231")));
        await(() -> calls.size() > 3);

        // The payment came from the lookup, so the merchant name is the server's, not the local
        // "Laden".
        assertEquals("Laden am Markt", payment.getMerchantName());
        AppPaymentStandIn.Result result = standIns.payments.result("tx-1001");
        assertEquals("OK", result.result);
        assertEquals("token-1", result.tokenId);
        // The expiry given at the card read reaches the server inside transactionData.
        assertEquals("291231", result.transactionData.get("applicationExpirationDate").getAsString());
        // A profile prompt, with an address the test never passed in, comes between hide and the
        // result.
        assertEquals(List.of("status", "hide", "create profile erika@example.com", "result " + app.getString(PAID) + " QR_CODE"), calls);
    }

    @Test
    public void anUnknownTransactionOrClientIsAFailedLookup() throws Exception {
        RemotePaymentResult unknownPayment = lookUp(payments(), "client-1", "tx-9999");
        // The transaction and the client are varied one at a time against the known pair client-1
        // and tx-1001.
        RemotePaymentResult unknownClient = lookUp(payments(), "client-9", "tx-1001");

        assertEquals(ErrorCode2.BAD_REQUEST, ((RemotePaymentResult.Failed) unknownPayment).getRemotePaymentTransactionError().getReason());
        assertEquals(ErrorCode2.CLIENTID_UNKNOWN, ((RemotePaymentResult.Failed) unknownClient).getRemotePaymentTransactionError().getReason());
    }

    @Test
    public void aRefusedOrAnsweredPaymentShowsTheServersReason() throws Exception {
        List<String> errors = new ArrayList<>();
        // The same transaction is paid twice with fresh presenters, and the server refuses it for
        // a different reason each time.
        for (int i = 0; i < 2; i++) {
            calls.clear();
            presenter().startRemotePaymentTransaction(payment("tx-1003"), readGirocard("tx-1003", PaymentResult.ValidationState.OK, cardData("291231")));
            await(() -> calls.size() > 2);
            // calls.get(2) is the third view call, the one that carries the server's reason.
            errors.add(calls.get(2));
        }

        assertEquals(List.of("technical " + WalletErrorType.REMOTE_PAYMENT_DENIED_LIMIT_13_51,
                "technical " + WalletErrorType.REMOTE_PAYMENT_DENIED_PAYMENT_NOT_AVAILABLE_101), errors);
    }

    @Test
    public void aCardThatFailedItsCheckOrNoCardSendsNothing() throws Exception {
        RemotePaymentPresenter presenter = presenter();

        // The first card failed its check, so the presenter reports that without reaching the
        // server; the second call passes no card at all.
        presenter.startRemotePaymentTransaction(payment("tx-1001"), readGirocard("tx-1001", PaymentResult.ValidationState.INVALID_RESPONSE, null));
        presenter.startRemotePaymentTransaction(payment("tx-1001"), null);
        // A fixed wait is used instead of await, because success here means that nothing more
        // happens.
        Thread.sleep(200);

        assertEquals(List.of("status", "message " + WalletErrorType.REMOTE_PAYMENT_GIROCARD_CHECK_FAILED, "hide",
                "message " + WalletErrorType.TECHNICAL_ERROR), calls);
        // No result is stored for tx-1001, which shows that neither attempt reached the server.
        assertNull(standIns.payments.result("tx-1001"));
    }

    @Test
    public void decliningAPaymentTellsTheServerOnceAndShowsTheCancellation() throws Exception {
        // A decline passes no trigger, which is why the result line ends in null.
        presenter().declineRemotePayment(payment("tx-1002"), false);
        await(() -> calls.size() > 2);
        assertEquals(List.of("status", "hide", "result " + app.getString(CANCELLED) + " null"), calls);
        assertEquals("TRANSACTION_ABORTED_BY_CARDHOLDER", standIns.payments.result("tx-1002").result);

        calls.clear();
        // Declining the already declined transaction again is refused and reported as not sent to
        // the server.
        presenter().declineRemotePayment(payment("tx-1002"), false);
        await(() -> calls.size() > 2);
        assertEquals(List.of("status", "hide", "message " + WalletErrorType.REMOTE_PAYMENT_CANCELATION_NOT_SENT_TO_SERVER), calls);
    }

    @Test
    public void aSessionNeedsASyncAndAPaymentSource() {
        // The default preferences still need a sync, so the first session stops at
        // showSyncRequired.
        presenter().initializeAppPaymentSession();
        preferences.setAppPaymentSyncNeeded(false);
        preferences.setRegistrationNeededAfterUpdate(false);
        // Once sync and re-registration are no longer needed, the session goes on and finds no
        // payment service.
        presenter().initializeAppPaymentSession();

        assertEquals(List.of("status", "hide", "sync required", "status", "hide", "message " + WalletErrorType.REMOTE_PAYMENT_NO_SERVICE), calls);
    }

    @Test
    public void onlyAnUnexpiredCardReadInFullIsTakenFurther() {
        RemotePaymentPresenter presenter = presenter();

        // Wrong card data, then a read without transaction data, are both treated as an
        // unsupported card; only the third read, complete but expired, gets the expiry error.
        presenter.onNfcResult(new PaymentResult(PaymentResult.ValidationState.CARD_DATA_WRONG));
        presenter.onNfcResult(new PaymentResult(PaymentResult.ValidationState.OK));
        presenter.onNfcResult(new PaymentResult("tx-1001", null, PaymentResult.ValidationState.OK, cardData("200131")));

        assertEquals(List.of("message " + WalletErrorType.REMOTE_PAYMENT_CARD_NOT_SUPPORTED, "message " + WalletErrorType.REMOTE_PAYMENT_CARD_NOT_SUPPORTED,
                "technical " + WalletErrorType.REMOTE_PAYMENT_PHYSICAL_CARD_EXPIRED), calls);
    }

    @Test
    public void aRetryAfterALoginRunsTheCardRegistrationAgain() {
        RemotePaymentPresenter presenter = presenter();
        CardData data = cardData("291231");

        // Both the first registration and the retry reach the engine side, which stops with
        // EngineSide.STOP; each shows a status first.
        assertEquals(EngineSide.STOP, assertThrows(IllegalStateException.class, () -> presenter.runCardRegistration(data)).getMessage());
        assertEquals(EngineSide.STOP, assertThrows(IllegalStateException.class, presenter::retryGetSignedToken).getMessage());
        assertEquals(List.of("status", "status"), calls);
    }
}
