/*
 * Runs the bank login screen against the rule's services. It enters a key and a PIN, submits them,
 * and follows the flow through TAN loading and the TAN or code input screens, which the tests
 * build themselves from the intents the login starts. Each test begins with a bank code, a base
 * URL and a secure keyguard in preferences. Errors that RxJava cannot deliver are routed into a
 * list, and the successful path ends when the first of them carries the engine's stop message.
 * Results from the TAN screens go back to the login through receiveResult. The helpers poll the
 * main looper because answers arrive asynchronously.
 */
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
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.ui.inputsmscode.InputCodeActivity;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.InputTanActivity;
import de.belbenia.smartphone.android.module.telranor.ui.loadtan.LoadTanActivtiy;

import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.AuthMode;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import testsupport.EngineSide;
import testsupport.StandIns;

/** Logging in at the bank with NetKey, PIN and a TAN, against the bank's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class LoginActivityTest {

    /**
     * The rule exposes the TANs it issued through tans, which tanOf reads in order to answer the
     * TAN screens.
     */
    @Rule
    public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
    /** What the main thread's answers throw past their observers: the payment engine's stop. */
    private final List<Throwable> undelivered = new CopyOnWriteArrayList<>();

    @Before
    public void bankSelected() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        preferences.setBankCode("99999999");
        preferences.setBaseUrl("https://99999999.banking.example");
        preferences.setMigrated(false);
        // The handler is installed before each test and removed after it, so an error thrown past
        // an observer is recorded instead of going to RxJava's default handling.
        RxJavaPlugins.setErrorHandler(undelivered::add);
    }

    @After
    public void noErrorHandler() {
        // Passing null restores RxJava's default handling for the test classes that follow.
        RxJavaPlugins.setErrorHandler(null);
    }

    /**
     * Builds the screen from the launcher intent, types the key and then submits the PIN, so the
     * returned activity has already been clicked.
     */
    private LoginActivity login(String netKey, String pin) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.LAUNCHER.createIntent(app)).setup().get();
        ((EditText) activity.findViewById(R.id.emailInput)).setText(netKey);
        submit(activity, pin);
        return activity;
    }

    private static void submit(LoginActivity activity, String pin) {
        ((EditText) activity.findViewById(R.id.passwordInput)).setText(pin);
        activity.findViewById(R.id.submitButton).performClick();
    }

    private static String pinOf(LoginActivity activity) {
        return ((EditText) activity.findViewById(R.id.passwordInput)).getText().toString();
    }

    /**
     * Does not assert. It returns after at most 200 rounds of 50 ms and one last idle, and leaves
     * the failure to the caller's assertions.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when there is no dialog or the dialog lacks the text view, so polling never
     * throws on a missing dialog.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.dialog_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * ProgressDialog extends AlertDialog, so the latest alert may be the busy indicator. It is
     * filtered out so that only a real choice dialog counts.
     */
    private static AlertDialog chooser() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    private static ShadowActivity.IntentForResult awaitStarted(LoginActivity activity) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it popped, and each poll consumes
        // the next intent started for a result.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** Opens the TAN loading screen as the login started it and waits for the input screen it opens. */
    private static Intent loadTan(Intent loadTan) throws InterruptedException {
        LoadTanActivtiy loading = Robolectric.buildActivity(LoadTanActivtiy.class, loadTan).setup().get();
        Intent[] next = new Intent[1];
        // Intents aimed at LoadTanActivtiy itself are skipped, so what returns is the first start
        // of another screen.
        await(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null
                && !LoadTanActivtiy.class.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    private String tanOf(Intent input) {
        // The reservation id taken from the input screen's extra is the key under which the rule
        // issued the TAN.
        ReservationResponse reservation = (ReservationResponse) input.getSerializableExtra("TAN_PARAMETER_RESERVIERENRESPONSE");
        return standIns.tans.tanFor(reservation.getReservierungsId());
    }

    /** Sends the code and waits until the screen has handled the TAN service's answer. */
    private static void submitCode(InputCodeActivity screen, String code) throws InterruptedException {
        ((TextView) screen.findViewById(R.id.codeInput)).setText(code);
        screen.findViewById(R.id.confirmButton).performClick();
        // A single idle makes the progress dialog from the click exist before it is read. The wait
        // then ends when the dialog hides or the screen finishes.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        await(() -> !progress.isShowing() || screen.isFinishing());
    }

    @Test
    public void loginIsOfferedFromThreeNetKeyAndFivePinCharacters() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.LAUNCHER.createIntent(app)).setup().get();
        EditText netKey = activity.findViewById(R.id.emailInput);
        EditText pin = activity.findViewById(R.id.passwordInput);
        Button login = activity.findViewById(R.id.submitButton);
        assertEquals(app.getString(R.string.login_required_button), login.getText().toString());
        // The PIN field only takes digits and masks them.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, pin.getInputType());

        // A three-character key with a four-digit PIN leaves login off. A fifth digit enables it,
        // and cutting the key to two characters disables it again.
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
        // The key passed in the "vrnk" extra is filled in and the field is disabled.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.LAUNCHER.createIntent(app).putExtra("vrnk", "VR777")).setup().get();
        EditText netKey = activity.findViewById(R.id.emailInput);

        assertEquals("VR777", netKey.getText().toString());
        assertFalse(netKey.isEnabled());
    }

    @Test
    public void aLoginWithNetKeyPinAndTheTanOfTheOnlyMethodLoadsTheOwnerUpToThePaymentEngine() throws Exception {
        LoginActivity login = login("VR1234", "12345");
        ShadowActivity.IntentForResult tanStep = awaitStarted(login);
        // The first dialog carries the bank's notice, formatted through the empty-body message
        // resource, and shows up as the TAN step starts.
        assertEquals(app.getString(WalletErrorType.EMPTY_BODY.getTextResId(), "Ihre PIN l\u00e4uft in 10 Tagen ab."), dialogText());
        // This user offers one method only, so no chooser appears and that mode goes straight into
        // the TAN intent.
        assertEquals("SMARTTANPLUS", tanStep.intent.getStringExtra("TAN_PARAMETER_AUTHMODE"));

        Intent input = loadTan(tanStep.intent);
        // The input screen is built by hand from the intent the loading screen started, and it is
        // given the TAN the rule issued for its reservation.
        InputTanActivity tanScreen = Robolectric.buildActivity(InputTanActivity.class, input).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) tanScreen.findViewById(R.id.tan_input)).setText(tanOf(input));
        tanScreen.findViewById(R.id.confirm_button).performClick();
        await(tanScreen::isFinishing);

        // Handing the TAN screen's result code and intent back to the login completes the step.
        // After that the owner's name is loaded into preferences.
        shadowOf(login).receiveResult(tanStep.intent, shadowOf(tanScreen).getResultCode(), shadowOf(tanScreen).getResultIntent());
        await(() -> preferences.getOwnerName() != null);

        assertEquals("Erika Mustermann", preferences.getOwnerName());
        assertEquals("SMARTTANPLUS", preferences.getSelectedAuthMode());
        assertTrue(standIns.omb.loggedIn("VR1234"));
        // The flow ends with the engine's stop as an undelivered error, which is why the handler
        // list is checked instead of a started screen.
        assertEquals(EngineSide.STOP, undelivered.get(0).getMessage());
    }

    @Test
    public void aWrongPinShowsTheBanksMessageAndTheThirdBlocksThePin() throws Exception {
        String invalid = app.getString(WalletErrorType.EMPTY_BODY.getTextResId(), "Anmeldedaten sind ung\u00fcltig.");
        LoginActivity activity = login("VR1234", "54321");
        await(() -> invalid.equals(dialogText()));
        assertEquals(invalid, dialogText());
        // A rejected PIN clears the field, and the loop below uses that as its sign that each
        // retry has been answered.
        assertEquals("", pinOf(activity));

        // Two more wrong attempts make three in all. The fourth submission, even with the right
        // PIN, then meets the blocked state.
        for (int i = 0; i < 2; i++) {
            submit(activity, "54321");
            await(() -> pinOf(activity).isEmpty());
        }
        submit(activity, "12345");
        String blocked = app.getString(WalletErrorType.PIN_BLOCKED.getTextResId());
        await(() -> blocked.equals(dialogText()));

        assertEquals(blocked, dialogText());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // After the block, no session remains for this key.
        assertFalse(standIns.omb.hasSession("VR1234"));
    }

    @Test
    public void withMobileCodesTheUserChoosesMtanAndOnlyTheRightCodeClosesTheCodeScreen() throws Exception {
        LoginActivity login = login("VR5678", "56789");
        // This user offers several methods, so a chooser appears, and its positive button carries
        // the mobile-code method's label.
        await(() -> chooser() != null);
        assertEquals(AuthMode.MTAN.getDisplayName(app), chooser().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        chooser().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult tanStep = awaitStarted(login);
        assertEquals("MTAN", tanStep.intent.getStringExtra("TAN_PARAMETER_AUTHMODE"));

        Intent input = loadTan(tanStep.intent);
        assertEquals(InputCodeActivity.class.getName(), input.getComponent().getClassName());
        InputCodeActivity codeScreen = Robolectric.buildActivity(InputCodeActivity.class, input).setup().get();
        String tan = tanOf(input);
        // Picks a wrong code that differs from the issued one: "000000" unless that happens to be
        // the TAN, in which case "111111".
        submitCode(codeScreen, "000000".equals(tan) ? "111111" : "000000");
        assertFalse(codeScreen.isFinishing());
        // A wrong code keeps the screen open and shows the service's message in an alert.
        assertEquals("Die TAN ist nicht g\u00FCltig.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        submitCode(codeScreen, tan);
        assertTrue(codeScreen.isFinishing());
        assertEquals(-5, shadowOf(codeScreen).getResultCode());
    }

    @Test
    public void aFirstPinNeverChangedAndAUserWithoutTanMethodsEndTheLoginInTheirDialogs() throws Exception {
        LoginActivity first = login("VR9000", "90000");
        String firstPin = app.getString(WalletErrorType.FIRST_PIN_NOT_CHANGED.getTextResId());
        await(() -> firstPin.equals(dialogText()));
        assertEquals(firstPin, dialogText());
        // The dialog's activate button ends the login: the screen finishes and no TAN step has
        // started.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_activate_button).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivityForResult());

        LoginActivity none = login("VR4444", "44444");
        await(() -> chooser() != null);
        // A user without any methods gets a message dialog instead of a choice. Confirming it
        // starts nothing and leaves the stored method list empty.
        assertEquals(app.getString(R.string.method_available_error), shadowOf(chooser()).getMessage().toString());
        chooser().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(none).getNextStartedActivityForResult());
        assertEquals(List.of(), preferences.getAvailableAuthModes());
    }

    @Test
    public void aRememberedTanMethodIsUsedWhileOfferedAndOtherwiseTheUserChoosesAgain() throws Exception {
        // With the initial login done and a mode stored, a user who still offers that mode goes
        // straight into the TAN step and sees no chooser.
        preferences.setInitialLoginDone(true);
        preferences.setSelectedAuthMode("SECUREGO");
        LoginActivity remembered = login("VR5678", "56789");
        assertEquals("SECUREGO", awaitStarted(remembered).intent.getStringExtra("TAN_PARAMETER_AUTHMODE"));
        assertNull(chooser());

        // This user does not offer the remembered mode. The chooser's message therefore wraps the
        // unsupported-method text inside the selected-mode text, and no TAN step starts.
        LoginActivity gone = login("VR1234", "12345");
        await(() -> chooser() != null);
        String label = app.getString(R.string.unsupported_tan_method_message, AuthMode.SECUREGO.getDisplayName(app));
        assertEquals(app.getString(R.string.selected_authmode_message, label), shadowOf(chooser()).getMessage().toString());
        assertNull(shadowOf(gone).getNextStartedActivityForResult());
    }
}
