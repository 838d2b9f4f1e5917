package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.payment.remote.CloudPayManager;
import app.payment.remote.WalletInteractor;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LocalServer;

/** Confirming the girocard update at the bank (a local server) and what each answer leads to. */
@RunWith(RobolectricTestRunner.class)
public class UpdateGirocardsPresenterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final UpdateGirocardsPresenter.View view = new UpdateGirocardsPresenter.View() {
        @Override public void finishWithResult(int resultCode) { events.add("finish " + resultCode); }
        @Override public void showGirocardUpdate() { events.add("update screen"); }
        @Override public void showError(int errorCode, WalletErrorType errorType, boolean finishScreen) { events.add("error " + errorType); }
        @Override public void startConfirmation(String transactionId, String authMode, String userId) { events.add("confirm " + transactionId); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showDocument(DocumentMetadataModel document) { events.add("document"); }
        @Override public void showSuccess() { events.add("success"); }
        @Override public void navigateToLogin() { events.add("login"); }
        @Override public Context getContext() { return app; }
    };

    private UpdateGirocardsPresenter presenter(String baseUrl) {
        preferences.setBaseUrl(baseUrl);
        preferences.setMigrated(false);
        return new UpdateGirocardsPresenter(view, preferences,
                new WalletInteractor(AppConfig.getBridge(), preferences), new CloudPayManager(), AppConfig.getBridge());
    }

    private void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 400 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void aConfirmedUpdateMarksTheCardsCheckedAndShowsSuccess() throws Exception {
        try (LocalServer server = new LocalServer(200, "[]")) {
            presenter(server.url()).confirmGirocardOrder("T5");
            awaitEvent();

            assertEquals(List.of("success"), events);
            assertEquals(AppPreferencesDataSource.CheckState.CHECKED_AND_CONFIRMED, preferences.getAppPaymentCardsCheckState());
            assertEquals(List.of("PUT /gcmobile/v3/restorable_girocards/restore/T5/confirm "), server.requests);
        }
    }

    @Test
    public void aRejectedConfirmationReturnsToTheUpdateAndAnExpiredSessionToTheLogin() throws Exception {
        try (LocalServer rejected = new LocalServer(500, "");
             LocalServer expired = new LocalServer(401, "")) {
            presenter(rejected.url()).confirmGirocardOrder("T5");
            awaitEvent();
            assertEquals(List.of("update screen"), events);

            events.clear();
            presenter(expired.url()).confirmGirocardOrder("T5");
            awaitEvent();
            assertEquals(List.of("login"), events);
        }
    }

    @Test
    public void withNothingToUpdateConfirmingCompletesWithoutAskingTheBank() {
        presenter("http://127.0.0.1:9/").onUpdateConfirmed();

        assertEquals(List.of("success"), events);
        assertEquals(AppPreferencesDataSource.CheckState.CHECKED_AND_CONFIRMED, preferences.getAppPaymentCardsCheckState());
    }
}
