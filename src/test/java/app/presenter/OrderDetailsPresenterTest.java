package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.payments.GiroCard;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.veltevan.android.module.networkingwallet.core.model.ProductOrderDetailsModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LocalServer;

/** Loading a product's order details and confirming a girocard order at the bank (a local server). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsPresenterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final OrderDetailsPresenter.OrderDetailsView view = new OrderDetailsPresenter.OrderDetailsView() {
        @Override public void showProductDetails(ProductOrderDetailsModel productDetails) { events.add("details"); }
        @Override public void showError(int errorCode, WalletErrorType errorMsg, boolean logout) { events.add("error " + errorMsg + " logout=" + logout); }
        @Override public void onCardOrdered(String transactionID, String secondFactor, String credentials) { events.add("ordered " + transactionID); }
        @Override public void onCardConfirmed(String cardID, String tokenID, String cardName) { events.add("confirmed " + cardID + " " + tokenID + " " + cardName); }
        @Override public void showLoading() { }
        @Override public void hideProgress() { }
    };

    private OrderDetailsPresenter presenter(LocalServer server) {
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        preferences.setBaseUrl(server.url());
        preferences.setMigrated(false);
        return new OrderDetailsPresenter(view, preferences, null, null, null);
    }

    private void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 400 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void confirmingTheOrderReportsTheNewCardUnderItsTransaction() throws Exception {
        try (LocalServer server = new LocalServer(200, "{\"cardID\":\"C7\",\"tokenID\":\"K7\"}")) {
            presenter(server).confirmGiroCardOrder("T9");
            awaitEvent();

            assertEquals(List.of("confirmed C7 K7 T9"), events);
            assertEquals(List.of("PUT /gcmobile/v2/product/order/T9/confirm "), server.requests);
        }
    }

    @Test
    public void productDetailsThatCannotBeLoadedEndTheSession() throws Exception {
        try (LocalServer server = new LocalServer(500, "")) {
            presenter(server).loadProductDetails(new GiroCard("4711", null, "Girokonto", "123", "DE02120300000000202051", "Erika", ""));
            awaitEvent();

            assertEquals(List.of("error LOAD_PRODUCTS_FAILED logout=true"), events);
            assertEquals(1, server.requests.size());
        }
    }

    @Test
    public void aFailedConfirmationIsAnOrderError() throws Exception {
        try (LocalServer server = new LocalServer(500, "")) {
            presenter(server).confirmGiroCardOrder("T9");
            awaitEvent();

            assertEquals(List.of("error ORDER_GIROCARD_FAILED logout=false"), events);
        }
    }
}
