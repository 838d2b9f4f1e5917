/*
 * Covers the screens used to create a payment profile. The email form starts the bank login as
 * soon as it is created, and it asks for a further login when no signed token exists. The
 * no-profile form and the confirmation screen are tested as well. Each test starts logged in on a
 * secure keyguard with the bridge's signed token cleared. binding reads an activity's private
 * binding field by reflection so the tests can reach the generated views directly. Several tests
 * first drain the bank login started on creation, so later lookups see only what the click
 * started.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;

import app.resources3.ResourceIds;
import app.ui.binding.LoginFormBinding;
import app.ui.binding.NoProfileBinding;
import app.ui.binding.ScrollFormBinding2;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.ui.login.SetupActivity;
import de.evtavo.android.vrwallet_module.ui.login.cas.CASLoginActivity;
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Creating a payment profile: entering the email, the login it needs, and the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class CreateProfileScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedInOnALockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        new AppPreferencesDataSource(app).setAuthorizedWithBankingLogin(true);
        // The token lives in AppConfig's bridge rather than in any activity, so a token left by
        // another test would send the form down a different path.
        AppConfig.getBridge().setSignedToken(null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T binding(Activity activity) throws Exception {
        java.lang.reflect.Field field = activity.getClass().getDeclaredField("binding");
        field.setAccessible(true);
        return (T) field.get(activity);
    }

    private CreateProfileActivity createProfile(String email) {
        return Robolectric.buildActivity(CreateProfileActivity.class, CreateProfileActivity.Companion.createIntent(app, email)).setup().get();
    }

    @Test
    public void theFormOpensTheBankLoginWithTheEmailFilledIn() throws Exception {
        CreateProfileActivity activity = createProfile("erika@example.com");
        LoginFormBinding views = binding(activity);

        // Creating the form starts the bank login at once, before any click.
        assertEquals(CASLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("erika@example.com", views.createProfileEmailText.getText().toString());
        assertTrue(views.primaryButton.isEnabled());
        // A single space counts as no email and disables the primary button.
        views.createProfileEmailText.setText(" ");
        assertFalse(views.primaryButton.isEnabled());
    }

    @Test
    public void anInvalidEmailIsRejectedUntilItIsEdited() throws Exception {
        CreateProfileActivity activity = createProfile("erika@");
        LoginFormBinding views = binding(activity);

        // The email is only validated on click; opening the form with an invalid address shows no
        // error by itself.
        views.primaryButton.performClick();
        assertEquals(app.getString(ResourceIds.create_profile_invalid_email), views.usernameLayout.getError().toString());

        // Editing the text clears the error without another click.
        views.createProfileEmailText.setText("erika@example.com");
        assertNull(views.usernameLayout.getError());
    }

    @Test
    public void aValidEmailWithoutSignedTokenAsksForTheLoginFirst() throws Exception {
        CreateProfileActivity activity = createProfile("erika@example.com");
        LoginFormBinding views = binding(activity);
        // Drains the login started on creation, so the for-result lookup below sees only the start
        // that follows the dialog.
        shadowOf(activity).getNextStartedActivity();

        views.primaryButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(resources.R.id.dialog_activate_button).performClick();

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetupActivity.class.getName(), login.intent.getComponent().getClassName());
        // Request code 1300 is what this form's result handling receives once SetupActivity
        // returns.
        assertEquals(1300, login.requestCode);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancellingReturnsToTheCardOverviewAlone() throws Exception {
        CreateProfileActivity activity = createProfile("erika@example.com");
        // Drains the start made on creation, so the next start read below is the one caused by
        // cancelling.
        shadowOf(activity).getNextStartedActivity();

        ((LoginFormBinding) binding(activity)).secondaryButton.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardsOverviewActivity.class.getName(), next.getComponent().getClassName());
        // The two flags together replace the whole task, which leaves the overview as the only
        // screen, as the test name says.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBankLoginClosedWithoutResultShowsTheAuthenticationError() {
        CreateProfileActivity activity = createProfile("erika@example.com");
        // The bank login started on creation is read here as a for-result start, so its intent can
        // be answered.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();

        // RESULT_CANCELED with no data stands for the login being closed without a result.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorResultActivity.class.getName(), next.getComponent().getClassName());
        // The error type is passed by its enum name in the error_name extra.
        assertEquals(WalletErrorType.AUTHENTICATION_ERROR.name(), next.getStringExtra("error_name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNoProfileFormTellsWhetherProfilesExistAndChecksTheEmail() throws Exception {
        // profile_count selects the description text: 2 gives the text for existing profiles, and
        // 0 gives the text for none.
        Intent intent = NoProfileActivity.NoProfileIntentFactory.createIntent(app).putExtra("profile_count", 2);
        NoProfileActivity activity = Robolectric.buildActivity(NoProfileActivity.class, intent).setup().get();
        NoProfileBinding views = binding(activity);

        assertEquals(app.getString(ResourceIds.noProfileDescriptionWithProfiles), views.description.getText().toString());
        // Text without an at sign still enables submit; the address format is only checked when
        // submit is clicked.
        views.edittextEmail.setText("erika");
        assertTrue(views.submitButton.isEnabled());
        views.submitButton.performClick();
        assertEquals(app.getString(ResourceIds.invalidEmailError), views.emailLayout.getError().toString());

        NoProfileActivity none = Robolectric.buildActivity(NoProfileActivity.class,
                NoProfileActivity.NoProfileIntentFactory.createIntent(app).putExtra("profile_count", 0)).setup().get();
        assertEquals(app.getString(ResourceIds.noProfileDescriptionWithoutProfiles), ((NoProfileBinding) binding(none)).description.getText().toString());
    }

    @Test
    public void theConfirmationShowsTheEmailAndLeadsToTheProfiles() throws Exception {
        CreateProfileConfirmationActivity activity = Robolectric.buildActivity(CreateProfileConfirmationActivity.class,
                CreateProfileConfirmationActivity.Companion.createIntent(app, "erika@example.com")).setup().get();
        ScrollFormBinding2 views = binding(activity);

        assertEquals("erika@example.com", views.titleText.getText().toString());
        // The cancel button of this form is what leads on to the profile list and closes the
        // confirmation.
        views.cancelButton.performClick();

        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
