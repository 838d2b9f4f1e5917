/*
 * Launches the dispatcher with a launcher intent, with the phone-state permission granted, and
 * checks which screen it starts next. Which screen that is depends on the preferences written
 * before the launch. Each test writes its flags through the same preferences class, launches, and
 * then pops the application's queue of started activities. The onboarding test also feeds a result
 * back to the dispatcher and reads the flag that the result changes.
 */
package de.evtavo.android.vrwallet_module.ui.dispatcher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.ui.onboarding.OnBoardingActivity;
import de.evtavo.android.vrwallet_module.ui.overview.view.UpdateAppActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher's routes that come before the payment engine: the update hint, then onboarding. */
@RunWith(RobolectricTestRunner.class)
public class DispatcherActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built over the application context, so the flags written here are the ones the launched
     * dispatcher reads.
     */
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);

    /**
     * Runs the dispatcher through setup and then idles the main looper, so any start posted during
     * setup is already queued when a test reads it.
     */
    private ActivityController<DispatcherActivity> launch() {
        // The dispatcher goes on only once the user has granted the phone state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // ACTION_MAIN with the launcher category makes the launch look like a start from the home
        // screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, DispatcherActivity.class);
        ActivityController<DispatcherActivity> controller = Robolectric.buildActivity(DispatcherActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theUpdateHintOpensTheUpdateScreen() {
        // Both flags are set, yet the update screen is the first start expected, so the hint is
        // checked ahead of onboarding.
        preferences.setShowUpdateWalletHint(true);
        preferences.setInitialLoginDone(true);

        launch();

        assertEquals(UpdateAppActivty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheInitialLoginOnboardingOpensAndOkDisablesIt() {
        preferences.setInitialLoginDone(true);

        DispatcherActivity activity = launch().get();

        // getNextStartedActivity removes the intent from the queue, so each queued start can be
        // read only once.
        Intent onboarding = shadowOf(app).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), onboarding.getComponent().getClassName());
        // Delivering RESULT_OK for the onboarding intent runs the dispatcher's result handling,
        // which is what clears the onboarding flag checked next.
        shadowOf(activity).receiveResult(onboarding, Activity.RESULT_OK, null);
        assertFalse(preferences.isShowOnBoarding());
    }
}
