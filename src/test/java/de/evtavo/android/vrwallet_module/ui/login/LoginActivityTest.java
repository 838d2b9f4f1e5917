package de.evtavo.android.vrwallet_module.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.belbenia.smartphone.android.module.telranor.ui.loadtan.LoadTanActivtiy;

import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.AuthMode;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import testsupport.LocalServer;

/** Logging in at the bank with NetKey and PIN, against a local bank server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String OK = "{\"status\":{\"code\":\"OK\"";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
    private LocalServer server;

    @Before
    public void lockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        preferences.setMigrated(false);
        preferences.setBankCode("10020030");
    }

    @After
    public void stop() {
        if (server != null) {
            server.close();
        }
    }

    private LoginActivity loginAt(int code, String answer) {
        server = new LocalServer(code, answer);
        preferences.setBaseUrl(server.url());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.LAUNCHER.createIntent(app)).setup().get();
        ((EditText) activity.findViewById(R.id.emailInput)).setText("VR1234");
        ((EditText) activity.findViewById(R.id.passwordInput)).setText("12345");
        activity.findViewById(R.id.submitButton).performClick();
        return activity;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.dialog_text);
        return text == null ? null : text.getText().toString();
    }

    private static AlertDialog chooser() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    private static ShadowActivity.IntentForResult awaitStarted(LoginActivity activity) throws InterruptedException {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    @Test
    public void loginIsOfferedFromThreeNetKeyAndFivePinCharacters() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.LAUNCHER.createIntent(app)).setup().get();
        EditText netKey = activity.findViewById(R.id.emailInput);
        EditText pin = activity.findViewById(R.id.passwordInput);
        Button login = activity.findViewById(R.id.submitButton);

        netKey.setText("VR1");
        pin.setText("1234");
        assertFalse(login.isEnabled());
        pin.setText("12345");
        assertTrue(login.isEnabled());
        netKey.setText("VR");
        assertFalse(login.isEnabled());
    }

    @Test
    public void aNetKeyHandedToTheScreenIsFilledInAndLocked() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.LAUNCHER.createIntent(app).putExtra("vrnk", "VR777")).setup().get();
        EditText netKey = activity.findViewById(R.id.emailInput);

        assertEquals("VR777", netKey.getText().toString());
        assertFalse(netKey.isEnabled());
    }

    @Test
    public void aFirstLoginShowsTheBanksHintAndStartsTheTanStepWithTheOnlyTanMethod() throws Exception {
        LoginActivity activity = loginAt(200, OK + ",\"meldungen\":[{\"kategorie\":\"HINWEIS\",\"text\":\"PIN bald \u00e4ndern\"}]},"
                + "\"is2FANotwendig\":true,\"tanVerfahren\":[{\"tanVerfahren\":\"SECUREGO\",\"isAktiv\":true}],"
                + "\"mobileCodeVerfuegbar\":false}");

        ShadowActivity.IntentForResult tan = awaitStarted(activity);

        assertEquals(200, tan.requestCode);
        assertEquals(LoadTanActivtiy.class.getName(), tan.intent.getComponent().getClassName());
        assertEquals("VR1234", tan.intent.getStringExtra("TAN_PARAMETER_BENUTZER"));
        assertEquals("2fa", tan.intent.getStringExtra("TAN_PARAMETER_GVKENNUNG"));
        assertEquals("SECUREGO", tan.intent.getStringExtra("TAN_PARAMETER_AUTHMODE"));
        assertEquals("SECUREGO", preferences.getSelectedAuthMode());
        assertEquals(List.of(AuthMode.SECUREGO), preferences.getAvailableAuthModes());
        assertEquals(app.getString(WalletErrorType.EMPTY_BODY.getTextResId(), "PIN bald \u00e4ndern"), dialogText());
        assertEquals("POST /json/public/anmeldung2fa {\"vrnetkey\":\"VR1234\",\"pin\":\"12345\"}", server.requests.get(0));
    }

    @Test
    public void aWrongPinShowsTheBanksMessageAndClearsThePin() throws Exception {
        LoginActivity activity = loginAt(200, "{\"status\":{\"code\":\"ERROR\",\"errorCode\":\"ANMELDUNG_FEHLGESCHLAGEN\","
                + "\"meldungen\":[{\"kategorie\":\"FEHLER\",\"text\":\"*PIN* falsch\"}]}}");
        String expected = app.getString(WalletErrorType.EMPTY_BODY.getTextResId(), "PIN falsch");

        await(() -> expected.equals(dialogText()));

        assertEquals(expected, dialogText());
        assertEquals("", ((EditText) activity.findViewById(R.id.passwordInput)).getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBlockedPinAndAFailingServerGetTheirOwnMessages() throws Exception {
        loginAt(200, "{\"status\":{\"code\":\"ERROR\",\"meldungen\":[{\"kategorie\":\"FEHLER\","
                + "\"text\":\"Ihre PIN ist gesperrt. Mit korrekter PIN und TAN entsperren.\"}]}}");
        String blocked = app.getString(WalletErrorType.PIN_BLOCKED.getTextResId());
        await(() -> blocked.equals(dialogText()));
        assertEquals(blocked, dialogText());

        server.close();
        loginAt(500, "");
        String noConnection = app.getString(WalletErrorType.NO_CONNECTION.getTextResId());
        await(() -> noConnection.equals(dialogText()));
        assertEquals(noConnection, dialogText());
    }

    @Test
    public void aPinThatWasNeverChangedStopsTheLoginAndTheDialogClosesTheScreen() throws Exception {
        LoginActivity activity = loginAt(200, OK + ",\"meldungen\":[{\"kategorie\":\"FEHLER\","
                + "\"text\":\"FEHLER_PIN_AENDERUNG_WEGEN_ERSTZUGANG\"}]},\"is2FANotwendig\":true,"
                + "\"tanVerfahren\":[{\"tanVerfahren\":\"SECUREGO\",\"isAktiv\":true}]}");
        String firstPin = app.getString(WalletErrorType.FIRST_PIN_NOT_CHANGED.getTextResId());

        await(() -> firstPin.equals(dialogText()));
        assertEquals(firstPin, dialogText());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_activate_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withSeveralTanMethodsTheUserChoosesOneAndWithNoneIsToldSo() throws Exception {
        LoginActivity activity = loginAt(200, OK + "},\"is2FANotwendig\":true,\"tanVerfahren\":["
                + "{\"tanVerfahren\":\"SECUREGO\",\"isAktiv\":true},{\"tanVerfahren\":\"SMARTTANPLUS\",\"isAktiv\":true}],"
                + "\"mobileCodeVerfuegbar\":false}");
        await(() -> chooser() != null);
        chooser().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("SECUREGO", awaitStarted(activity).intent.getStringExtra("TAN_PARAMETER_AUTHMODE"));

        server.close();
        ShadowAlertDialog.reset();
        LoginActivity none = loginAt(200, OK + "},\"is2FANotwendig\":true,\"tanVerfahren\":[]}");
        await(() -> chooser() != null);
        assertEquals(app.getString(R.string.method_available_error),
                shadowOf(chooser()).getMessage().toString());
        chooser().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(none).getNextStartedActivityForResult());
        assertEquals(List.of(), preferences.getAvailableAuthModes());
    }

    @Test
    public void aRememberedTanMethodIsUsedWhileOfferedAndOtherwiseTheUserChoosesAgain() throws Exception {
        preferences.setInitialLoginDone(true);
        preferences.setSelectedAuthMode("SECUREGO");
        LoginActivity remembered = loginAt(200, OK + "},\"is2FANotwendig\":true,\"tanVerfahren\":["
                + "{\"tanVerfahren\":\"SMARTTANPLUS\",\"isAktiv\":true},{\"tanVerfahren\":\"SECUREGO\",\"isAktiv\":true}]}");
        assertEquals("SECUREGO", awaitStarted(remembered).intent.getStringExtra("TAN_PARAMETER_AUTHMODE"));
        assertNull(chooser());

        server.close();
        LoginActivity gone = loginAt(200, OK + "},\"is2FANotwendig\":true,\"tanVerfahren\":["
                + "{\"tanVerfahren\":\"SMARTTANPLUS\",\"isAktiv\":true}]}");
        await(() -> chooser() != null);
        String label = app.getString(R.string.unsupported_tan_method_message, AuthMode.SECUREGO.getDisplayName(app));
        assertEquals(app.getString(R.string.selected_authmode_message, label),
                shadowOf(chooser()).getMessage().toString());
        assertNull(shadowOf(gone).getNextStartedActivityForResult());
    }
}
