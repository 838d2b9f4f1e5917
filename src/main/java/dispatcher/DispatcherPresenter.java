/*
 * Routes app startup to the right screen and starts background setup. startInitialization records
 * the main version and enqueues the version check, feature toggle and remote payment workers once
 * per presenter. It then shows the main screen or onboarding, or calls initializeSession.
 * initializeSession makes sure the CP client is initialized, asynchronously if needed, before it
 * registers the sync receiver and lets showDigitalCards pick a screen from the current intent,
 * preferences and card state. attachView must run first for anything to be shown, since view calls
 * sit behind null checks and detachView drops the view.
 */
package dispatcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import config.AppConfig;
import app.payment.card.RemotePaymentSyncEventReceiver;
import app.payment.remote.AppPreferences;
import app.payment.remote.CloudPayManager;
import app.payment.remote.WalletInteractor;
import app.resources3.ResourceIds;
import app.ui.SubscriptionHolder;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers;
import de.evtavo.android.vrwallet_module.data.datasources.FeatureFlags;
import de.evtavo.android.vrwallet_module.data.datasources.SchedulerProvider;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController;
import de.evtavo.android.vrwallet_module.data.repositories.service.FeatureToggleWorker;
import de.evtavo.android.vrwallet_module.data.repositories.service.RemotePaymentParticipationWorker;
import de.evtavo.android.vrwallet_module.data.repositories.service.VersionCheckWorker;
import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo;
import de.evtavo.android.vrwallet_module.ui.login.ECheckPresenter;
import de.evtavo.android.vrwallet_module.ui.onboarding.OnBoardingActivity;

import io.reactivex.Completable;
import nordarex.NordaRex;
import util.CrashlyticsLogger;
import util.Log2;

/**
 * presenter from where all initial startup activitis will be called
 * <p>
 * starting Cards / Banks (Login) / PaymentRequest
 * handling onboarding ohterwise
 */
public class DispatcherPresenter extends SubscriptionHolder {

    private static final String logTag = "c";

    private final CloudPayManager serviceStore;
    private final AppPreferencesDataSource preferences;
    private final CASLoginPresenter intentParser;
    private final ECheckPresenter loginState;

    private final SchedulerProvider featureStore;

    /**
     * Set by attachView and set to null by detachView; while null, results are dropped instead of
     * shown.
     */
    private DispatcherView view;

    /** Outlives the screen, as sync events come from later screens; each start replaces it. */
    private static RemotePaymentSyncEventReceiver syncEventReceiver;

    /**
     * Per-instance guard, so the background workers are enqueued only on this presenter's first
     * startInitialization.
     */
    private boolean initialized = false;

    /**
     * Screen side that the presenter drives: it supplies the context and the current intent and
     * performs the navigation chosen here.
     */
    public interface DispatcherView {
        Context getContext();

        void openAppPayment(String transactionId, String applicationId);

        void showMainScreen();

        void showCards();

        void showLoginScreen();

        void showInitError(WalletErrorType errorType, boolean retry, boolean finish);

        void openPaymentRequest(String transactionId);

        void openTransactionDetail(String transactionId);

        void showOfflineCards();

        Intent getCurrentIntent();

        void showOfflineNotice();

        void showOnboarding();

        void showRegistrationRequired();

        void close();
    }


    /**
     * Builds default collaborators from the context; the intent parser gets its deep link setting
     * from the deepLinkConfig string resource.
     */
    public DispatcherPresenter(Context context) {
        this(
                new CloudPayManager(),
                new AppPreferencesDataSource(context),
                new CASLoginPresenter(context.getString(ResourceIds.deepLinkConfig)),
                new ECheckPresenter(context),
                new AppSchedulers());
    }


    /**
     * Takes every collaborator, so substitutes can be passed in; featureStore supplies the
     * schedulers used when the client is initialized.
     */
    public DispatcherPresenter(CloudPayManager serviceStore, AppPreferencesDataSource preferences, CASLoginPresenter intentParser, ECheckPresenter loginState, SchedulerProvider featureStore) {
        this.serviceStore = serviceStore;
        this.preferences = preferences;
        this.intentParser = intentParser;
        this.loginState = loginState;
        this.featureStore = featureStore;
    }


