package app.shortcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.payment.remote.AppPaymentRemoteDataSource;
import app.payment.remote.CloudPayManager;
import app.payment.remote.TransactionMapper;
import app.payment2.AppPaymentShortCodeRequestMapper;
import app.payments.RemotePayment;
import app.resources3.ResourceIds;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers;
import de.evtavo.android.vrwallet_module.data.datasources.PaymentApiFactory;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LocalServer;

/** Paying by short code: the code is checked, then looked up at the payment server. */
@RunWith(RobolectricTestRunner.class)
public class ShortCodePresenterTest {

    private static final String VALID_CODE = "79927398713";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
    private final List<String> calls = new ArrayList<>();
    private final List<String> broadcasts = new ArrayList<>();
    private RemotePayment shown;
    private LocalServer server;

    private final ShortCodePresenter.ShortCodeView view = new ShortCodePresenter.ShortCodeView() {
        @Override public Context getContext() { return app; }
        @Override public void showError(WalletErrorType errorType) { calls.add("error " + errorType); }
        @Override public void showMessage(int messageId) { calls.add(messageId == ResourceIds.progressMessage ? "progress" : "message"); }
        @Override public void showShortCodeValid() { calls.add("valid"); }
        @Override public void showShortCodeInvalid() { calls.add("invalid"); }
        @Override public void showRemotePaymentDetails(RemotePayment remotePayment) { shown = remotePayment; calls.add("details"); }
        @Override public void hideProgress() { calls.add("hide"); }
        @Override public void showSyncRequired() { calls.add("sync required"); }
    };

    @After
    public void stop() {
        if (server != null) server.close();
    }

    private ShortCodePresenter presenter(int status, String body) {
        server = new LocalServer(status, body);
        String url = server.url();
        AppPaymentRemoteDataSource payments = new AppPaymentRemoteDataSource(url, PaymentApiFactory.createPaymentApi(url), new AppSchedulers());
        return new ShortCodePresenter(view, preferences, new CloudPayManager(), new AppPaymentShortCodeRequestMapper("client-1"),
                payments, new TransactionMapper(), FirebaseCrashlytics.getInstance(), payments);
    }

    private void synced() {
        preferences.setAppPaymentSyncNeeded(false);
        preferences.setRegistrationNeededAfterUpdate(false);
    }

    private void listenForSyncRequests() {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { broadcasts.add(intent.getAction()); }
        }, new IntentFilter("sync_app_payment_event"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aValidShortCodeShowsThePaymentFoundForIt() throws Exception {
        synced();
        ShortCodePresenter presenter = presenter(200,
                "{\"transactionId\":\"tx-1\",\"transactionAmount\":1999,\"merchantName\":\"Laden\",\"checkout\":true}");

        presenter.startRemotePaymentRequest(VALID_CODE);
        await(() -> shown != null);

        assertEquals(List.of("POST /appPayment/remotePayments/requests/shortCode {\"clientId\":\"client-1\",\"shortCode\":\"79927398713\"}"),
                server.requests);
        assertEquals(List.of("progress", "hide", "details"), calls);
        assertEquals("tx-1", shown.getTransactionId());
        assertEquals("Laden", shown.getMerchantName());
        assertEquals(Long.valueOf(1999), shown.getTransactionAmount());
    }

    @Test
    public void onlyCodesPassingTheLuhnCheckAreValidAndSent() throws Exception {
        synced();
        ShortCodePresenter presenter = presenter(200, "{}");

        presenter.validateShortCode(VALID_CODE);
        presenter.validateShortCode("79927398710");
        presenter.validateShortCode("0");
        presenter.validateShortCode("18");
        presenter.startRemotePaymentRequest("79927398710");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("valid", "invalid", "valid", "valid", "progress"), calls);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void anUnknownCodeShowsTheShortCodeErrorAndAnUnknownClientAsksForASync() throws Exception {
        synced();
        listenForSyncRequests();
        presenter(400, "{\"id\":\"SomethingElse\"}").startRemotePaymentRequest(VALID_CODE);
        await(() -> calls.contains("error REMOTE_PAYMENT_SHORT_CODE_INVALIDE"));
        assertEquals(List.of("progress", "hide", "error REMOTE_PAYMENT_SHORT_CODE_INVALIDE"), calls);
        server.close();

        calls.clear();
        presenter(400, "{\"id\":\"ClientIdUnknown\"}").startRemotePaymentRequest(VALID_CODE);
        await(() -> !broadcasts.isEmpty());
        assertEquals(List.of("sync_app_payment_event"), broadcasts);
        assertEquals(List.of("progress"), calls);
    }

    @Test
    public void whileASyncIsPendingNoRequestIsSent() throws Exception {
        listenForSyncRequests();
        ShortCodePresenter presenter = presenter(200, "{}");

        AppConfig.getBridge().getSessionData().put("showSyncRequired", true);
        presenter.startRemotePaymentRequest(VALID_CODE);
        AppConfig.getBridge().getSessionData().put("showSyncRequired", false);
        presenter.startRemotePaymentRequest(VALID_CODE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("progress", "hide", "sync required", "progress"), calls);
        assertEquals(List.of("sync_app_payment_event"), broadcasts);
        assertTrue(server.requests.isEmpty());
    }
}
