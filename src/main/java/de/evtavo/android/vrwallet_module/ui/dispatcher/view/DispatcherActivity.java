/*
 * Entry activity that serves as the view for DispatcherPresenter. On each resume it attaches to
 * the presenter, and once READ_PHONE_STATE is granted it starts initialization. The presenter then
 * calls one of the DispatcherView methods, which routes to onboarding, the cards overview, remote
 * payment, the update screen or an error dialog. A denial marked "never ask again" is remembered
 * in neverAskAgain, so the next check points the user to app settings. Results from onboarding
 * (100) and the card update (108) reattach the presenter and continue the flow, and onStop
 * detaches it.
 */
package de.evtavo.android.vrwallet_module.ui.dispatcher.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import config.AppConfig;
import dispatcher.DispatcherPresenter;
import nordarex.NordaRex;
import app.resources.AppInitializer;
import app.ui.UiHelper;
import util.Log2;

import de.evtavo.android.vrwallet_module.data.model.DialogType;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.ui.onboarding.OnBoardingActivity;
import de.evtavo.android.vrwallet_module.ui.ordering.view.UpdateGirocardsActivity;
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity;
import de.evtavo.android.vrwallet_module.ui.overview.view.UpdateAppActivty;
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.RemotePaymentActivity;

public class DispatcherActivity extends AppCompatActivity
        implements DispatcherPresenter.DispatcherView {

    private static final String TAG = "DispatcherActivity";
    private DispatcherPresenter presenter;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_READ_PHONE_STATE = 10;
    /**
     * Set by openPaymentRequest; onActivityResult handles request 108 only while this is non-null.
     */
    private String pendingId;
    /**
     * Set after a denial for which no rationale is to be shown; checkPhonePermission then offers
     * app settings instead of the system request.
     */
    private boolean neverAskAgain = false;

    /**
     * Finishes 1,000 ms later on the main thread. The calling thread is not blocked.
     */
    private void finishAfterDelay() {
        Log2.logVerbose(TAG, "dispatchCardsOverview - FINISHING with sleep(100)!!!");
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 1_000);
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own details page, where the permission can be granted by hand.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void requestPhonePermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.READ_PHONE_STATE
                },
                PERMISSION_REQUEST_READ_PHONE_STATE);
    }

    private void finishIfRequested(boolean finishButton) {
        // The session is reinitialized with true whatever finishButton says; only the finishing
        // depends on it.
        presenter.initializeSession(true);

        if (finishButton) {
            finish();
        }
    }

    private void killApp() {
        finishAndRemoveTask();
        // finishAndRemoveTask first takes the app out of recents, and killProcess then ends the
        // process itself.
        Process.killProcess(Process.myPid());
    }

    @Override
    public Intent getCurrentIntent() {
        return getIntent();
    }

    @Override
    public void showLoginScreen() {
        UiHelper.showDialogWithPositiveAction(
                this,
                DialogType.INITIALIZATION_REQUIRED_FOR_REMOTE_PAYMENT,
                this::finishAndRemoveTask
        );
    }

    /**
     * Returns true only when READ_PHONE_STATE is granted. Otherwise it shows one dialog and
     * returns false, so onResume skips initialization. With neverAskAgain set, the user can go to
     * settings or the activity finishes; otherwise the positive action starts the system request.
     */
    public boolean checkPhonePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            if (neverAskAgain) {
                DispatcherActivity activity = this;

                UiHelper.showDialogWithActions(
                        this,
                        DialogType.DEVICE_PERMISSION_NEVER_ASK_AGAIN,
                        () -> activity.openAppSettings(),
                        this::finish
                );
            } else {
                DispatcherActivity activity = this;

                UiHelper.showDialogWithPositiveAction(
                        this,
                        DialogType.DEVICE_PERMISSION,
                        () -> activity.requestPhonePermission()
                );
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showInitError(WalletErrorType errorType, boolean finishButton, boolean fromNetwork) {
        // Chooses the dialog action: fromNetwork gives a retry through finishIfRequested,
        // finishButton without fromNetwork kills the app, and with both false the dialog gets a
        // null action. For example, finishButton true and fromNetwork false picks killApp.
        Runnable lambda = fromNetwork ? () -> finishIfRequested(finishButton) : null;

        if (finishButton && !fromNetwork) {
            lambda = this::killApp;
        }

        UiHelper.showImageDialogWithAction(this, errorType, lambda);
    }

    @Override
    public void openPaymentRequest(String id) {
        pendingId = id;
        // The id is not passed on here; onActivityResult only checks that it is non-null before
        // acting on request 108.
        startActivityForResult(UpdateGirocardsActivity.Companion.createIntent(this, false), 108);
    }

    @Override
    public void openTransactionDetail(String id) {
        startActivity(RemotePaymentActivity.createQrCodeIntent(this, id));
        finish();
    }

    @Override
    public void showMainScreen() {
        startActivity(UpdateAppActivty.createIntent(this));
        finish();
    }

    @Override
    public void showOfflineNotice() {
        // Starts the login screen without finishing this activity.
        UiHelper.startLoginActivity(this);
    }

    @Override
    public void showOfflineCards() {
        // Confirming the dialog continues to the cards overview.
        UiHelper.showNotActivatedCardsDialog(this, this::showCards);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showRegistrationRequired() {
        UiHelper.showImageDialogWithAction(
                this,
                WalletErrorType.REMOTE_PAYMENT_NO_PARTICIPATION,
                this::finishAndRemoveTask
        );
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCards() {
        startActivity(CardsOverviewActivity.createLoadCardsIntent(this, true));
        // Unlike the other navigation methods, this one finishes after a delay instead of at once.
        finishAfterDelay();
    }

    @Override
    public void openAppPayment(String appName, String appQuestion) {
        startActivity(RemotePaymentActivity.createIntent(this, appName, appQuestion));
        finish();
    }

    @Override
    public void showOnboarding() {
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(OnBoardingActivity.createIntent(DispatcherActivity.this, presenter.getOnBoardingStyles()), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log2.logVerbose(TAG, "onActivityResult was called: requestCode " + requestCode + ", Result OK: " + (resultCode == Activity.RESULT_OK));

        if (requestCode == 100) {
            // Reattach first, since onStop detached the presenter while the onboarding screen was
            // in front.
            presenter.attachView(this);
            presenter.handleOnboardingClose(resultCode == Activity.RESULT_OK);
        }

        // A successful card update reinitializes the session as AppConfig dictates, and any other
        // result closes the task.
        if (requestCode == 108 && pendingId != null) {
            if (resultCode == RESULT_OK) {
                presenter.attachView(this);
                presenter.initializeSession(AppConfig.getInstance().shouldInitializeSession());
            } else {
                finishAndRemoveTask();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);

        // Only one presenter exists per activity instance; the view is attached in onResume and
        // detached in onStop.
        presenter = new DispatcherPresenter(this);

        boolean isDefaultPaymentService = UiHelper.isDefaultPaymentService(this);

        NordaRex.log("DispatcherActivity: " + "This app is standard payment app: " + isDefaultPaymentService);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_READ_PHONE_STATE) {
            // A grant only logs here; initialization follows from the checkPhonePermission call in
            // a later onResume.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log2.logVerbose(TAG, "READ_PHONE_STATE permission granted");

            } else {
                // An empty permissions array means the request was cancelled, so the activity
                // closes.
                if (permissions.length == 0) {
                    finish();
                } else {
                    boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!showRationale) {
                        // user also checked "never ask again"
                        Log2.logVerbose(TAG, "User denied permission AND checked 'Never ask again'");
                        // The activity stays open, and the next permission check shows the
                        // settings dialog.
                        neverAskAgain = true;
                        NordaRex.log("DispatcherActivity: " + "User did not grant required permissions and checked 'Never ask again'");

                    } else {
                        Log2.logVerbose(TAG, "User denied permission");
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        Log2.logVerbose(TAG, "onResume");
        super.onResume();

        presenter.attachView(this);
        if (checkPhonePermission()) {
            presenter.startInitialization(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log2.logVerbose(TAG, "onStop");
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return true;
    }
}