    /**
     * Enqueues a single FeatureToggleWorker run with no input; only startInitialization calls it,
     * once per presenter.
     */
    private void startFeatureToggleWorker(Context context) {
        Log2.logVerbose(logTag, "startRetrieveFeatureTogglesWorker");

        final OneTimeWorkRequest retrieveFeatureTogglesRequest = new OneTimeWorkRequest.Builder(FeatureToggleWorker.class).build();
        WorkManager.getInstance(context).beginWith(retrieveFeatureTogglesRequest).enqueue();
    }

    private void startRemotePaymentWorker(Context context, String bankCode) {
        Log2.logVerbose(logTag, "startRetrieveRemotePaymentParticipationWorker");

        // The bank code is handed to the worker as input data under this key.
        final Data inputData = new Data.Builder()
                .putString("bankCodeForRemotePaymentParticipation", bankCode)
                .build();

        final OneTimeWorkRequest retrieveRemotePaymentParticipationRequest = new OneTimeWorkRequest.Builder(RemotePaymentParticipationWorker.class)
                .setInputData(inputData)
                .build();
        WorkManager.getInstance(context).beginWith(retrieveRemotePaymentParticipationRequest).enqueue();

    }

    /**
     * Returns null unless both bank code and stage are stored; stages ITU and ETU collapse to the
     * marker "ITU". For example, code 12345678 with stage ETU yields "ITU", while the same code
     * with any other stage yields 12345678.
     */
    private String getBankCode() {
        final String bankCode = preferences.getBankCode();
        final String bankStage = preferences.getBankStage();

        if (bankCode != null && bankStage != null) {
            if (bankStage.equals("ITU") || bankStage.equals("ETU")) {
                return "ITU";
            }
            return bankCode;
        }
        return null;
    }


    /**
     * A payment request notification carries the id as an extra, which is removed after reading so
     * the same intent doesn't yield it again. Otherwise the id is parsed from the intent's data
     * URI. If the flag is set but the extra is missing, the result is null and the URI is not
     * checked.
     */
    private String extractTransactionId(Intent intent) {
        String transactionId = null;

        if (intent.getBooleanExtra("paymentrequests_available", false)) {
            transactionId = intent.getStringExtra("transactionId");
            intent.removeExtra("transactionId");
        } else if (intent.getData() != null) {
            transactionId = intentParser.parseTransactionId(intent.getData());
        }

        return transactionId;
    }


    /**
     * Reads the browser application id extra that is passed to openAppPayment; null when the
     * intent or its extras are missing.
     */
    private String getBrowserApplicationId(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            return intent.getExtras().getString("com.android.browser.application_id");
        }

