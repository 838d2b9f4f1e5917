/*
 * Drives the change-password screen under Robolectric and checks when save becomes enabled, what a
 * correct change does to the stored database key, what a wrong old password leaves behind, and
 * that OK and the up arrow close the screen. Every test starts from a secure keyguard and the
 * banking-login flag, both set in the same preferences the helpers read and write.
 * storeMasterPassword seeds encrypted crypto parameters before the activity opens. change types
 * the passwords, submits, and then polls the main looper until the expected dialog text appears.
 * unlock reads the parameters back afterwards to try a password against them.
 */
package de.evtavo.android.vrwallet_module.ui.overview.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.login.CryptoParametersMP;
import app.resources3.ResourceIds;
import app.resources3.ViewIds;

import com.google.android.material.textfield.TextInputLayout;

import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.DialogType;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.domain.util.CryptoUtils;
import de.evtavo.android.vrwallet_module.ui.login.CryptoHelper;

import java.security.SecureRandom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Changing the app password from the settings of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAppPasswordActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same Application the activity runs in, so storeMasterPassword, unlock and the
     * assertions all read the values the screen wrote.
     */
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);

    @Before
    public void loggedInOnALockedDevice() {
        // Runs before each test: a secure keyguard plus the banking-login flag is the logged-in
        // state the screen is opened from.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        preferences.setAuthorizedWithBankingLogin(true);
    }

    private ChangeAppPasswordActivity open() {
        // setup() takes the activity through create, start and resume, so its views exist by the
        // time get() returns it.
        return Robolectric.buildActivity(ChangeAppPasswordActivity.class,
                ChangeAppPasswordActivity.Companion.createIntent(app)).setup().get();
    }

    /**
     * The old password goes into the view with id emailInput, the new one into passwordInput and
     * the repeat into confirmInput. Each call overwrites all three fields.
     */
    private static void type(ChangeAppPasswordActivity activity, String old, String next, String repeat) {
        ((EditText) activity.findViewById(ViewIds.emailInput)).setText(old);
        ((EditText) activity.findViewById(ViewIds.passwordInput)).setText(next);
        ((EditText) activity.findViewById(ViewIds.confirmInput)).setText(repeat);
    }

    /**
     * Encrypts a random database key under a key derived from password and a random salt of
     * saltLength bytes, using a fresh IV, and stores the result with that IV and salt. It returns
     * the plain key so a test can compare it with what unlock yields after the change.
     */
    private byte[] storeMasterPassword(String password, int saltLength) {
        CryptoUtils utils = new CryptoUtils();
        byte[] salt = new byte[saltLength];
        new SecureRandom().nextBytes(salt);
        byte[] iv = utils.generateSecretSeed();
        byte[] databaseKey = utils.generateKeyMaterial();
        preferences.setCryptoParametersMP(new CryptoParametersMP(CryptoHelper.helper.encryptPassword(databaseKey,
                utils.deriveKey(password.toCharArray(), salt), iv), iv, salt));
        return databaseKey;
    }

    /**
     * Uses whatever parameters are stored at the time of the call, so after a change it uses the
     * new salt and IV. The tests expect the plain key for the current password and null for a
     * superseded one.
     */
    private byte[] unlock(String password) {
        CryptoParametersMP stored = preferences.getCryptoParametersMP();
        return CryptoHelper.helper.decryptPassword(stored.getEncryptedDatabasePassword(),
                new CryptoUtils().deriveKey(password.toCharArray(), stored.getUserSalt()), stored.getIv());
    }

    private static void change(ChangeAppPasswordActivity activity, String old, String next, String expectedDialog)
            throws InterruptedException {
        // The new password is typed twice, so the repeat always matches and only the old password
        // decides the outcome.
        type(activity, old, next, next);
        activity.findViewById(ViewIds.submitButton).performClick();
        // Polls at most 100 times with a 50 ms sleep, about five seconds, idling the main looper
        // each round because the dialog only appears after the submitted change completes. On
        // timeout the assertEquals below fails and shows the last text seen.
        for (int i = 0; i < 100 && !expectedDialog.equals(dialogText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expectedDialog, dialogText());
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yields null both when no dialog has been shown and when the latest one has no
        // dialog_text view, so the polling loop can compare without a NullPointerException.
        TextView text = dialog == null ? null : dialog.findViewById(R.id.dialog_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void saveNeedsTheOldPasswordAndTwoEqualNewOnesOfFiveCharacters() {
        ChangeAppPasswordActivity activity = open();
        Button save = activity.findViewById(ViewIds.submitButton);
        TextInputLayout repeatLayout = activity.findViewById(ViewIds.confirmLayout);

        // An empty old password keeps save disabled even when the two new ones match.
        type(activity, "", "neues1", "neues1");
        assertFalse(save.isEnabled());

        // Four characters is one short of the five the test name requires.
        type(activity, "altes1", "neue", "neue");
        assertFalse(save.isEnabled());

        // Of these cases, only the mismatched repeat is checked for an error, and that error sits
        // on the repeat layout.
        type(activity, "altes1", "neues1", "neues2");
        assertFalse(save.isEnabled());
        assertEquals(app.getString(ResourceIds.passwordsDoNotMatch), repeatLayout.getError().toString());

        type(activity, "altes1", "neues1", "neues1");
        assertTrue(save.isEnabled());
        assertNull(repeatLayout.getError());
    }

    @Test
    public void theRightOldPasswordIsReplacedByTheNewOneAndOkClosesTheScreen() throws Exception {
        // A 16-byte salt here; the next test seeds 32 bytes and the wrong-password test 64.
        byte[] databaseKey = storeMasterPassword("altes1", 16);
        ChangeAppPasswordActivity activity = open();

        change(activity, "altes1", "neues1", app.getString(DialogType.CHANGE_PASSWORD_SUCCESS.getTextResId()));

        assertArrayEquals(databaseKey, unlock("neues1"));
        assertNull(unlock("altes1"));
        // The activate button acts as the success dialog's OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_activate_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOldSetupWithA32ByteSaltGetsANewSaltAndTheNewPassword() throws Exception {
        byte[] databaseKey = storeMasterPassword("altes1", 32);

        change(open(), "altes1", "neues1", app.getString(DialogType.CHANGE_PASSWORD_SUCCESS.getTextResId()));

        // After a change the salt is 64 bytes long, so a 32-byte salt from an older setup is
        // replaced rather than kept.
        assertEquals(64, preferences.getCryptoParametersMP().getUserSalt().length);
        assertArrayEquals(databaseKey, unlock("neues1"));
        assertNull(unlock("altes1"));
    }

    @Test
    public void aWrongOldPasswordIsReportedAndNothingIsStored() throws Exception {
        storeMasterPassword("altes1", 64);
        // Read before the activity opens, so the comparison below shows that the failed change
        // wrote nothing.
        byte[] before = preferences.getCryptoParametersMP().getEncryptedDatabasePassword();
        ChangeAppPasswordActivity activity = open();

        change(activity, "falsch", "neues1", app.getString(WalletErrorType.CHANGE_PASSWORD_WRONG.getTextResId()));

        assertArrayEquals(before, preferences.getCryptoParametersMP().getEncryptedDatabasePassword());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theUpArrowClosesTheScreen() {
        ChangeAppPasswordActivity activity = open();

        // android.R.id.home is the id the toolbar's up arrow reports.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }
}
