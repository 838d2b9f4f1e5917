/*
 * Tests the payment profile list. It covers showing the profiles handed over in the intent, adding
 * a profile, resending a confirmation or deleting a profile through a bottom sheet, and the login
 * and sync path taken when there is no signed token. Every controller opened is remembered and
 * destroyed after the test. openWithServerProfiles builds the intent from the profiles that the
 * StandIns payments hold for client-1, so the server-side counters and lists can be compared
 * afterwards. clickInRow lays out the list by hand, opens a row's sheet, rotates the screen and
 * then accepts, so every accept happens after a configuration change. await polls the main looper
 * because the server calls complete after the click.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.payments.ClientProfile;
import app.resources3.ViewIds;
import app.ui.binding.RecyclerListBinding;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.ui.login.SetupActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.AppPaymentStandIn;
import testsupport.StandIns;

/**
 * The list of payment profiles: showing them, adding one, loading them after a login, and sending
 * a profile's confirmation again or deleting it at the payment server. With a signed token the
 * screen's own load asks the payment engine for its client id (ProfilePresenter.loadProfiles) and
 * stops there, so the list comes in as the settings hand it over.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);

    @Before
    public void loggedInOnALockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        preferences.setAuthorizedWithBankingLogin(true);
        // Cleared before each test; the tests that need a signed token set one themselves before
        // opening the screen.
        AppConfig.getBridge().setSignedToken(null);
    }

    /**
     * Collected in order, so the last entry is always the controller of the most recently opened
     * screen, which clickInRow relies on.
     */
    private final List<ActivityController<ProfileActivity>> opened = new ArrayList<>();

    /** Destroyed after each test, which takes its sync receiver off the app-wide broadcasts. */
    @After
    public void close() {
        opened.forEach(ActivityController::destroy);
    }

    private ProfileActivity open(Intent intent) {
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static RecyclerListBinding binding(Activity activity) throws Exception {
        java.lang.reflect.Field field = activity.getClass().getDeclaredField("binding");
        field.setAccessible(true);
        return (RecyclerListBinding) field.get(activity);
    }

    /**
     * Sends the end of a payment sync together with its success flag, then idles the looper so the
     * screen's receiver has reacted before the caller asserts.
     */
    private void syncFinished(boolean successful) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("sync_app_payment_finished_event")
                .putExtra("remotePaymentSyncFinishedSuccessful", successful));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 400 times with a 25 ms sleep, about ten seconds, and returns quietly on
     * timeout; each caller asserts afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The client's profiles at the payment server, as the settings hand them to this screen. */
    private ProfileActivity openWithServerProfiles() {
        // Copies every server profile of client-1 into a ClientProfile carrying the same id,
        // status and email, so the rows and the server list line up by index.
        ArrayList<ClientProfile> profiles = new ArrayList<>();
        for (AppPaymentStandIn.Profile profile : standIns.payments.profiles("client-1")) {
            profiles.add(new ClientProfile().profileId(profile.profileId()).status(profile.status()).email(profile.email()).clientId("client-1"));
        }
        ProfileActivity activity = open(ProfileActivity.Companion.createIntentWithProfiles(app, profiles));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the row's sheet, turns the screen while it shows, and accepts. */
    private void clickInRow(ProfileActivity activity, int row, int viewId) throws Exception {
        // scrollToPosition, measure and layout at a fixed 1080 by 1920 give the list laid-out view
        // holders, because findViewHolderForAdapterPosition only returns holders that are already
        // laid out.
        RecyclerView list = binding(activity).emailAdressList;
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rotation goes through the most recent controller. assertSame shows that the same
        // activity instance was kept rather than recreated, and the sheet is then found again by
        // its tag before it is accepted.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        opened.get(opened.size() - 1).configurationChange(landscape);
        assertSame(activity, opened.get(opened.size() - 1).get());
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("ProfileActivityBottomSheet");
        sheet.requireView().findViewById(ViewIds.sheetAcceptButton).performClick();
    }

    @Test
    public void aPendingProfileGetsItsConfirmationAgain() throws Exception {
        AppConfig.getBridge().setSignedToken("jwt-1");
        // Index 1 of the server list matches row 1, which is clicked below.
        AppPaymentStandIn.Profile pending = standIns.payments.profiles("client-1").get(1);

        clickInRow(openWithServerProfiles(), 1, de.evtavo.android.vrwallet_module.R.id.resendEmail);
        await(() -> pending.confirmationsSent() > 0);

        assertEquals(1, pending.confirmationsSent());
        // Resending leaves the profile's stored email unchanged.
        assertEquals("max@example.com", pending.email());
    }

    @Test
    public void aProfileDeletedInDeleteModeLeavesTheServerAndTheList() throws Exception {
        AppConfig.getBridge().setSignedToken("jwt-1");
        ProfileActivity activity = openWithServerProfiles();

        // The menu item with id secondAppPaymentError switches the list into the delete mode named
        // in the test, in which rows offer layoutDelete.
        shadowOf(activity).clickMenuItem(ViewIds.secondAppPaymentError);
        shadowOf(Looper.getMainLooper()).idle();
        clickInRow(activity, 0, de.evtavo.android.vrwallet_module.R.id.layoutDelete);
        RecyclerView.Adapter<?> rows = binding(activity).emailAdressList.getAdapter();
        // The row leaves the adapter only after the server deletion has returned, so the test
        // waits for a count of 1.
        await(() -> rows.getItemCount() == 1);

        assertEquals(List.of("max@example.com"), standIns.payments.profiles("client-1").stream().map(AppPaymentStandIn.Profile::email).toList());
        assertEquals(1, rows.getItemCount());
    }

    @Test
    public void deletingAProfileTheServerNoLongerHasShowsATechnicalError() throws Exception {
        AppConfig.getBridge().setSignedToken("jwt-1");
        // A profile id the server does not hold, and no client id is set, so deleting it cannot
        // succeed at the server.
        ArrayList<ClientProfile> gone = new ArrayList<>(List.of(new ClientProfile().profileId("profile-9").status("pending").email("alt@example.com")));
        ProfileActivity activity = open(ProfileActivity.Companion.createIntentWithProfiles(app, gone));
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(activity).clickMenuItem(ViewIds.secondAppPaymentError);
        shadowOf(Looper.getMainLooper()).idle();
        clickInRow(activity, 0, de.evtavo.android.vrwallet_module.R.id.layoutDelete);
        String technicalError = app.getString(WalletErrorType.TECHNICAL_ERROR.getTextResId());
        await(() -> ShadowDialog.getLatestDialog() != null && technicalError.equals(dialogText()));

        assertEquals(technicalError, dialogText());
        // Nothing is removed on failure: the row stays in the list and the server still holds both
        // of its profiles.
        assertEquals(1, binding(activity).emailAdressList.getAdapter().getItemCount());
        assertEquals(2, standIns.payments.profiles("client-1").size());
    }

    private static String dialogText() {
        // Assumes a dialog exists; the await condition above checks for one before calling this.
        View text = ShadowDialog.getLatestDialog().findViewById(resources.R.id.dialog_text);
        return text == null ? null : ((android.widget.TextView) text).getText().toString();
    }

    @Test
    public void theGivenProfilesAreListedAndAddingOneOpensTheEmailForm() throws Exception {
        ArrayList<ClientProfile> profiles = new ArrayList<>(List.of(
                new ClientProfile().profileId("p-1").status("active").email("erika@example.com"),
                new ClientProfile().profileId("p-2").status("active").email("max@example.com")));
        ProfileActivity activity = open(ProfileActivity.Companion.createIntentWithProfiles(app, profiles));
        RecyclerListBinding views = binding(activity);

        assertEquals(2, views.emailAdressList.getAdapter().getItemCount());
        // Adding a profile finishes the list and passes the current row count to the form as
        // profile_count.
        views.button.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("profile_count", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutASignedTokenTheLoginComesFirstAndTheLoadFollowsTheSync() {
        // Starts as false so the test can see that opening the screen sets it.
        preferences.setAppPaymentSyncNeeded(false);
        ProfileActivity activity = open(ProfileActivity.Companion.createIntent(app));

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetupActivity.class.getName(), login.intent.getComponent().getClassName());
        // Request code 4 is used for this login, and the test expects the same code again once the
        // sync has finished.
        assertEquals(4, login.requestCode);
        assertTrue(preferences.isAppPaymentSyncNeeded());

        // A successful login alone starts nothing further; the next for-result start comes only
        // after the sync broadcast.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        syncFinished(true);

        assertEquals(4, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aCancelledLoginIsNotResumedByALaterSync() {
        ProfileActivity activity = open(ProfileActivity.Companion.createIntent(app));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();

        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        syncFinished(true);

        // After a cancelled login, a later successful sync starts nothing for result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
