/*
 * Opens the physical card details screen for a girocard and checks what it displays and returns. A
 * StandIns rule is active in each test. The setup adds a bank base URL in preferences to the usual
 * secure keyguard and banking-login flag. Selecting the card sets RESULT_OK with the card in
 * EXTRA_PHYSICAL_CARD and finishes. When the documents cannot be loaded, the screen finishes with
 * RESULT_FAILED, which the second test waits for by polling.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.os.Looper;

import app.payments.PaymentCard;
import app.ui.binding.PhysicalCardDetailsBinding;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.CardType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;

/**
 * Choosing a read physical girocard for a payment, with its documents from the bank. The screen
 * asks the bank, not the payment server: the card's registration there
 * (RemotePaymentPresenter.runCardRegistration) first asks the payment engine for its client id and
 * stops at the engine here.
 */
@RunWith(RobolectricTestRunner.class)
public class PhysicalCardDetailsActivityTest {

    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The IBAN is passed without spaces; the first test expects the screen to show it in groups of
     * four.
     */
    private final PaymentCard card = new PaymentCard(CardType.PHYS_GIROCARD, "card-1", "DE02120300000000202051", "Erika Muster", "12/29");

    @Before
    public void loggedInOnALockedDeviceWithTheBank() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
        preferences.setAuthorizedWithBankingLogin(true);
        preferences.setBaseUrl("https://99999999.banking.example");
    }

    private PhysicalCardDetailsActivity open() {
        return Robolectric.buildActivity(PhysicalCardDetailsActivity.class,
                PhysicalCardDetailsActivity.PhysicalCardDetailsIntentFactory.createIntent(app, card)).setup().get();
    }

    private static PhysicalCardDetailsBinding binding(Activity activity) throws Exception {
        java.lang.reflect.Field field = activity.getClass().getDeclaredField("binding");
        field.setAccessible(true);
        // A missing binding field throws NoSuchFieldException, and a different binding type throws
        // ClassCastException.
        return (PhysicalCardDetailsBinding) field.get(activity);
    }

    @Test
    public void theCardIsShownAndSelectingItReturnsIt() throws Exception {
        PhysicalCardDetailsActivity activity = open();
        PhysicalCardDetailsBinding views = binding(activity);

        assertEquals("Erika Muster", views.ownerName.getText().toString());
        assertEquals("DE02 1203 0000 0000 2020 51", views.iban.getText().toString());
        assertEquals("12/29", views.expiryDate.getText().toString());
        views.selectButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The card comes back as a Serializable extra, so the test compares its id rather than the
        // object itself.
        PaymentCard chosen = (PaymentCard) shadowOf(activity).getResultIntent()
                .getSerializableExtra(PhysicalCardDetailsActivity.EXTRA_PHYSICAL_CARD);
        assertEquals("card-1", chosen.getCardId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void documentsThatCannotBeLoadedEndTheScreenAsFailed() throws Exception {
        PhysicalCardDetailsActivity activity = open();

        // Polls up to 400 times with a 25 ms sleep, about ten seconds, idling the main looper each
        // round because the failed load reaches the screen only after setup() has returned. The
        // assertions that follow decide the outcome; the loop itself never fails.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(PhysicalCardDetailsActivity.RESULT_FAILED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
