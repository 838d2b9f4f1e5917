/*
 * Checks the master-password unlock screen under Robolectric. Tests write the encrypted database
 * key and salt into preferences with storeMasterPassword, open the screen, type and submit a
 * password with login, then read the field error or the latest dialog. Some outcomes are not there
 * right after the main looper is idled. For those, a test repeatedly sleeps and idles until the
 * expected text or state appears. Every test starts with a secure keyguard, and the local server
 * is closed after each one.
 */
package de.evtavo.android.vrwallet_module.ui.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.login.CryptoParametersBio;
import app.login.CryptoParametersMP;

import com.google.android.material.textfield.TextInputLayout;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.data.datasources.AppDatabase;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.UserCredentials;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.domain.util.CryptoUtils;

import java.security.SecureRandom;

import testsupport.BankCustomer;
import testsupport.LocalServer;
import testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

/** Unlocking the app with the master password. */
@RunWith(RobolectricTestRunner.class)
public class ValidateMasterpasswordActivityTest {

    @Rule
    public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the same preferences the screen uses, so values set here are what the
     * screen sees when it opens.
     */
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);

    /**
     * Tests use its request list to check whether the screen contacted it, for example that an
     * offline login sent nothing.
     */
    private final LocalServer server = new LocalServer(503, "");

    @After
    public void stop() {
        server.close();
    }

    @Before
    public void lockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    /**
     * Builds master-password parameters the way the screen expects to find them. A random database
     * key is encrypted with a key derived from the password and a fresh random salt of saltLength
     * bytes, and the ciphertext, IV and salt are stored. It returns the plain database key, so a
     * test can open the database with it or compare it with a later decryption. Passing 32 sets up
     * the short salt that a successful login replaces with a 64-byte one.
     */
    private byte[] storeMasterPassword(String password, int saltLength) {
        CryptoUtils utils = new CryptoUtils();
        byte[] salt = new byte[saltLength];
        new SecureRandom().nextBytes(salt);
        byte[] iv = utils.generateSecretSeed();
        byte[] databaseKey = utils.generateKeyMaterial();
        byte[] encrypted = CryptoHelper.helper.encryptPassword(databaseKey, utils.deriveKey(password.toCharArray(), salt), iv);
        preferences.setCryptoParametersMP(new CryptoParametersMP(encrypted, iv, salt));
        return databaseKey;
    }

    /**
     * The shadow of the platform BiometricManager lets a test choose what the screen's biometric
     * check reports.
     */
    private ShadowBiometricManager biometrics() {
        return Shadow.extract(app.getSystemService(BiometricManager.class));
    }

    private ValidateMasterpasswordActivity open() {
        return Robolectric.buildActivity(ValidateMasterpasswordActivity.class,
                ValidateMasterpasswordActivity.createIntent(app)).setup().get();
    }

    /**
     * Idling the main looper after the click runs the work the click posted, so callers can assert
     * at once.
     */
    private static void login(Activity activity, String password) {
        ((EditText) activity.findViewById(R.id.edittextValidateMp)).setText(password);
        activity.findViewById(R.id.buttonValidateMp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no dialog or no text view exists, so polling loops can call
     * noConnection.equals(dialogText()) before any dialog is shown.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.dialog_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Null means the input layout currently shows no error.
     */
    private static String errorOf(Activity activity) {
        CharSequence error = ((TextInputLayout) activity.findViewById(R.id.textInputLayoutValidateMp)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void loginIsOfferedFromFiveCharacters() {
        ValidateMasterpasswordActivity activity = open();
        EditText input = activity.findViewById(R.id.edittextValidateMp);
        Button login = activity.findViewById(R.id.buttonValidateMp);

        // The button enables between four and five characters: "abcd" leaves it disabled and
        // "abcde" enables it.
        input.setText("abcd");
        assertFalse(login.isEnabled());
        input.setText("abcde");
        assertTrue(login.isEnabled());
    }

    @Test
    public void openedToActivateBiometricsTheScreenSaysSo() {
        // The extra "isBiometricsActivation" set to true is the only difference from a normal
        // open, and it switches the title text.
        ValidateMasterpasswordActivity activity = Robolectric.buildActivity(ValidateMasterpasswordActivity.class,
                ValidateMasterpasswordActivity.createIntent(app).putExtra("isBiometricsActivation", true)).setup().get();

        assertEquals(app.getString(R.string.validate_mp_biometrics_activation_title),
                ((TextView) activity.findViewById(R.id.textviewValidateMpTitle)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRejectedForTokenAndStoredCredentialLoginsAlsoWhileTheDatabaseIsOpen() {
        // The right password is "richtig1", so every "falsch1" attempt below must fail.
        byte[] databaseKey = storeMasterPassword("richtig1", 64);
        String invalid = app.getString(R.string.validate_mp_error_invalid);

        ValidateMasterpasswordActivity tokenLogin = open();
        login(tokenLogin, "falsch1");
        assertEquals(invalid, errorOf(tokenLogin));
        assertFalse(tokenLogin.isFinishing());

        // With migrated set to false the screen takes the stored-credential path, which is the
        // second kind of login checked here.
        preferences.setMigrated(false);
        ValidateMasterpasswordActivity storedCredentials = open();
        login(storedCredentials, "falsch1");
        assertEquals(invalid, errorOf(storedCredentials));
        assertFalse(storedCredentials.isFinishing());

        // Opening the database with the right key and storing credentials means the third attempt
        // meets an already open database, and it must still reject the wrong password.
        AppDatabase.Companion.getOrCreate(app, databaseKey).userDao().insertAll(new UserCredentials("VR1234", "11111"));
        ValidateMasterpasswordActivity unlockedBefore = open();
        login(unlockedBefore, "falsch1");
        assertEquals(invalid, errorOf(unlockedBefore));
        // Called with a null key to reach the instance opened above and close it, so it does not
        // carry over into later tests.
        AppDatabase.Companion.getOrCreate(app, null).close();
    }

    @Test
    public void focusingThePasswordAgainClearsTheErrorAndTheText() {
        storeMasterPassword("richtig1", 64);
        ValidateMasterpasswordActivity activity = open();
        login(activity, "falsch1");
        EditText input = activity.findViewById(R.id.edittextValidateMp);
        // Focus first moves to the button so that focusing the input below is a real focus change.
        activity.findViewById(R.id.buttonValidateMp).requestFocus();

        input.requestFocus();

        assertNull(errorOf(activity));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void theRightPasswordOfAnOldSetupIsStoredAgainWithALongSaltAndOfflineTheLoginReportsNoConnection()
            throws Exception {
        // Points the bank base URL at the local server, so any request the login makes would be
        // recorded there.
        preferences.setBaseUrl(server.url());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        // A 32-byte salt marks the old setup; after the login the stored salt must be 64 bytes.
        byte[] databaseKey = storeMasterPassword("richtig1", 32);
        ValidateMasterpasswordActivity activity = open();

        login(activity, "richtig1");

        CryptoParametersMP stored = preferences.getCryptoParametersMP();
        assertEquals(64, stored.getUserSalt().length);
        // Decrypting the new ciphertext with a key derived from the new salt returns the original
        // database key, so the database stays readable after re-encryption.
        assertArrayEquals(databaseKey, CryptoHelper.helper.decryptPassword(stored.getEncryptedDatabasePassword(),
                new CryptoUtils().deriveKey("richtig1".toCharArray(), stored.getUserSalt()), stored.getIv()));
        String noConnection = app.getString(WalletErrorType.NO_CONNECTION.getTextResId());
        // Waits up to 100 rounds of 50 ms, about five seconds, for the no-connection dialog,
        // idling the main looper each round.
        for (int i = 0; i < 100 && !noConnection.equals(dialogText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(noConnection, dialogText());
        assertTrue(server.requests.isEmpty());

        // With a salt that is already 64 bytes, a successful login must leave the stored
        // ciphertext untouched, so re-encryption happens only for the short salt.
        storeMasterPassword("richtig1", 64);
        byte[] before = preferences.getCryptoParametersMP().getEncryptedDatabasePassword();
        login(open(), "richtig1");
        assertArrayEquals(before, preferences.getCryptoParametersMP().getEncryptedDatabasePassword());
    }

    @Test
    public void storedCredentialsThatTheBankRefusesLeadToTheLoginWithTheStoredNetKey() throws Exception {
        // Selects the stored-credential path for a bank whose code and base URL are set here.
        preferences.setMigrated(false);
        preferences.setBankCode("99999999");
        preferences.setBaseUrl("https://99999999.banking.example");
        // Closes any database instance left open before one is created with this test's key; the
        // null check handles the case where none exists.
        AppDatabase stale = AppDatabase.Companion.getOrCreate(app, null);
        if (stale != null) {
            stale.close();
        }
        AppDatabase.Companion.getOrCreate(app, storeMasterPassword("richtig1", 64)).userDao().insertAll(new UserCredentials("VR1234", "11111"));
        ValidateMasterpasswordActivity activity = open();

        login(activity, "richtig1");
        String changedPin = app.getString(R.string.login_failed_pin_update_text);
        // Waits up to 200 rounds of 50 ms for the dialog that asks for an updated PIN.
        for (int i = 0; i < 200 && !changedPin.equals(dialogText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(changedPin, dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_activate_button).performClick();

        // The started login screen gets the stored user name as "vrnk", and the unlock screen
        // closes itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("VR1234", next.getStringExtra("vrnk"));
        assertTrue(activity.isFinishing());
        AppDatabase.Companion.getOrCreate(app, null).close();
    }

    @Test
    public void aSuccessfulLoginUnlocksTheAppAndClosesTheScreenAndClosingTheLastScreenEndsTheSession()
            throws InterruptedException {
        BankCustomer.loggedIn(app, standIns, "VR1234");
        // Cleared first, so the assertion after the call proves that onLoginSuccessful sets the
        // flag.
        preferences.setAuthorizedWithBankingLogin(false);
        ActivityController<ValidateMasterpasswordActivity> screen = Robolectric.buildActivity(
                ValidateMasterpasswordActivity.class, ValidateMasterpasswordActivity.createIntent(app)).setup();
        ValidateMasterpasswordActivity activity = screen.get();

        // Called directly, so this test covers only what follows a successful login and not the
        // password check.
        activity.onLoginSuccessful();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(preferences.isAuthorizedWithBankingLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertFalse(AppConfig.getInstance().isOffline());

        // Destroying the only screen ends the session; AppConfig is polled for up to about five
        // seconds until it reports offline.
        screen.pause().stop().destroy();
        for (int i = 0; i < 100 && !AppConfig.getInstance().isOffline(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppConfig.getInstance().isOffline());
        BankCustomer.loggedOut();
    }

    @Test
    public void storedBiometricsAreDroppedOnlyWhenNoneAreEnrolled() {
        preferences.setCryptoParametersBio(new CryptoParametersBio(new byte[] {1}, new byte[] {2}));
        // When biometrics cannot authenticate at all, opening the screen keeps the stored
        // biometric parameters.
        biometrics().setCanAuthenticate(false);
        open();
        assertNotNull(preferences.getCryptoParametersBio());

        biometrics().setCanAuthenticate(true);
        // Only with the BIOMETRIC_ERROR_NONE_ENROLLED authenticator type does opening the screen
        // clear the stored parameters.
        biometrics().setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        open();
        assertNull(preferences.getCryptoParametersBio());
    }
}
