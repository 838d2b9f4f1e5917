/*
 * Checks BankSelectedActivity under Robolectric: how a bank's name, BIC and bank code appear, and
 * how the participation answer enables the select button or shows the hint. It also checks which
 * screen a click on select opens. Participation is set by calling showParticipation directly.
 * chooseAndGetNextScreen launches the screen, confirms participation, clicks select and returns
 * the class of the activity started next. Saved bank data are read back through
 * AppPreferencesDataSource.
 */
package de.evtavo.android.vrwallet_module.ui.banksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.view.View;
import android.widget.TextView;

import banks.Bank;

import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.ui.login.LoginActivity;
import de.evtavo.android.vrwallet_module.ui.login.ValidateMasterpasswordActivity;
import de.evtavo.android.vrwallet_module.ui.login.cas.CASLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chosen bank: its details, the participation answer, and saving it before the next login step. */
@RunWith(RobolectricTestRunner.class)
public class BankSelectedActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
    /**
     * The first bank has stage S and flag true, the second stage P and flag false; only the first
     * leads to CASLoginActivity and sets the migrated flag in these tests.
     */
    private final Bank okpBank = new Bank("70169999", "Raiffeisenbank Nord", "GENODEF1ABC", "https://rb.example", "2", "S", true);
    private final Bank ombBank = new Bank("10090000", "Volksbank Berlin", "BEVODEBBXXX", "https://vb.example", "1", "P", false);

    @Before
    public void loggedInOnLockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        preferences.setAuthorizedWithBankingLogin(true);
    }

    /**
     * Starts the screen with the intent its companion builds for the bank and runs it through
     * setup to the resumed state.
     */
    private BankSelectedActivity launch(Bank bank) {
        return Robolectric.buildActivity(BankSelectedActivity.class, BankSelectedActivity.Companion.createIntent(app, bank)).setup().get();
    }

    private String text(BankSelectedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String chooseAndGetNextScreen(Bank bank) {
        BankSelectedActivity activity = launch(bank);
        activity.showParticipation(true);
        activity.findViewById(R.id.selectButton).performClick();
        // Choosing finishes this screen as the next one starts.
        assertTrue(activity.isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheBankAndLetsOnlyAParticipatingBankBeChosen() {
        BankSelectedActivity activity = launch(ombBank);
        View select = activity.findViewById(R.id.selectButton);
        View hint = activity.findViewById(R.id.noParticipationHint);
        assertEquals("Volksbank Berlin", text(activity, R.id.bankName));
        assertEquals("BIC: BEVODEBBXXX", text(activity, R.id.bankBic));
        assertEquals("BLZ: 10090000", text(activity, R.id.bankBlz));
        // Before any participation answer, the button is disabled and the hint is GONE.
        assertFalse(select.isEnabled());
        assertEquals(View.GONE, hint.getVisibility());

        // A negative answer keeps the button disabled and shows the hint.
        activity.showParticipation(false);
        assertFalse(select.isEnabled());
        assertEquals(View.VISIBLE, hint.getVisibility());

        activity.showParticipation(true);
        assertTrue(select.isEnabled());
    }

    @Test
    public void choosingAnOkpBankSavesItAndOpensTheOkpLogin() {
        assertEquals(CASLoginActivity.class.getName(), chooseAndGetNextScreen(okpBank));

        assertEquals("70169999", preferences.getBankCode());
        assertEquals("https://rb.example", preferences.getBaseUrl());
        // The code, base URL and stage S are saved from the chosen bank, and the migrated flag is
        // set.
        assertEquals("S", preferences.getBankStage());
        assertTrue(preferences.isMigrated());
    }

    @Test
    public void otherBanksGoToTheBankingLoginAndAnUpdateToTheMasterPasswordFirst() {
        assertEquals(LoginActivity.class.getName(), chooseAndGetNextScreen(ombBank));
        // Choosing this bank leaves the migrated flag false.
        assertFalse(preferences.isMigrated());

        // When a new bank search is required after an update, even the bank that otherwise leads
        // to CASLoginActivity goes to master password validation first.
        preferences.setNewBanksearchAfterUpdateRequired(true);
        assertEquals(ValidateMasterpasswordActivity.class.getName(), chooseAndGetNextScreen(okpBank));
    }
}
