/*
 * Runs BankSearchActivity under Robolectric on a device with a secure lock screen and the banking
 * login flag set, which the @Before method arranges for every test. await pumps the main looper
 * until a condition holds. launchSettled waits for the screen's own bank load to end in its info
 * text. filter runs the list adapter's filter and returns the count it reports. The tests cover
 * the minimum input length, matching by code, BIC or name, the no-result message, and the error
 * and retry view after a refused load.
 */
package de.evtavo.android.vrwallet_module.ui.banksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import banks.Bank;

import com.google.android.material.textfield.TextInputLayout;

import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching the bank: the input rule, the list's matching and a failed load. */
@RunWith(RobolectricTestRunner.class)
public class BankSearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Two banks with distinct code, name and BIC, so each query in the matching test hits one,
     * both or neither.
     */
    private final Bank volksbank = new Bank("10090000", "Volksbank Berlin", "BEVODEBBXXX", "https://vb.example", "1", "P", false);
    private final Bank raiffeisen = new Bank("70169999", "Raiffeisenbank Nord", "GENODEF1ABC", "https://rb.example", "2", "P", true);

    @Before
    public void loggedInOnLockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        new AppPreferencesDataSource(app).setAuthorizedWithBankingLogin(true);
    }

    /**
     * Polls up to 400 times at 25 ms, about ten seconds, then idles once more so callbacks posted
     * by the last step run. It does not assert the condition itself, so a timeout shows up in the
     * caller's asserts.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BankSearchActivity launch() {
        return Robolectric.buildActivity(BankSearchActivity.class, BankSearchActivity.Companion.createIntent(app)).setup().get();
    }

    /** The screen after its own load (no stand-in runs here, so it is refused) has settled. */
    private BankSearchActivity launchSettled() throws InterruptedException {
        BankSearchActivity activity = launch();
        View info = activity.findViewById(R.id.banksearchInfoText);
        // The info text becomes visible once the load has ended, so results fed in later replace a
        // settled screen rather than race the load.
        await(() -> info.getVisibility() == View.VISIBLE);
        return activity;
    }

    private int filter(ListAdapter adapter, String query) throws InterruptedException {
        // Starts at -1 so the wait can tell a reported count of zero from no report yet.
        AtomicInteger count = new AtomicInteger(-1);
        ((BankListAdapter) adapter).getFilter().filter(query, count::set);
        await(() -> count.get() >= 0);
        return count.get();
    }

    @Test
    public void oneCharacterIsTooShortToSearch() {
        BankSearchActivity activity = launch();
        AutoCompleteTextView input = activity.findViewById(R.id.banksearchInputText);
        TextInputLayout layout = activity.findViewById(R.id.banksearchInputLayout);

        // Surrounding spaces do not count, so " a " is one character and shows the two-character
        // error.
        input.setText(" a ");
        assertTrue(layout.isErrorEnabled());
        assertEquals("Bitte geben Sie mindestens 2 Zeichen ein.", layout.getError().toString());

        input.setText("ab");
        // Two characters remove the error.
        assertFalse(layout.isErrorEnabled());
    }

    @Test
    public void banksMatchByCodeBicOrNameAndNoMatchSaysSo() throws Exception {
        BankSearchActivity activity = launchSettled();
        // Feeds a successful result straight to the screen instead of one from a load.
        activity.showResult(new BankSearchPresenter.BankSearchResult.Succeed(List.of(volksbank, raiffeisen)));
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = ((AutoCompleteTextView) activity.findViewById(R.id.banksearchInputText)).getAdapter();
        TextView info = activity.findViewById(R.id.banksearchInfoText);

        // 1009 matches the first bank's code only. genodef matches the second bank's BIC in lower
        // case. BANK appears in both names, so matching ignores case.
        assertEquals(1, filter(adapter, "1009"));
        assertEquals(volksbank, adapter.getItem(0));
        assertEquals(1, filter(adapter, "genodef"));
        assertEquals(raiffeisen, adapter.getItem(0));
        assertEquals(2, filter(adapter, "BANK"));
        // While matches exist, the info text is invisible rather than gone.
        assertEquals(View.INVISIBLE, info.getVisibility());

        // No match empties the adapter and shows the no-result text.
        assertEquals(0, filter(adapter, "Sparkasse"));
        assertEquals(0, adapter.getCount());
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("Keine Bank gefunden.", info.getText().toString());
    }

    @Test
    public void aBankSearchThatRefusesTheConnectionShowsTheErrorAndTheRetry() throws Exception {
        BankSearchActivity activity = launch();
        TextView info = activity.findViewById(R.id.banksearchInfoText);

        // The failed load ends in the generic error text and a visible retry container.
        await(() -> info.getVisibility() == View.VISIBLE);

        assertEquals(app.getString(R.string.generic_error), info.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.retryFragmentContainer).getVisibility());
    }
}
