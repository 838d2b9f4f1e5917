package app.payment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.payment.remote.AppPaymentRemoteDataSource;
import app.payments.ClientProfile;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers;
import de.evtavo.android.vrwallet_module.data.datasources.PaymentApiFactory;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LocalServer;

/** The payment profiles: confirming and deleting one at the payment server, and the delete mode. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePresenterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
    private final List<String> calls = new ArrayList<>();
    private final ClientProfile profile = new ClientProfile().profileId("p-1").status("pending").email("erika@example.com").clientId("client-1");
    private LocalServer server;

    private final ProfilePresenter.View2 view = new ProfilePresenter.View2() {
        @Override public void onToggleStarted() { calls.add("toggle"); }
        @Override public void onProfileDeleted(ClientProfile deletedProfile) { calls.add("deleted " + deletedProfile.getProfileId()); }
        @Override public void showProfiles(ArrayList<ClientProfile> remotePaymentProfiles) { calls.add("profiles"); }
        @Override public void onSetupRequired(int type, ClientProfile setupAppPayment) {
            calls.add("setup " + type + " " + (setupAppPayment == null ? null : setupAppPayment.getProfileId()));
        }
        @Override public void setDeleteEnabled(boolean enabled) { calls.add("delete enabled " + enabled); }
        @Override public void setExpanded(boolean expanded) { calls.add("expanded " + expanded); }
        @Override public void hideLoading() { calls.add("hide"); }
        @Override public void showError(WalletErrorType type) { calls.add("error " + type); }
    };

    @After
    public void stop() {
        if (server != null) server.close();
    }

    private ProfilePresenter presenter(int status) {
        server = new LocalServer(status, "");
        String url = server.url();
        return new ProfilePresenter(view, preferences, AppConfig.getBridge(),
                new AppPaymentRemoteDataSource(url, PaymentApiFactory.createPaymentApi(url), new AppSchedulers()),
                new AppPaymentProfileMapper(), CpApplicationController.getInstance());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void confirmingAProfileSendsItWithTheSignedToken() throws Exception {
        AppConfig.getBridge().setSignedToken("jwt-1");

        presenter(204).setupProfile(profile);
        await(() -> !calls.isEmpty());

        assertEquals(List.of("PUT /appPayment/profiles/p-1 {\"profileId\":\"p-1\",\"status\":\"pending\","
                + "\"email\":\"erika@example.com\",\"clientId\":\"client-1\"}"), server.requests);
        assertEquals("jwt-1", server.headers.get(0).getFirst("signedToken"));
        assertEquals(List.of("hide"), calls);
    }

    @Test
    public void aRefusedConfirmationShowsTheDefaultError() throws Exception {
        AppConfig.getBridge().setSignedToken("jwt-1");

        presenter(500).setupProfile(profile);
        await(() -> calls.size() > 1);

        assertEquals(List.of("hide", "error " + WalletErrorType.DEFAULT_ERROR), calls);
    }

    @Test
    public void deletingAProfileRemovesItAtTheServerAndFromTheList() throws Exception {
        AppConfig.getBridge().setSignedToken("jwt-1");

        presenter(204).deleteProfile(profile);
        await(() -> calls.size() > 1);

        assertEquals(List.of("DELETE /appPayment/profiles/p-1 "), server.requests);
        assertEquals("jwt-1", server.headers.get(0).getFirst("signedToken"));
        assertEquals(List.of("hide", "deleted p-1"), calls);
        server.close();

        calls.clear();
        presenter(500).deleteProfile(profile);
        await(() -> calls.size() > 1);
        assertEquals(List.of("hide", "error " + WalletErrorType.TECHNICAL_ERROR), calls);
    }

    @Test
    public void withoutASignedTokenNothingIsSentAndTheSetupIsAskedFor() throws Exception {
        AppConfig.getBridge().setSignedToken(null);
        preferences.setAppPaymentSyncNeeded(false);
        ProfilePresenter presenter = presenter(204);

        presenter.setupProfile(profile);
        presenter.deleteProfile(profile);
        presenter.loadProfiles();
        Thread.sleep(200);

        assertEquals(List.of("setup 2 p-1", "error " + WalletErrorType.DEFAULT_ERROR, "setup 3 p-1", "setup 4 null"), calls);
        assertTrue(preferences.isAppPaymentSyncNeeded());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void deleteStaysOffInDeleteModeAndWhileAllProfilesAreActive() {
        ProfilePresenter presenter = presenter(204);
        ArrayList<ClientProfile> profiles = new ArrayList<>(List.of(new ClientProfile().status("active"), profile));
        presenter.setProfiles(profiles);

        presenter.toggleExpanded();
        presenter.toggleExpanded();
        profiles.remove(profile);
        presenter.toggleExpanded();
        presenter.toggleExpanded();

        assertEquals(List.of("toggle", "delete enabled false", "expanded true", "toggle", "delete enabled true", "expanded false",
                "toggle", "delete enabled false", "expanded true", "toggle", "delete enabled false", "expanded false"), calls);
    }
}
