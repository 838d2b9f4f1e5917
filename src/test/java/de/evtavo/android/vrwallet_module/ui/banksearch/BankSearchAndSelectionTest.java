/*
 * Walks through searching for a bank and choosing it end to end, with the StandIns rule answering
 * the network calls. Before each test the device gets a secure lock screen and the banking login
 * flag is set. RxJava's global error handler is also set to collect errors that no subscriber
 * received. After each test the handler is reset and the list must be empty. searchFor opens the
 * search screen, waits for its latest dialog to close and types a query. choose clicks a list
 * entry through the input's listener and starts the selection screen from the intent that the
 * click produced.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import banks.Bank;
import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.ui.login.LoginActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIns;

/** Bank search and selection against the stand-in bank services (stubs/standin). */
@RunWith(RobolectricTestRunner.class)
public class BankSearchAndSelectionTest {

    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
    /**
     * Copy-on-write because RxJava can report errors from background threads while the test thread
     * reads the list.
     */
    private final List<Throwable> undelivered = new CopyOnWriteArrayList<>();

    @Before
    public void lockedDeviceLoggedIn() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        preferences.setAuthorizedWithBankingLogin(true);
        RxJavaPlugins.setErrorHandler(undelivered::add);
    }

    @After
    public void noUndeliveredErrors() {
        // Resetting before the assert leaves the global handler cleared even when the assert
        // fails.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(List.of(), undelivered);
    }

    /**
     * Polls up to 400 times at 50 ms, about twenty seconds, and fails the test if the condition
     * still does not hold.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private AutoCompleteTextView searchFor(String query) throws InterruptedException {
        BankSearchActivity search = Robolectric.buildActivity(BankSearchActivity.class).setup().get();
        AutoCompleteTextView input = search.findViewById(R.id.banksearchInputText);
        input.requestFocus();
        // The query is typed only after the latest dialog has closed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        input.setText(query);
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    private BankSelectedActivity choose(AutoCompleteTextView input, int position) throws InterruptedException {
        // A separate ListView gives the listener a parent whose adapter is the input's, so the
        // position resolves to the same bank as in the drop-down.
        ListView list = new ListView(app);
        list.setAdapter(input.getAdapter());
        input.getOnItemClickListener().onItemClick(list, null, position, position);
        Intent selected = shadowOf(app).getNextStartedActivity();
        BankSelectedActivity selection = Robolectric.buildActivity(BankSelectedActivity.class, selected).setup().get();
        // Either outcome of the participation check ends the wait: an enabled select button or a
        // visible no-participation hint.
        await(() -> selection.findViewById(R.id.selectButton).isEnabled()
                || selection.findViewById(R.id.noParticipationHint).getVisibility() == View.VISIBLE);
        return selection;
    }

    @Test
    public void typingAQueryListsMatchingBanksAndChoosingOneStoresItsBaseUrl() throws Exception {
        // The query matches one bank among those StandIns serves, with bank code 12340001.
        AutoCompleteTextView input = searchFor("beispiel");
        await(() -> input.getAdapter().getCount() == 1);
        assertEquals("12340001", ((Bank) input.getAdapter().getItem(0)).getBankCode());

        Button select = choose(input, 0).findViewById(R.id.selectButton);
        select.performClick();

        // Choosing saves a base URL built around the bank code, saves the code itself and opens
        // the login screen.
        assertEquals("https://12340001.banking.example", preferences.getBaseUrl());
        assertEquals("12340001", preferences.getBankCode());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBankThatTakesNoPartCannotBeChosenAndAnUnknownQueryListsNothing() throws Exception {
        // Searching by BIC finds a bank whose participation check comes back negative, so the
        // button stays disabled and the hint shows.
        AutoCompleteTextView input = searchFor("GENODEF1MSD");
        await(() -> input.getAdapter().getCount() == 1);
        BankSelectedActivity selection = choose(input, 0);
        assertFalse(selection.findViewById(R.id.selectButton).isEnabled());
        assertEquals(View.VISIBLE, selection.findViewById(R.id.noParticipationHint).getVisibility());

        AutoCompleteTextView unknown = searchFor("99990000");
        TextView info = unknown.getRootView().findViewById(R.id.banksearchInfoText);
        // The unknown code ends in the no-results text, and the adapter then holds nothing.
        await(() -> info.getText().toString().equals(app.getString(R.string.banksearch_no_results)));
        assertEquals(0, unknown.getAdapter().getCount());
    }
}
