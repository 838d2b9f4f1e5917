/*
 * Pays by short code through ShortCodePresenter. validateShortCode reports whether a code is
 * valid, while startRemotePaymentRequest shows progress, checks the sync state and asks the
 * payment server for the payment behind the code. View callbacks are recorded as plain strings in
 * calls, and a local broadcast receiver records each "sync_app_payment_event" in broadcasts.
 * Answers arrive asynchronously, so the tests poll with await, or sleep briefly, and then run the
 * main looper's pending tasks. standIns.payments shows whether any payment was handed out.
 */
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
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;

/**
 * Paying by short code: the code is checked, then looked up at the payment server. ShortCodeActivity
 * builds its presenter with the payment engine's client id (CloudPayManager.getClientId2), which
 * stops at the engine here, so the presenter is built with the client id the engine would give.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortCodePresenterTest {

    /**
     * The code the payment server holds a payment for; it passes the check-digit test.
     */
    private static final String SHOP_CODE = "79927398713";
    /**
     * A code the server holds no payment for.
     */
    private static final String UNKNOWN_CODE = "12345674";

    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
    private final List<String> calls = new ArrayList<>();
    private final List<String> broadcasts = new ArrayList<>();
    private final BroadcastReceiver syncRequests = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) { broadcasts.add(intent.getAction()); }
    };
    /**
     * Set by showRemotePaymentDetails; the first test polls until it is non-null.
     */
    private RemotePayment shown;

    private final ShortCodePresenter.ShortCodeView view = new ShortCodePresenter.ShortCodeView() {
        @Override public Context getContext() { return app; }
        @Override public void showError(WalletErrorType errorType) { calls.add("error " + errorType); }
        // The progress message id is recorded as "progress", and any other id as "message".
        @Override public void showMessage(int messageId) { calls.add(messageId == ResourceIds.progressMessage ? "progress" : "message"); }
        @Override public void showShortCodeValid() { calls.add("valid"); }
        @Override public void showShortCodeInvalid() { calls.add("invalid"); }
        @Override public void showRemotePaymentDetails(RemotePayment remotePayment) { shown = remotePayment; calls.add("details"); }
        @Override public void hideProgress() { calls.add("hide"); }
        @Override public void showSyncRequired() { calls.add("sync required"); }
    };

    @Before
    public void listenForSyncRequests() {
        // The receiver is registered before each test and unregistered after, so broadcasts holds
        // only this test's sync requests.
        LocalBroadcastManager.getInstance(app).registerReceiver(syncRequests, new IntentFilter("sync_app_payment_event"));
    }

    @After
    public void stopListening() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(syncRequests);
    }

    private ShortCodePresenter presenter(String clientId) {
        // Builds the payment client from the bridge's remote payment base URL; the same data
        // source fills two constructor slots.
        String url = AppConfig.getBridge().provideRemotePaymentBaseUrl();
        AppPaymentRemoteDataSource payments = new AppPaymentRemoteDataSource(url, PaymentApiFactory.createPaymentApi(url), new AppSchedulers());
        // The client id goes into the request mapper; the server knows "client-1" and not
        // "client-9".
        return new ShortCodePresenter(view, preferences, new CloudPayManager(), new AppPaymentShortCodeRequestMapper(clientId),
                payments, new TransactionMapper(), FirebaseCrashlytics.getInstance(), payments);
    }

    private void synced() {
        // Clears the sync-needed and registration-after-update flags; tests that call this expect
        // their request to reach the server.
        preferences.setAppPaymentSyncNeeded(false);
        preferences.setRegistrationNeededAfterUpdate(false);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 400 rounds of 25 ms, about ten seconds, idling the main looper each round
        // so callbacks posted there run. On timeout it returns quietly and leaves the failure to
        // the assertions.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aValidShortCodeShowsThePaymentFoundForIt() throws Exception {
        synced();

        presenter("client-1").startRemotePaymentRequest(SHOP_CODE);
        await(() -> shown != null);

        // Progress is shown, hidden when the answer arrives, and then the details are shown.
        assertEquals(List.of("progress", "hide", "details"), calls);
        assertEquals("tx-1001", shown.getTransactionId());
        assertEquals("Laden am Markt", shown.getMerchantName());
        // The amount comes back as the Long 1999.
        assertEquals(Long.valueOf(1999), shown.getTransactionAmount());
        assertEquals("erika@example.com", shown.getEmailAddress());
    }

    @Test
    public void onlyCodesPassingTheLuhnCheckAreValidAndSent() throws Exception {
        synced();
        ShortCodePresenter presenter = presenter("client-1");

        // The three codes differ only in their last character: 3 passes the check, 0 fails it, and
        // a letter is no digit at all.
        presenter.validateShortCode(SHOP_CODE);
        presenter.validateShortCode("79927398710");
        presenter.validateShortCode("7992739871x");
        // A request with an invalid code still shows and hides progress, then fails with the
        // short-code error, and nothing is handed out.
        presenter.startRemotePaymentRequest("79927398710");
        // Sleeps and then idles the looper, so any asynchronous answer is recorded before the
        // checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("valid", "invalid", "invalid", "progress", "hide", "error REMOTE_PAYMENT_SHORT_CODE_INVALIDE"), calls);
        assertTrue(standIns.payments.handedOut().isEmpty());
    }

    @Test
    public void anUnknownCodeShowsTheShortCodeErrorAndAnUnknownClientAsksForASync() throws Exception {
        synced();
        presenter("client-1").startRemotePaymentRequest(UNKNOWN_CODE);
        // Waits for the third call, the error that follows progress and hide.
        await(() -> calls.size() > 2);
        assertEquals(List.of("progress", "hide", "error " + WalletErrorType.REMOTE_PAYMENT_SHORT_CODE_INVALIDE), calls);

        calls.clear();
        // For a client the server does not know, no "hide" follows; the presenter broadcasts a
        // sync request and nothing is handed out.
        presenter("client-9").startRemotePaymentRequest(SHOP_CODE);
        await(() -> !broadcasts.isEmpty());
        assertEquals(List.of("sync_app_payment_event"), broadcasts);
        assertEquals(List.of("progress"), calls);
        assertTrue(standIns.payments.handedOut().isEmpty());
    }

    @Test
    public void whileASyncIsPendingNoRequestIsSent() throws Exception {
        // This test does not call synced(), so the preference flags keep their starting values.
        ShortCodePresenter presenter = presenter("client-1");

        // With showSyncRequired set in the session data, the request stops after progress and hide
        // with "sync required".
        AppConfig.getBridge().getSessionData().put("showSyncRequired", true);
        presenter.startRemotePaymentRequest(SHOP_CODE);
        AppConfig.getBridge().getSessionData().put("showSyncRequired", false);
        // With the flag cleared, the second request shows only progress; the two requests together
        // produce exactly one sync broadcast and no handed-out payment.
        presenter.startRemotePaymentRequest(SHOP_CODE);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("progress", "hide", "sync required", "progress"), calls);
        assertEquals(List.of("sync_app_payment_event"), broadcasts);
        assertTrue(standIns.payments.handedOut().isEmpty());
    }
}
