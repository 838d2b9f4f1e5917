/*
 * Drives the bank-code form. Each submit builds a new activity, types a code and clicks submit,
 * and then polls the main looper until the asynchronous lookup shows an effect. Before each test a
 * secure keyguard and the banking-login flag are set. A known code must end with the cleaned code
 * and its base URL in preferences and the login screen started. An unknown or too short code only
 * shows the error text.
 */
package de.evtavo.android.vrwallet_module.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;

/** Choosing the bank by its bank code, looked up at the stand-in bank search. */
@RunWith(RobolectricTestRunner.class)
public class BankCheckActivityTest {

    /**
     * JUnit applies the rule around each test method.
     */
    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);

    @Before
    public void lockedDeviceLoggedIn() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        preferences.setAuthorizedWithBankingLogin(true);
    }

    /**
     * Polls up to 400 times with a 50 ms pause, so about 20 seconds, and idles the main looper
     * each round so that posted callbacks run. The final assert fails the test if the condition
     * never became true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A new activity is set up on every call, so a second submit in the same test works on its own
     * form.
     */
    private BankCheckActivity submit(String bankCode) {
        BankCheckActivity check = Robolectric.buildActivity(BankCheckActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.edittextBlz)).setText(bankCode);
        check.findViewById(R.id.submitButton).performClick();
        return check;
    }

    @Test
    public void aKnownBankCodeStoresTheBankAndOpensTheLogin() throws InterruptedException {
        // Spaces in the input are allowed: "123 400 01" is stored as "12340001", so the screen
        // removes them before storing the code.
        BankCheckActivity check = submit("123 400 01");
        // The screen finishing is the sign that the lookup succeeded and the next screen was
        // started.
        await(check::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12340001", preferences.getBankCode());
        assertEquals("https://12340001.banking.example", preferences.getBaseUrl());
    }

    @Test
    public void anUnknownOrMalformedBankCodeIsShownOnTheForm() throws InterruptedException {
        BankCheckActivity check = submit("12345678");
        TextView error = check.findViewById(R.id.errorText);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.error_bankcheck_not_found), error.getText().toString());

        // A two-digit code shows the error right after the click, with no wait, so it is rejected
        // without waiting for any lookup.
        BankCheckActivity malformed = submit("12");
        assertEquals(View.VISIBLE, malformed.findViewById(R.id.errorText).getVisibility());
        // Neither failure starts a screen, so the queue is still empty after both submits.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
