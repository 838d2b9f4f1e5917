/*
 * Exercises the first-start password screen in three parts. The first is how the submit button and
 * the mismatch error react to typing. The second is the path from a valid submission to the bank
 * search, with the encrypted database password stored in preferences. The third is how the
 * biometric offer ends. Before each test the keyguard is secure and biometrics report that they
 * cannot authenticate. After each test, both the app database and the token database are obtained
 * through their companion factories and closed.
 */
package de.evtavo.android.vrwallet_module.ui.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.widget.Button;
import android.os.Looper;
import android.widget.EditText;

import app.login.CryptoParametersBio;
import app.login.CryptoParametersMP;
import app.resources3.ResourceIds;
import app.resources3.ViewIds;

import com.google.android.material.textfield.TextInputLayout;

import de.evtavo.android.vrwallet_module.data.datasources.AppDatabase;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.domain.util.CryptoUtils;
import de.evtavo.android.vrwallet_module.ui.login.cas.TokenDatabase;
import de.evtavo.android.vrwallet_module.ui.banksearch.BankSearchActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/** Choosing the app password on the first start, then offering biometrics and going on to the bank search. */
@RunWith(RobolectricTestRunner.class)
public class CreateMasterpasswordActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);

    @After
    public void closeDatabases() throws InterruptedException {
        // A null result is possible here, so the instance is only closed when one comes back.
        AppDatabase database = AppDatabase.Companion.getOrCreate(app, null);
        if (database != null) {
            database.close();
        }
        // openDatabase is a suspend function, so Java calls it through runBlocking and passes the
        // coroutine continuation as its last argument.
        TokenDatabase tokens = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> TokenDatabase.Companion.openDatabase(app, null, continuation));
        if (tokens != null) {
            tokens.close();
        }
    }

    @Before
    public void lockedDeviceWithoutBiometrics() {
        // The biometric manager's shadow is reached through Shadow.extract so that it can report
        // that authentication is impossible.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
    }

    /**
     * Builds the screen from the intent its launcher creates, so it gets the extras a real start
     * would carry.
     */
    private CreateMasterpasswordActivity open() {
        return Robolectric.buildActivity(CreateMasterpasswordActivity.class,
                CreateMasterpasswordActivity.CreateMasterpasswordLauncher.createIntent(app)).setup().get();
    }

    @Test
    public void submitIsOfferedOnlyForTwoEqualPasswordsOfAtLeastFiveCharacters() {
        CreateMasterpasswordActivity activity = open();
        EditText enter = activity.findViewById(ViewIds.firstInput);
        EditText repeat = activity.findViewById(ViewIds.secondInput);
        TextInputLayout repeatLayout = activity.findViewById(ViewIds.secondInputLayout);
        Button submit = activity.findViewById(ViewIds.submitButton);

        // Four equal characters are too short, so submit stays off and no mismatch error is shown.
        enter.setText("abcd");
        repeat.setText("abcd");
        assertFalse(submit.isEnabled());
        assertNull(repeatLayout.getError());

        // Five characters in the first field against four in the second shows the mismatch error
        // on the repeat field.
        enter.setText("abcde");
        assertEquals(app.getString(ResourceIds.passwordsDoNotMatch), repeatLayout.getError().toString());
        assertFalse(submit.isEnabled());

        repeat.setText("abcde");
        assertNull(repeatLayout.getError());
        assertTrue(submit.isEnabled());

        // An empty repeat field clears the error instead of reporting a mismatch, but submit turns
        // off again.
        repeat.setText("");
        assertNull(repeatLayout.getError());
        assertFalse(submit.isEnabled());
    }

    @Test
    public void twoEqualPasswordsCreateTheEncryptedDatabaseAndLeadToTheBankSearch() throws Exception {
        CreateMasterpasswordActivity activity = open();
        ((EditText) activity.findViewById(ViewIds.firstInput)).setText("geheim1");
        ((EditText) activity.findViewById(ViewIds.secondInput)).setText("geheim1");

        activity.findViewById(ViewIds.submitButton).performClick();

        // The click starts work off the main thread, so this polls up to 200 times at 50 ms,
        // idling the looper, until a started activity appears.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(BankSearchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The stored parameters hold the salt, the IV and the encrypted database password.
        // Deriving the key from the same password and salt decrypts it to a 64-byte database key.
        CryptoParametersMP stored = preferences.getCryptoParametersMP();
        byte[] databaseKey = CryptoHelper.helper.decryptPassword(stored.getEncryptedDatabasePassword(),
                new CryptoUtils().deriveKey("geheim1".toCharArray(), stored.getUserSalt()), stored.getIv());
        assertEquals(64, databaseKey.length);
        // A key derived from a different password must fail, and decryptPassword reports that
        // failure as null rather than by throwing.
        assertNull(CryptoHelper.helper.decryptPassword(stored.getEncryptedDatabasePassword(),
                new CryptoUtils().deriveKey("geheim2".toCharArray(), stored.getUserSalt()), stored.getIv()));
    }

    @Test
    public void backFromTheSecuritySettingsWithoutBiometricsGoesOnToTheBankSearch() {
        // Biometric parameters are stored beforehand so that their removal after the cancel can be
        // observed.
        preferences.setCryptoParametersBio(new CryptoParametersBio(new byte[] {1}, new byte[] {2}));
        CreateMasterpasswordActivity activity = open();
        // openSecuritySettings starts the settings for a result. That intent is read back so the
        // cancel can be delivered against the same request.
        BiometricAuth.helper.openSecuritySettings(activity);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;

        // RESULT_CANCELED while biometrics still cannot authenticate sends the screen on to the
        // bank search.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        assertEquals(BankSearchActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(preferences.getCryptoParametersBio());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBiometricKeyIsStoredUnderTheIvKeptFromBefore() {
        // Only the IV exists beforehand, and the null password field shows that the result keeps
        // the earlier IV.
        preferences.setCryptoParametersBio(new CryptoParametersBio(null, new byte[] {7, 7}));
        CreateMasterpasswordActivity activity = open();

        // Calls the result callback directly with the success flag, as if encryption had produced
        // these three bytes.
        activity.onCryptoResult(new byte[] {1, 2, 3}, true);

        CryptoParametersBio stored = preferences.getCryptoParametersBio();
        assertArrayEquals(new byte[] {1, 2, 3}, stored.getEncryptedDatabasePassword());
        assertArrayEquals(new byte[] {7, 7}, stored.getIv());
        assertEquals(BankSearchActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
