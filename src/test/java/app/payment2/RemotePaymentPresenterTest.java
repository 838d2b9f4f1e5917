package app.payment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController;
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.RemotePaymentActivity.RemotePaymentTrigger;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LocalServer;

/** Answering a remote payment at the payment server: paying with a read girocard or declining it. */
@RunWith(RobolectricTestRunner.class)
public class RemotePaymentPresenterTest {

    private static final int CANCELLED = PaymentResult.ValidationState.TRANSACTION_ABORTED_BY_CARDHOLDER.getMessageId();
    private static final int PAID = PaymentResult.ValidationState.OK.getMessageId();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
    private final List<String> calls = new ArrayList<>();
    private final RemotePayment payment = new RemotePayment("tx-1", 1999L, "Laden", 276, null, null, null, "erika@example.com", true, false);
    private RemotePaymentTrigger mode = RemotePaymentTrigger.QR_CODE;
    private LocalServer server;

    private final RemotePaymentPresenter.View view = new RemotePaymentPresenter.View() {
        @Override public RemotePaymentTrigger getRemotePaymentMode() { return mode; }
        @Override public Context getContext() { return app; }
        @Override public void showNotAuthorized() { calls.add("not authorized"); }
        @Override public void showError(WalletErrorType walletErrorType) { calls.add("error " + walletErrorType); }
        @Override public void showStatus(int status) { calls.add("status"); }
        @Override public void showAddCardPrompt() { calls.add("add card"); }
        @Override public void showRemotePayment(RemotePayment appPayment) { calls.add("payment"); }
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

    @After
    public void stop() {
        if (server != null) server.close();
    }

    private AppPaymentRemoteDataSource payments(int status, String body) {
        server = new LocalServer(status, body);
        String url = server.url();
        return new AppPaymentRemoteDataSource(url, PaymentApiFactory.createPaymentApi(url), new AppSchedulers());
    }

    private RemotePaymentPresenter presenter(Intent intent, AppPaymentRemoteDataSource payments) {
        CpApplicationController controller = CpApplicationController.getInstance();
        return new RemotePaymentPresenter(view, intent, preferences, true, new WalletInteractor(AppConfig.getBridge(), preferences),
                new CloudPayManager(), payments, AppConfig.getBridge(), controller, new AuthenticationManager(app),
                new CpTransactionHandler(controller), new TransactionMapper(), new PaymentCardMapper(),
                FirebaseCrashlytics.getInstance(), new AppPaymentRequestMapper("client-1"));
    }

    private RemotePaymentPresenter presenter(int status, String body) {
        return presenter(new Intent(), payments(status, body));
    }

    private static PaymentCard readGirocard(PaymentResult.ValidationState state, CardData data) {
        PaymentCard card = new PaymentCard(CardType.PHYS_GIROCARD, "card-1", "DE02120300000000202051", "Erika Muster", "12/29");
        card.setRemotePaymentResult(new PaymentResult("tx-1", "token-1", state, data));
        return card;
    }

    private static CardData cardData(String expiry) {
        CardData data = new CardData();
        data.setAip("3900");
        data.setApplicationExpirationDate(expiry);
        return data;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void payingWithAReadGirocardSendsItsDataAndOffersAProfileForTheEmail() throws Exception {
        presenter(204, "").startRemotePaymentTransaction(payment, readGirocard(PaymentResult.ValidationState.OK, cardData("291231")));
        await(() -> calls.size() > 3);

        assertEquals(List.of("POST /appPayment/remotePayments/results {\"result\":\"OK\",\"tokenId\":\"token-1\","
                + "\"transactionData\":{\"aip\":\"3900\",\"applicationExpirationDate\":\"291231\"},\"transactionId\":\"tx-1\"}"),
                server.requests);
        assertEquals(List.of("status", "hide", "create profile erika@example.com", "result " + app.getString(PAID) + " QR_CODE"), calls);
    }

    @Test
    public void aProfileIsOfferedOnlyAfterAQrCodePaymentWithAnEmailAndNoProfile() {
        RemotePaymentPresenter presenter = presenter(204, "");

        presenter.showResultForProfile("erika@example.com", true, PAID);
        presenter.showResultForProfile("", false, PAID);
        presenter.showResultForProfile("erika@example.com", null, PAID);
        mode = RemotePaymentTrigger.PUSH;
        presenter.showResultForProfile("erika@example.com", false, PAID);

        String qr = "result " + app.getString(PAID) + " QR_CODE";
        assertEquals(List.of(qr, qr, "create profile erika@example.com", qr, "result " + app.getString(PAID) + " PUSH"), calls);
    }

    @Test
    public void aRefusedPaymentShowsTheServersReason() throws Exception {
        String[][] answers = {{"400", "{\"messageId\":\"51\"}"}, {"400", "{\"messageId\":\"999\"}"}, {"400", "{}"}, {"500", "oops"}};
        List<String> errors = new ArrayList<>();
        for (String[] answer : answers) {
            calls.clear();
            presenter(Integer.parseInt(answer[0]), answer[1])
                    .startRemotePaymentTransaction(payment, readGirocard(PaymentResult.ValidationState.TRANSACTION_DECLINED, null));
            await(() -> calls.size() > 2);
            errors.add(calls.get(2));
            server.close();
        }
        calls.clear();
        AppPaymentRemoteDataSource unreachable = payments(204, "");
        server.close();
        server = null;
        presenter(new Intent(), unreachable).startRemotePaymentTransaction(payment, readGirocard(PaymentResult.ValidationState.TRANSACTION_DECLINED, null));
        await(() -> calls.size() > 2);
        errors.add(calls.get(2));

        assertEquals(List.of("technical " + WalletErrorType.REMOTE_PAYMENT_DENIED_LIMIT_13_51, "technical " + WalletErrorType.TECHNICAL_ERROR,
                "technical " + WalletErrorType.TECHNICAL_ERROR, "technical " + WalletErrorType.REMOTE_PAYMENT_TECHNICAL_ERROR_102,
                "technical " + WalletErrorType.REMOTE_PAYMENT_ANSWER_NOT_SENT_TO_SERVER), errors);
    }

    @Test
    public void aCardThatFailedItsCheckOrNoCardSendsNothing() throws Exception {
        RemotePaymentPresenter presenter = presenter(204, "");

        presenter.startRemotePaymentTransaction(payment, readGirocard(PaymentResult.ValidationState.INVALID_RESPONSE, null));
        presenter.startRemotePaymentTransaction(payment, null);
        Thread.sleep(200);

        assertEquals(List.of("status", "message " + WalletErrorType.REMOTE_PAYMENT_GIROCARD_CHECK_FAILED, "hide",
                "message " + WalletErrorType.TECHNICAL_ERROR), calls);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void decliningAPaymentTellsTheServerAndShowsTheCancellation() throws Exception {
        presenter(204, "").declineRemotePayment(payment, false);
        await(() -> calls.size() > 2);

        assertEquals(List.of("POST /appPayment/remotePayments/results {\"result\":\"TRANSACTION_ABORTED_BY_CARDHOLDER\",\"transactionId\":\"tx-1\"}"),
                server.requests);
        assertEquals(List.of("status", "hide", "result " + app.getString(CANCELLED) + " null"), calls);
    }

    @Test
    public void aFailedDeclineIsShownUnlessItWasSilent() throws Exception {
        presenter(500, "").declineRemotePayment(payment, false);
        await(() -> calls.size() > 2);
        assertEquals(List.of("status", "hide", "message " + WalletErrorType.REMOTE_PAYMENT_CANCELATION_NOT_SENT_TO_SERVER), calls);
        server.close();

        calls.clear();
        presenter(500, "").declineRemotePayment(payment, true);
        await(() -> !server.requests.isEmpty());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), calls);
    }

    @Test
    public void aSessionNeedsASyncAndAPaymentSource() {
        presenter(204, "").initializeAppPaymentSession();
        preferences.setAppPaymentSyncNeeded(false);
        preferences.setRegistrationNeededAfterUpdate(false);
        presenter(204, "").initializeAppPaymentSession();

        assertEquals(List.of("status", "hide", "sync required", "status", "hide", "message " + WalletErrorType.REMOTE_PAYMENT_NO_SERVICE), calls);
    }

    @Test
    public void onlyAnUnexpiredCardReadInFullIsTakenFurther() {
        RemotePaymentPresenter presenter = presenter(204, "");

        presenter.onNfcResult(new PaymentResult(PaymentResult.ValidationState.CARD_DATA_WRONG));
        presenter.onNfcResult(new PaymentResult(PaymentResult.ValidationState.OK));
        presenter.onNfcResult(new PaymentResult("tx-1", null, PaymentResult.ValidationState.OK, cardData("200131")));

        assertEquals(List.of("message " + WalletErrorType.REMOTE_PAYMENT_CARD_NOT_SUPPORTED, "message " + WalletErrorType.REMOTE_PAYMENT_CARD_NOT_SUPPORTED,
                "technical " + WalletErrorType.REMOTE_PAYMENT_PHYSICAL_CARD_EXPIRED), calls);
    }

    @Test
    public void lookingUpAPaymentByTransactionIdSendsTheIdWithTheClient() throws Exception {
        AppPaymentRemoteDataSource payments = payments(200, "{\"transactionId\":\"tx-1\",\"merchantName\":\"Laden\",\"checkout\":true}");
        AppPaymentRequestMapper mapper = new AppPaymentRequestMapper("client-1");

        List<RemotePaymentResult> results = new ArrayList<>();
        payments.fetchCredentialOffer(mapper.toRequest(new RemotePaymentPresenter.PaymentSource(
                RemotePaymentPresenter.SourceType.TRANSACTION_ID, "tx-1", null)), new TransactionMapper()).subscribe(results::add);
        await(() -> !results.isEmpty());

        assertEquals(List.of("POST /appPayment/remotePayments/requests {\"clientId\":\"client-1\",\"transactionId\":\"tx-1\"}"), server.requests);
        assertEquals("Laden", ((RemotePaymentResult.Successful) results.get(0)).getRemotePayment().getMerchantName());
    }
}
