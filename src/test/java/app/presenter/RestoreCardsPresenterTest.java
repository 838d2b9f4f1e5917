package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.payment.remote.CloudPayManager;
import app.payment.remote.WalletInteractor;
import app.payments.AccountCard;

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

/** Confirming a card restore at the bank (a local server): its error paths and its retry. */
@RunWith(RobolectricTestRunner.class)
public class RestoreCardsPresenterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final RestoreCardsPresenter.RestoreView view = new RestoreCardsPresenter.RestoreView() {
        @Override public void showError(int errorcode, WalletErrorType errorType, boolean isCdcvm) { events.add("error " + errorType); }
        @Override public void showCards(List<AccountCard> cards) { events.add("cards"); }
        @Override public void showAllRestored() { events.add("all restored"); }
        @Override public void showPartialRestore(int expected, int restored, boolean cdcvm) { events.add("partial"); }
        @Override public void showRestoreFailure() { events.add("failure"); }
        @Override public void showRestoreSuccess() { events.add("success"); }
        @Override public void hideLoading() { }
        @Override public void showLoading() { }
        @Override public void navigateToConfirmation(String transactionID, String usedAuthmode, String accountNumber) { events.add("confirm " + transactionID); }
        @Override public Context getContext() { return app; }
        @Override public void runOnUiThread2(Runnable task) { task.run(); }
        @Override public void logout() { events.add("logout"); }
    };

    private RestoreCardsPresenter presenter(LocalServer server) {
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        preferences.setBaseUrl(server.url());
        preferences.setMigrated(false);
        return new RestoreCardsPresenter(view, preferences, new WalletInteractor(AppConfig.getBridge(), preferences), new CloudPayManager());
    }

    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 400 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void aRejectedConfirmationShowsTheRestoreErrorAndCanBeRetried() throws Exception {
        try (LocalServer server = new LocalServer(500, "")) {
            RestoreCardsPresenter presenter = presenter(server);
            presenter.confirmGirocardOrder("T3");
            awaitEvents(1);
            assertEquals(List.of("error RESTORE_UNSUCCESSFUL"), events);

            presenter.retryPendingRestore();
            awaitEvents(2);
            assertEquals(2, server.requests.size());
            assertTrue(server.requests.get(1).startsWith("PUT /gcmobile/v3/restorable_girocards/restore/T3/confirm"));
        }
    }

    @Test
    public void anExpiredSessionLogsOut() throws Exception {
        try (LocalServer server = new LocalServer(401, "")) {
            presenter(server).confirmGirocardOrder("T3");
            awaitEvents(1);

            assertEquals(List.of("logout"), events);
        }
    }
}
