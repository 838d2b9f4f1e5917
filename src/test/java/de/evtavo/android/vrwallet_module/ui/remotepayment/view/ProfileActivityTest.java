package de.evtavo.android.vrwallet_module.ui.remotepayment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.payments.ClientProfile;
import app.ui.binding.RecyclerListBinding;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.ui.login.SetupActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The list of payment profiles: showing them, adding one, and loading them after a login. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);

    @Before
    public void loggedInOnALockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        preferences.setAuthorizedWithBankingLogin(true);
        AppConfig.getBridge().setSignedToken(null);
    }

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

    private void syncFinished(boolean successful) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("sync_app_payment_finished_event")
                .putExtra("remotePaymentSyncFinishedSuccessful", successful));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGivenProfilesAreListedAndAddingOneOpensTheEmailForm() throws Exception {
        ArrayList<ClientProfile> profiles = new ArrayList<>(List.of(
                new ClientProfile().profileId("p-1").status("active").email("erika@example.com"),
                new ClientProfile().profileId("p-2").status("active").email("max@example.com")));
        ProfileActivity activity = open(ProfileActivity.Companion.createIntentWithProfiles(app, profiles));
        RecyclerListBinding views = binding(activity);

        assertEquals(2, views.emailAdressList.getAdapter().getItemCount());
        views.button.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("profile_count", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutASignedTokenTheLoginComesFirstAndTheLoadFollowsTheSync() {
        preferences.setAppPaymentSyncNeeded(false);
        ProfileActivity activity = open(ProfileActivity.Companion.createIntent(app));

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetupActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(4, login.requestCode);
        assertTrue(preferences.isAppPaymentSyncNeeded());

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

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