        return null;
    }

    private String getIntentHost(Intent intent) {
        if (intent != null && intent.getData() != null) {
            return intent.getData().getHost();
        }
        return null;
    }


    /**
     * True once the initial login is done or any card is stored; a false result sends
     * showDigitalCards down the login or offline notice path.
     */
    private boolean isLoginRequired() {
        return preferences.isInitialLoginDone() || serviceStore.hasCards();
    }

    /**
     * True when cards exist but the app payment card check state is not yet CHECKED_AND_CONFIRMED.
     */
    private boolean isPaymentConfirmRequired() {
        return preferences.getAppPaymentCardsCheckState() != AppPreferencesDataSource.CheckState.CHECKED_AND_CONFIRMED && serviceStore.hasCards();
    }


    /**
     * Passes the application context, the callback and the preferences to the controller; it reads
     * view, so it is scheduled only while a view is attached.
     */
    private void initializeServiceAsync(de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController cpCtrl, CpApplicationController.InitializationCallback callback) {
        cpCtrl.initializeCpClient2(view.getContext().getApplicationContext(), null, null, callback, preferences);
    }


    /**
     * Keeps a single registered receiver: the previous static one is unregistered before the new
     * one replaces it, so repeated sessions don't stack receivers on the same action.
     */
    private void registerSyncReceiver() {
        Log2.logVerbose(logTag, "registerSyncAppPaymentEventIfNeeded");

        if (view != null) {
            final IntentFilter filter = new IntentFilter("sync_app_payment_event");
            final WalletInteractor walletInteractor = new WalletInteractor(
                    AppConfig.getInstance(),
                    new AppPreferencesDataSource(view.getContext())
            );

            if (syncEventReceiver != null) {
                LocalBroadcastManager.getInstance(view.getContext()).unregisterReceiver(syncEventReceiver);
            }
            syncEventReceiver = new RemotePaymentSyncEventReceiver(walletInteractor);
            LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(syncEventReceiver, filter);
            NordaRex.log("DispatcherPresenter: registerSyncAppPaymentEventIfNeeded - succeed");
        }
    }

    /**
     * For ITU or ETU banks the remote payment flag is stored as true directly. Other banks get a
     * participation worker. Nothing happens when no bank code is stored.
     */
    private void configureRemotePayment(Context context) {
        final String bankCode = getBankCode();

        if (bankCode != null) {
            if (bankCode.equals("ITU")) {
                Log2.logVerbose(logTag, "service not available for ETU/ITU customers => storing default value 'true'");
                preferences.setRemotePaymentActivatedForUserBank(true);
            } else {
                startRemotePaymentWorker(context, bankCode);
            }
        }
    }


    /**
     * With a transaction id and APP_PAYMENT enabled, the checks run in order: login, registration
     * required, payment request, then app payment or transaction detail. Otherwise it shows the
     * offline notice, the offline cards screen or the card list. isOffline is only logged.
     */
    private void showDigitalCards(boolean isOffline) {
        Log2.logVerbose(logTag, "showDigitalCards, isOffline: " + isOffline);
        if (view != null) {
            final String transactionId = extractTransactionId(view.getCurrentIntent());

            if (transactionId != null && preferences.isFeatureActivated(FeatureFlags.Feature.APP_PAYMENT)) {
                if (!isLoginRequired()) {
                    preferences.setShowWhatsNewScreenFor2120(false);
                    // The login screen opens only when the login state requirements pass;
                    // otherwise nothing is shown.
                    if (loginState.checkRequirements()) {
                        view.showLoginScreen();
                    }
                } else if (!preferences.isRemotePaymentActivatedForUserBank()) {
                    view.showRegistrationRequired();
                } else if (isPaymentConfirmRequired()) {
                    view.openPaymentRequest(transactionId);
                } else {
                    String host = getIntentHost(view.getCurrentIntent());
                    // App payment is chosen only when the link host contains the app payment
                    // domain string; any other host, or a missing one, leads to the transaction
                    // detail.
                    if (host != null && host.contains("app-payments.example")) {
                        view.openAppPayment(transactionId, getBrowserApplicationId(view.getCurrentIntent()));
                    } else {
                        view.openTransactionDetail(transactionId);
                    }
                }
            } else {
                if (!isLoginRequired()) {
                    preferences.setShowWhatsNewScreenFor2120(false);

                    if (loginState.checkRequirements()) {
                        view.showOfflineNotice();
                    }

                } else {
                    final AppPreferences appPreferences = new AppPreferences(view.getContext());
                    // The offline cards screen needs all four conditions: the hide cards dialog
                    // flag, analytics disabled, unsynced cards, and a card older than one day.
                    if (preferences.isShowHideCardsDialog() && !appPreferences.isAnalyticsEnabled() && serviceStore.hasUnsyncedCards() && serviceStore.hasCardOlderThanOneDay()) {
                        view.showOfflineCards();
                    } else {
                        view.showCards();
                    }
                }
            }
        }
    }


    private void startCheckVersionWorker(Context context) {
        Log2.logVerbose(logTag, "startCheckVersionWorker");
        final OneTimeWorkRequest versionCheckRequest = new OneTimeWorkRequest.Builder(VersionCheckWorker.class).build();
        WorkManager.getInstance(context).beginWith(versionCheckRequest).enqueue();
    }

    /**
     * Returns the onboarding activity's shared array itself, not a copy, so a change to it is seen
     * by both.
     */
    public int[] getOnBoardingStyles() {
        return OnBoardingActivity.pageResIds;
    }

    /**
     * true disables onboarding in preferences, so startInitialization no longer routes there;
     * false closes the view and leaves the preference as it is.
     */
    public void handleOnboardingClose(boolean showOnBoarding) {
        if (showOnBoarding) {
            preferences.disableOnBoarding();
        } else {
            if (view != null) {
                view.close();
            }
        }
    }


    /**
     * Stores the offline flag first, then handles three cases. An already initialized client
     * continues at once. If the client is neither initialized nor initializing, initialization
     * starts, but only when a view is attached. If it is already initializing, the call only logs,
     * so no parallel initialization starts and no screen is chosen.
     */
    public void initializeSession(final boolean offline) {
        AppConfig.getInstance().setOfflineSession(offline);
        NordaRex.log("DispatcherPresenter: initializeSession() has been called; starting offline session: " + offline);

        final CpApplicationController cpCtrl = CpApplicationController.getInstance();

        if (cpCtrl.isCpClientInitialized()) {
            registerSyncReceiver();
            showDigitalCards(offline);
        } else if (!cpCtrl.isCpClientInitializing()) {

            if (view != null) {

                final CpApplicationController.InitializationCallback callback = new CpApplicationController.InitializationCallback() {
                    @Override
                    public void onInitialized() {
                        Log2.logInfo(logTag, "Initialize session succeed.");
                        NordaRex.log("DispatcherPresenter: Initialize session succeed.");

                        registerSyncReceiver();
                        showDigitalCards(offline);
                    }

                    @Override
                    public void onInitializeFailed(String errorMessage) {
                        final String msg = "Initialize session failed with error message: " + errorMessage;
                        NordaRex.log("DispatcherPresenter: " + msg);
                        Log2.logDebug(logTag, msg);

                        CrashlyticsLogger.getInstance().logException(new IllegalStateException(msg));

                        // On failure the stored cloud id is reset to empty, and an init error is
                        // shown that offers a retry without finishing the screen.
                        preferences.setCloudId("");

                        if (view != null) {
                            view.showInitError(WalletErrorType.INIT_CPCLIENT_FAILED, true, false);
                        }
                    }
                };

                // Runs the initialization action on the provider's main scheduler and adds the
                // subscription to those held by the base class.
                addSubscription(
                        Completable.fromAction(() -> initializeServiceAsync(cpCtrl, callback))
                                .subscribeOn(featureStore.getMainScheduler())
                                .observeOn(featureStore.getComputationScheduler())
                                .subscribe()
                );
            }
        } else {
            Log2.logInfo(logTag, "CpClient already initializing");
        }
    }


    public void attachView(DispatcherView v) {
        Log2.logVerbose(logTag, "onViewAttached()");
        view = v;
    }

    /**
     * Clears the held subscriptions before dropping the view; callbacks that arrive later find
     * view null and show nothing.
     */
    public void detachView() {
        Log2.logVerbose(logTag, "onViewDetached()");
        clear();
        view = null;
    }


    public void startInitialization(Context context) {
        Log2.logVerbose(logTag, "startInitialization");

        AppVersionInfo.init(context);
        // remember the current main version and flag the what's-new screen for version 21.44
        final String mainVersion = AppVersionInfo.getVersionName().substring(0, 5); //major.minor is decisive, like "20.13"
        if (!mainVersion.equals(preferences.getMainVersionString())) {
            preferences.setMainVersionString(mainVersion);

            // Only a switch to 21.44 turns the what's-new flag on; showDigitalCards turns it off
            // on its login paths.
            if ("21.44".equals(mainVersion)) {
                preferences.setShowWhatsNewScreenFor2120(true);
            }
        }

        if (!initialized) {
            startCheckVersionWorker(context);
            // start the feature toggle retrieval
            startFeatureToggleWorker(context);
            configureRemotePayment(context);

            initialized = true;
        }

        // The update hint takes precedence over onboarding, and onboarding also needs the initial
        // login to be done; otherwise the session starts with the stored offline flag.
        if (preferences.isShowUpdateWalletHint()) {
            //show main screen where update hint is shown
            if (view != null) {
                view.showMainScreen();
            }
        } else if (preferences.isInitialLoginDone() && preferences.isShowOnBoarding()) {
            if (view != null) {
                Log2.logVerbose(logTag, "startInitialization() - showOnboarding");
                view.showOnboarding();
            }
        } else {
            Log2.logVerbose(logTag, "startInitialization() - initializeSession");
            initializeSession(AppConfig.getInstance().isOfflineSession());
        }
    }

}
