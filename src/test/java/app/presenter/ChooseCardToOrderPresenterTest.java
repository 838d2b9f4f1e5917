package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.payment.remote.CloudPayManager;
import app.payment.remote.WalletInteractor;
import app.payments.PaymentCard;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LocalServer;

/** Confirming a restored girocard against the bank (a local server), its retry and error paths, and card number masking. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCardToOrderPresenterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final ChooseCardToOrderPresenter.View2 view = new ChooseCardToOrderPresenter.View2() {
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError(int errorCode, WalletErrorType type, boolean retry) { events.add("error " + type + " retry=" + retry); }
        @Override public void showNoCards() { events.add("no cards"); }
        @Override public void showPaymentCards(List<? extends PaymentCard> cards) { events.add("cards"); }
        @Override public void startActivity2(Intent intent) { events.add("start"); }
        @Override public void onRestoreSuccess() { events.add("restored"); }
        @Override public void showOrderConfirmation(String transactionId, String authMode, String userId) { events.add("confirm " + transactionId); }
        @Override public void showCardTypeError(int nameResourceId) { events.add("card type"); }
        @Override public void navigateToLogin() { events.add("login"); }
        @Override public Context context() { return app; }
    };

    private ChooseCardToOrderPresenter presenter(LocalServer server) {
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        preferences.setBaseUrl(server.url());
        preferences.setMigrated(false);
        return new ChooseCardToOrderPresenter(view, preferences,
                new WalletInteractor(AppConfig.getBridge(), preferences), new CloudPayManager());
    }

    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 400 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void confirmingTheGirocardOrderReportsTheRestore() throws Exception {
        try (LocalServer server = new LocalServer(200, "[]")) {
            presenter(server).confirmGirocardOrder("T42");
            awaitEvents(1);

            assertEquals(List.of("restored"), events);
            assertEquals(List.of("PUT /gcmobile/v3/restorable_girocards/restore/T42/confirm "), server.requests);
        }
    }

    @Test
    public void aFailedConfirmationIsShownWithoutRetryButCanBeRepeated() throws Exception {
        try (LocalServer server = new LocalServer(500, "")) {
            ChooseCardToOrderPresenter presenter = presenter(server);
            presenter.confirmGirocardOrder("T42");
            awaitEvents(1);
            assertEquals(List.of("error CHOOSE_CARD_FAILED retry=false"), events);

            presenter.retryLastRequest();
            awaitEvents(2);
            assertEquals(2, server.requests.size());
            assertTrue(server.requests.get(1).contains("/restore/T42/confirm"));
        }
    }

    @Test
    public void anExpiredSessionLeadsToTheLogin() throws Exception {
        try (LocalServer server = new LocalServer(401, "")) {
            presenter(server).loadExistingGirocards();
            awaitEvents(1);

            assertEquals(List.of("login"), events);
            assertEquals(List.of("GET /gcmobile/v1/existing_girocards "), server.requests);
        }
    }

    @Test
    public void cardNumbersKeepOnlyTheirLastFourDigits() {
        ChooseCardToOrderPresenter presenter = new ChooseCardToOrderPresenter(view, new AppPreferencesDataSource(app),
                new WalletInteractor(AppConfig.getBridge(), new AppPreferencesDataSource(app)), new CloudPayManager());
        assertEquals("******7890", presenter.maskCardNumber("1234567890"));
        assertEquals("7890", presenter.maskCardNumber("7890"));
        assertEquals("12", presenter.maskCardNumber("12"));
        assertEquals("", presenter.maskCardNumber(null));
    }
}
