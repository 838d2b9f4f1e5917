/*
 * Robolectric tests that start the screens ending a remote payment with intents from their own
 * factories, read their views through the private "binding" field, click buttons and then check
 * where each screen leads. Setup first marks the keyguard secure and the user as logged in with
 * the banking login. Timed behaviour is driven with idleFor on the main looper, so the seconds
 * each test advances set the limits it checks. The helper assertOpensTheOverviewAlone holds the
 * one exit several screens share: a new task holding only the cards overview, asked to load cards,
 * while the screen itself finishes.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.payments.RemotePayment;
import app.resources3.ResourceIds;
import app.ui.binding.ActivitySuccessResultBinding;
import app.ui.binding.GuidelineButtonBinding;
import app.ui.binding.TwoButtonCardBinding;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity;
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.RemotePaymentActivity.RemotePaymentTrigger;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that end a remote payment: the error and success results and the hint that no card can pay. */
@RunWith(RobolectricTestRunner.class)
public class RemotePaymentResultScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test and sets the state every screen here is started in: a secure keyguard
     * on the shadowed KeyguardManager and the banking-login flag written to the app preferences.
     */
    @Before
    public void loggedInOnALockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        new AppPreferencesDataSource(app).setAuthorizedWithBankingLogin(true);
    }

    /**
     * Reads the activity's private field named "binding" by reflection. The cast is unchecked, so
     * the type the caller assigns to must match the real binding class or a ClassCastException
     * follows. getDeclaredField looks only at the runtime class, so a field declared on a
     * superclass throws NoSuchFieldException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T binding(Activity activity) throws Exception {
        java.lang.reflect.Field field = activity.getClass().getDeclaredField("binding");
        field.setAccessible(true);
        return (T) field.get(activity);
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so call this once per
     * expected start. The flags are compared with assertEquals, so any flag besides NEW_TASK and
     * CLEAR_TASK fails the check.
     */
    private static void assertOpensTheOverviewAlone(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardsOverviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("load_cards", false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    /**
     * Creates, starts and resumes a success screen titled with payments_error_remind_app_message.
     * The tests below pass null for the trigger, the browser id, or both.
     */
    private static SuccessResultActivity success(RemotePaymentTrigger trigger, String browserId) {
        return Robolectric.buildActivity(SuccessResultActivity.class, SuccessResultActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), ResourceIds.payments_error_remind_app_message, trigger, browserId)).setup().get();
    }

    @Test
    public void anErrorScreenShowsItsErrorAndLeadsBackToTheOverview() throws Exception {
        // A cancelled remote payment is the error case whose button leads back to the overview.
        WalletErrorType error = WalletErrorType.REMOTE_PAYMENT_CANCELLED;
        ErrorResultActivity activity = Robolectric.buildActivity(ErrorResultActivity.class,
                ErrorResultActivity.Companion.createIntent(app, error.name())).setup().get();
        GuidelineButtonBinding views = binding(activity);

        assertEquals(app.getString(error.getTextResId()), views.title.getText().toString());
        assertEquals(app.getString(error.getButtonMainTextResId()), views.actionButton.getText().toString());
        // The subtitle is checked only when the error type has a title resource, because
        // getTitleResId can return null.
        if (error.getTitleResId() != null) {
            assertEquals(app.getString(error.getTitleResId()), views.subtitle.getText().toString());
            assertEquals(View.VISIBLE, views.subtitle.getVisibility());
        }
        views.actionButton.performClick();
        assertOpensTheOverviewAlone(activity);
    }

    @Test
    public void anErrorWithoutOverviewOnlyClosesItsScreen() throws Exception {
        ErrorResultActivity activity = Robolectric.buildActivity(ErrorResultActivity.class,
                ErrorResultActivity.Companion.createIntent(app, WalletErrorType.TECHNICAL_ERROR.name())).setup().get();
        GuidelineButtonBinding views = binding(activity);

        // For TECHNICAL_ERROR the button only closes the screen: the null below shows that no
        // intent was queued.
        views.actionButton.performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSuccessAfterAShortCodeStaysUntilClosed() throws Exception {
        SuccessResultActivity activity = success(RemotePaymentTrigger.SHORT_CODE, null);
        ActivitySuccessResultBinding views = binding(activity);

        assertEquals(app.getString(ResourceIds.payments_error_remind_app_message), views.title.getText().toString());
        assertEquals(View.VISIBLE, views.footer.getVisibility());
        assertEquals(View.GONE, views.timerProgress.getVisibility());
        // Five seconds is more than the four that close the other success screens below. So the
        // short-code success has no closing timer, and only its button finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.isFinishing());

        views.button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherSuccessesCloseThemselvesAfterTheTimer() throws Exception {
        SuccessResultActivity push = success(RemotePaymentTrigger.PUSH, null);
        // A success screen with no trigger closes on the same timer but starts nothing afterwards.
        SuccessResultActivity plain = success(null, null);
        assertEquals(View.GONE, ((ActivitySuccessResultBinding) binding(push)).footer.getVisibility());

        // Both screens share the main looper, so advancing it by four seconds runs both timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertOpensTheOverviewAlone(push);
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void aButtonPaymentWithoutItsAppLeavesAReminder() throws Exception {
        // The browser id names a package that is not installed. After the timer runs out, exactly
        // one notification is posted, and the screen still finishes.
        SuccessResultActivity activity = success(RemotePaymentTrigger.BUTTON, "com.example.not.installed");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPayingCardTheUserIsSentToOrderOne() throws Exception {
        // Only the merchant name "Laden" is checked later, in the subtitle. The other constructor
        // values just fill the payment.
        RemotePayment payment = new RemotePayment("tx-1", 1999L, "Laden", 276, null, null, null, null, true, false);
        NoAppPaymentCardsActivity activity = Robolectric.buildActivity(NoAppPaymentCardsActivity.class,
                NoAppPaymentCardsActivity.NoAppPaymentCardsIntentFactory.createIntent(app, payment)).setup().get();
        TwoButtonCardBinding views = binding(activity);

        assertTrue(views.subtitle.getText().toString().contains("Laden"));
        // The secondary button opens the overview in a new task with show_order_cards set, and
        // closes the hint.
        views.secondaryButton.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardsOverviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("show_order_cards", false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goingBackFromTheNoCardHintOpensThePlainOverview() throws Exception {
        // A null payment leaves the hint without a subtitle, as the GONE check shows.
        NoAppPaymentCardsActivity activity = Robolectric.buildActivity(NoAppPaymentCardsActivity.class,
                NoAppPaymentCardsActivity.NoAppPaymentCardsIntentFactory.createIntent(app, null)).setup().get();
        TwoButtonCardBinding views = binding(activity);

        assertEquals(View.GONE, views.subtitle.getVisibility());
        views.primaryButton.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("load_cards", false));
        // The default here is true, so this assertion passes only if show_order_cards was put in
        // the intent as false.
        assertFalse(next.getBooleanExtra("show_order_cards", true));
    }
}
