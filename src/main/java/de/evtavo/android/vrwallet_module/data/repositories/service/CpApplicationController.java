/*
 * Holds one CP client and the contactless payment transaction it is running, behind a lazily
 * created process-wide singleton. Setup runs as createCpClientObject2, then initializeCpClient2:
 * that sets the registration code, then either starts a client that is already initialized or
 * calls the asynchronous initialize, whose result reaches onInitializeCompleted2 to start the
 * client and queue the card version check worker. Once the client is started (state READY or
 * READY_UPGRADE_IN_PROGRESS), processCommandApdu2 drops a stale or mismatched transaction, starts
 * one on the default card if needed and forwards each APDU to it. The shared state is the client,
 * the current transaction, its start timestamp, the tracked card ids and the cached registration
 * code. Many methods lock on the instance, but processCommandApdu2, resetCurrentTransaction2 and
 * the tracked-card methods do not.
 */
package de.evtavo.android.vrwallet_module.data.repositories.service;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.melnerio.android.cpclient.CPClient;
import com.melnerio.android.cpclient.CPClientImpl;
import com.melnerio.android.cpclient.CPError;
import com.melnerio.android.cpclient.CPPaymentCard;
import com.melnerio.android.cpclient.CPPaymentTransaction;
import com.melnerio.android.cpclient.CPRuntimeException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import util.Log2;

import nordarex.NordaRex;

import app.payment.remote.AuthenticationManager;
import app.payment.remote.CloudPayManager;

/**
 * Singleton to isolate the CPClient.
 */
public class CpApplicationController {

    private static final String TAG = "b";

    /**
     * Assigned only inside getInstance and only while still null, so the process keeps one
     * controller.
     */
    private static CpApplicationController instance;
    /**
     * Null until createCpClientObject2 runs; the shown code assigns it at most once and never
     * clears it, even after close().
     */
    private CPClient cpClient;
    /**
     * Created together with the client; getPushNotificationRegistrationId dereferences it, so that
     * call needs createCpClientObject2 to have run first.
     */
    private CpApplicationCallback cpClientListener;
    /**
     * Null when no transaction exists; set only by startPaymentTransaction2 and cleared by
     * resetCurrentTransaction2 or by processCommandApdu2 just before it starts a new one.
     */
    private CPPaymentTransaction currentTransaction;
    /**
     * Filled once from ANDROID_ID when no explicit registration code is given, then reused on
     * later calls.
     */
    private String defaultRegistrationCode;
    /**
     * Copied by rememberTransactionId so the id survives after currentTransaction is reset;
     * isCurrentTransactionId compares against it.
     */
    private String currentTransactionId;
    /**
     * Stays null until the first trackCard; the readers treat null the same as an empty set.
     */
    private Set<String> trackedCardIds;

    /**
     * The setter is synchronized but the getter is not.
     */
    private boolean transactionsEnabled = false;
    /**
     * Epoch milliseconds of the latest startPaymentTransaction2 call; 0 means no start has been
     * attempted yet.
     */
    private long lastTransactionTime = 0;

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private CpApplicationController() {

    }

    /**
     * Static method for accessing this class. Will create one if it doesn't exist.
     */
    public static synchronized CpApplicationController getInstance() {

        // The class-level lock on getInstance keeps two threads from each creating their own
        // controller here.
        if (instance == null) {
            instance = new CpApplicationController();
        }

        return instance;
    }

    /**
     * Process the command APDU.
     *
     * @return Response APDU from payment terminal.
     */
    public byte[] processCommandApdu2(byte[] data) {

        // Stays null if no transaction exists after the start step, and null is then returned as
        // the response.
        byte[] response = null;
        long startTime = System.currentTimeMillis();
        String logmsg = "processCommandApdu() begin.";
        Log2.logInfo(TAG, logmsg);

// Make sure we have a currentTransaction -------------------------------------------------------

        if (isTransactionRunningForDifferentCard2() || isTransactionRunningTooLong()) {
            // Reached when the running transaction's card differs from the client's default card,
            // or when it was started more than 60 seconds ago; aborting it lets the next check
            // start a fresh one.
            logmsg = "Either different transaction or too old transaction found! Resetting currentTransaction. ";
            NordaRex.log("CpApplicationController: " + logmsg);
            this.resetCurrentTransaction2();
        }

        // Only a STARTED or SUSPENDED_DOUBLE_TAP transaction is reused; no transaction, or one in
        // any other state, leads to a new start.
        if (!isTransactionStarted() && !isTransactionSuspended()) {

            logmsg = "processCommandApdu() There is no current transaction -> starting a new one";
            Log2.logInfo(TAG, logmsg);
            NordaRex.log("CpApplicationController: There is no current transaction (with state STARTED or SUSPENDED_DOUBLE_TAP) -> try to start new one");

            try {
                // A transaction in some other state may still be referenced; it must be cleared
                // because startPaymentTransaction2 throws while currentTransaction is non-null.
                currentTransaction = null;
                startPaymentTransaction2();
            } catch (Exception e) {
                logmsg = "processCommandApdu() Could not start a transaction. Exception: " + e;
                Log2.logException(TAG, logmsg, e);
                // Any exception from the start (client not started, no default card, null
                // transaction) answers with the fixed two status bytes parsed from this hex string
                // instead of null.
                return FormatUtils.hexToBytes("6985");
            }

        } else {
            // Only reached with a STARTED or SUSPENDED_DOUBLE_TAP transaction, so
            // currentTransaction is non-null here.
            logmsg = "processCommandApdu() currentTransaction != null, state:" + this.currentTransaction.getState();
            Log2.logInfo(TAG, logmsg);
        }

        if (currentTransaction != null) {
            logmsg = "processCommandApdu() passing the APDU to the CP client.";
            Log2.logInfo(TAG, logmsg);

            // Every APDU of a tap goes to the same transaction object, which builds the response
            // bytes itself.
            response = currentTransaction.processCommandApdu(data);
        }

        logmsg = "processCommandApdu end, elapsed: " + (System.currentTimeMillis() - startTime);
        Log2.logWarning(TAG, logmsg);

        return response;
    }

    /**
     * Check if the {@link CPPaymentTransaction} is valid.
     *
     * @return True if the currentTransaction was set more than 60 seconds ago or has no timestamp.
     */
    private boolean isTransactionRunningTooLong() {

        boolean tooLong = false;

        // With no transaction this returns false, so processCommandApdu2 has nothing to reset.
        if (this.currentTransaction != null) {
            // A transaction with no recorded start time counts as too long and gets aborted.
            if (lastTransactionTime == 0) {
                return true;
            }

            long now = System.currentTimeMillis();

            // Strictly greater than 60000 ms: started at t, a check at t+60000 keeps the
            // transaction and a check at t+60001 resets it.
            if (now - lastTransactionTime > 60000) {
                tooLong = true;
            }

            String logMsg = "isTransactionRunningTooLong: " + tooLong
                    + "; now: " + new Timestamp(now)
                    + "; timeLastTransaction: " + new Timestamp(lastTransactionTime);

            Log2.logVerbose(TAG, logMsg);
        }

        return tooLong;
    }

    /**
     * Needs an initialized client and throws IllegalStateException otherwise; start failures are
     * only logged, so callers must check isCpClientStarted2 to learn whether the client is
     * running.
     */
    public synchronized void startCPClient2() {

        String logMsg = "startCPClient() begin.";
        Log2.logInfo(TAG, logMsg);

        if (this.cpClient == null || !this.cpClient.isInitialized()) {
            logMsg = "startCPClient() it has not been initialized yet.";
            Log2.logDebug(TAG, logMsg);
            throw new IllegalStateException("CP Client has not been initialized.");
        }

        CPClient.ClientState cpClientState = this.cpClient.getState();

        // These two states are the same ones isCpClientStarted2 treats as running, so start() is
        // skipped for them.
        if (cpClientState == CPClient.ClientState.READY || cpClientState == CPClient.ClientState.READY_UPGRADE_IN_PROGRESS) {
            logMsg = "startCPClient() already running.";
            Log2.logInfo(TAG, logMsg);
        } else {

            // Failure arrives as a returned CPError code rather than an exception.
            CPError error = cpClient.start();

            if (error == CPError.ERROR_NONE) {

                logMsg = "startCPClient(): Started the CP Client! ClientId: " + cpClient.getClientId();
                NordaRex.log("CpApplicationController: " + logMsg);
                Log2.logInfo(TAG, logMsg);

            } else if (error == CPError.ERROR_NO_NETWORK) {
                // The client stays unstarted, so later getRunningCpClient2 calls throw until a
                // start succeeds.
                logMsg = "Starting failed! Network required.";
                Log2.logDebug(TAG, logMsg);
                NordaRex.log("CpApplicationController: Could not start the CP Client, network required.");

            }else if (error == CPError.ERROR_ALREADY_STARTED) {
                // Already started; nothing to do.
            } else {
                logMsg = "startCPClient() could not start the CP Client. error: " + error;
                Log2.logDebug(TAG, logMsg);
                NordaRex.log("CpApplicationController: " + logMsg);
            }
        }
    }

    /**
     * True only when the transaction, its card and the default card are all non-null and their
     * card ids differ; getDefaultPaymentCard2 throws IllegalStateException if the client is not
     * started.
     */
    private boolean isTransactionRunningForDifferentCard2() {

        boolean differentCardTappedAndTransactionRunning = false;

        if (this.currentTransaction != null
                && this.currentTransaction.getPaymentCard() != null
                && getDefaultPaymentCard2() != null) {
            // Compares card id strings, so two card objects with the same id count as the same
            // card.
            differentCardTappedAndTransactionRunning = !this.currentTransaction.getPaymentCard().getCardId().equals(
                    getDefaultPaymentCard2().getCardId());
            Log2.logVerbose(TAG, "isTransactionRunningForDifferentCard: " + differentCardTappedAndTransactionRunning);
        } else {
            NordaRex.log("CpApplicationController: isTransactionRunningForDifferentCard(): transaction or paymentcard is null, therefore returning false");
        }

        return differentCardTappedAndTransactionRunning;
    }

    /**
     * Aborts with APPLICATION_ABORT before dropping the reference, so the client is told the
     * transaction ended; calling it with no transaction only logs.
     */
    public void resetCurrentTransaction2() {

        String logMsg;

        if (this.currentTransaction != null) {
            this.currentTransaction.abortPaymentTransaction(CPPaymentTransaction.AbortReason.APPLICATION_ABORT);
            this.currentTransaction = null;
            logMsg = "resetCurrentTransaction(): currentTransaction = null";
        } else {
            logMsg = "resetCurrentTransaction(): currentTransaction was allready null";
        }

        Log2.logInfo(TAG, logMsg);
        NordaRex.log("CpApplicationController: " + logMsg);

    }

    /**
     * Reads deviceInfo.rooted from the client's info JSON; a missing object or key is logged and
     * yields false. Throws IllegalStateException if the client is not started.
     */
    public boolean isDeviceRooted() {

        JSONObject info = this.getRunningCpClient2().getInfo();
        boolean rooted = false;

        try {
            JSONObject devInfo = info.getJSONObject("deviceInfo");
            rooted = devInfo.getBoolean("rooted");
        } catch (JSONException e) {
            String msg = "getDeviceInfoIsRooted() failed! ";
            Log2.logException(TAG, msg, e);
        }
        return rooted;
    }

    public String getDeviceInfoSdkVersion() {

        JSONObject info = this.getRunningCpClient2().getInfo();
        String version;

        try {
            // A missing clientVersion key is logged and reported as the text "no client info".
            version = (String) info.get("clientVersion");
        } catch (JSONException e) {
            String msg = "getDeviceInfoSDKVersion() failed! ";
            Log2.logException(TAG, msg, e);
            version = "no client info";
        }
        return version;
    }

    /**
     * Null-safe: false when there is no transaction.
     */
    public boolean isTransactionSuspended() {
        return currentTransaction != null
                && currentTransaction.getState() == CPPaymentTransaction.TransactionState.SUSPENDED_DOUBLE_TAP;
    }

    /**
     * Null-safe: false when there is no transaction.
     */
    public boolean isTransactionStarted() {
        return currentTransaction != null
                && currentTransaction.getState() == CPPaymentTransaction.TransactionState.STARTED;
    }

    /**
     * Creates the CPClient if it does not exist yet.
     */
    public synchronized void createCpClientObject2(Context app) {

        String logMsg = "createCpClientObject() begin";
        Log2.logInfo(TAG, logMsg);

        // A null context is rejected before anything is built.
        if(app == null) {
            throw new IllegalStateException("Context has not been saved yet.");
        }

        // At most one client per process; later calls, even with a different context, keep the
        // existing one.
        if (this.cpClient == null) {

            logMsg = "createCpClientObject() creating the CPClient.";
            Log2.logInfo(TAG, logMsg);

            // The listener is built first because the client constructor takes it; it also
            // receives this controller.
            this.cpClientListener = new CpApplicationCallback(app, new CloudPayManager(), this);
            this.cpClient = new CPClientImpl(app, cpClientListener);
        }
    }

    /**
     * Does nothing when no transaction exists, so the previously remembered id is kept.
     */
    public void rememberTransactionId() {
        if (this.currentTransaction != null)
            this.currentTransactionId = this.currentTransaction.getTransactionId();
    }

    /**
     * Goes through getRunningCpClient2, so it throws IllegalStateException when the client is not
     * started; returns null when no default card is set.
     */
    public CPPaymentCard getDefaultPaymentCard2() {
        String logmsg;
        CPPaymentCard defaultPaymentCard = this.getRunningCpClient2().getDefaultPaymentCard();

        logmsg = "getDefaultPaymentCard() : " + (defaultPaymentCard == null?"null":defaultPaymentCard.getCardId());

        Log2.logInfo(TAG, logmsg);

        return defaultPaymentCard;
    }

    /**
     * After this, startPaymentTransaction2 throws until a new default card is set.
     */
    public void resetDefaultPaymentCard2() {
        this.getRunningCpClient2().setDefaultPaymentCard(null);

        String logMsg = "resetDefaultPaymentCard() to null";
        Log2.logInfo(TAG, logMsg);
        NordaRex.log("CpApplicationController: " + logMsg);
    }

    /**
     * Resets to null rather than emptying the set; trackCard recreates it when needed.
     */
    public void clearTrackedCards() {
        this.trackedCardIds = null;
    }

    public synchronized void setTransactionsEnabled(boolean isEnabled) {
        transactionsEnabled = isEnabled;
    }

    public boolean isTransactionsEnabled() {
        return transactionsEnabled;
    }

// Tracked cards --------------------------------------------------------------------------------

    public boolean isTrackedCard(String cardId) {
        // A null set means no card is tracked.
        return this.trackedCardIds != null && this.trackedCardIds.contains(cardId);
    }

    /**
     * The HashSet ignores duplicates: tracking one id twice and untracking it once removes it.
     */
    public void trackCard(String cardId) {
        if (this.trackedCardIds == null) {
            this.trackedCardIds = new HashSet<>();
        }
        this.trackedCardIds.add(cardId);
    }

    public boolean hasTrackedCards() {
        return this.trackedCardIds != null && !this.trackedCardIds.isEmpty();
    }

    /**
     * No-op when no card has ever been tracked.
     */
    public void untrackCard(String cardIdToUntrack) {

        if (trackedCardIds != null) {
            this.trackedCardIds.remove(cardIdToUntrack);
        }
    }

    /**
     * Returns true if the card was set as the default payment card.
     */
    public synchronized boolean setDefaultCard2(String cardId) {

        String logMsg = "setDefaultCard() begin for id " + cardId;
        Log2.logInfo(TAG, logMsg);
        boolean isSuccess = false;

        // A client that is not running throws here instead of returning false.
        if (!this.isCpClientStarted2()) {

            logMsg = "setDefaultCard() CP Client is not running";
            Log2.logDebug(TAG, logMsg);
            throw new IllegalStateException("CP Client is not running, unable to set default card.");
        }

        // An unknown id gives null, and the method then returns false without touching the client.
        CPPaymentCard card = this.getPaymentCardWithId2(cardId);

        if (card != null) {
            boolean cardIsReady = CPPaymentCard.PaymentReadinessState.READY.equals(card.getPaymentReadinessState());
            boolean transactionOngoing = CPPaymentCard.PaymentReadinessState.TRANSACTION_ALREADY_ONGOING
                    .equals(card.getPaymentReadinessState());
            boolean hasKeyTokens = card.getKeyTokensCount() > 0;


            // Accepts a READY card with at least one key token, or a card in
            // TRANSACTION_ALREADY_ONGOING whatever its token count; for example a READY card with
            // 0 tokens is only logged and false is returned.
            if ((cardIsReady && hasKeyTokens) || transactionOngoing) {
                // The client's own result is returned, so the client can still refuse a card that
                // passed the checks above.
                isSuccess = this.getRunningCpClient2().setDefaultPaymentCard(card);

                if (isSuccess) {
                    logMsg = "setDefaultPaymentCard() Successfully set default card: " + cardId;
                    Log2.logInfo(TAG, logMsg);
                    NordaRex.log("CpApplicationController: " + logMsg);
                } else {
                    logMsg = "setDefaultCard() Failed to set the default card: " + cardId;
                    Log2.logTrace(TAG, logMsg);
                }
            } else {
                logMsg = "PaymentCard " + cardId + " has PaymentReadinessState " + card.getPaymentReadinessState().name();
                Log2.logVerbose(TAG, logMsg);
                logMsg = "cardIsReady: " + cardIsReady + ", transactionOngoing: " + transactionOngoing + ", hasKeyTokens: " + hasKeyTokens;
                Log2.logVerbose(TAG, logMsg);
            }
        }

        return isSuccess;
    }

    /**
     * Try to start a payment transaction. Must only be called while no transaction is running, yet.
     */
    public synchronized void startPaymentTransaction2() {

        String logmsg = "startPaymentTransaction() begin.";
        Log2.logInfo(TAG, logmsg);

        // The timestamp is set before any check, so a failed attempt also restarts the 60-second
        // window used by isTransactionRunningTooLong.
        lastTransactionTime = System.currentTimeMillis();
        logmsg = "setting timestamp for most recent transaction: " + new Timestamp(lastTransactionTime);
        Log2.logInfo(TAG, logmsg);

        if (!this.isCpClientInitialized() || !this.isCpClientStarted2()) {
            logmsg = "startPaymentTransaction() error: CP client not initialized or started.";
            Log2.logDebug(TAG, logmsg);
            throw new IllegalStateException("CP Client is not initialized or started.");
        }

        // The caller must clear currentTransaction first, as processCommandApdu2 does before
        // calling this.
        if (this.currentTransaction != null) {
            logmsg = "startPaymentTransaction() transaction is already ongoing. ";
            Log2.logInfo(TAG, logmsg);
            throw new IllegalStateException("Transaction is already ongoing.");
        }

        logmsg = "startPaymentTransaction() starting a new transaction.";
        Log2.logInfo(TAG, logmsg);

        // Transactions always run on the client's default card, which is why processCommandApdu2
        // resets a transaction whose card differs from the default.
        CPPaymentCard defaultCard = this.getRunningCpClient2().getDefaultPaymentCard();
        if (defaultCard == null) {
            logmsg = "startPaymentTransaction() No payment card is selected and default card is not set.";
            Log2.logDebug(TAG, logmsg);
            throw new IllegalStateException("No payment card is selected and default card is not set.");
        }

        long start = System.currentTimeMillis();
        logmsg = "StartPaymentTransacion elapsed 0 begin. Thread:" + Thread.currentThread().getId();
        Log2.logInfo(TAG, logmsg);

        // Started in contactless mode; the call's duration is logged just below.
        currentTransaction = defaultCard.startPaymentTransaction(CPPaymentCard.PaymentMode.CONTACTLESS_PAYMENT);

        logmsg = "StartPaymentTransacion end, elapsed: " + (System.currentTimeMillis() - start);
        Log2.logInfo(TAG, logmsg);

        // A null result leaves currentTransaction null and is turned into an exception.
        if (currentTransaction == null) {
            logmsg = "startPaymentTransaction() starting a transaction failed.";
            Log2.logDebug(TAG, logmsg);

            throw new IllegalStateException("Could not start a transaction.");
        }

        NordaRex.log("CpApplicationController: start transaction: " + describeCurrentTransaction());
        Log2.logInfo(TAG, "startPaymentTransaction() end.");
    }

    /**
     * Returns the text "null" when there is no transaction; otherwise the transaction's toString
     * with its first 39 characters removed.
     */
    public String describeCurrentTransaction() {

        String desc = "null";

        if (this.currentTransaction != null) {
            desc = this.currentTransaction.toString().substring(39);
        }

        return desc;
    }

    /**
     * Runs in order: create the client object, set the registration code, then either start an
     * already-initialized client or set the URL and begin asynchronous initialization.
     */
    public synchronized void initializeCpClient2(
            Context applicationContext,
            String registrationCode,
            String serverUrl,
            final InitializationCallback callback,
            final AppPreferencesDataSource appPreferencesDataSource
    ) {

        // Null server url means that the library will default to its own value.
        String logUrl = serverUrl != null ? serverUrl : "library url";

        String logMsg = "initializeCpClient() begin. server url: " + logUrl
                + "; callback is null?: " + (callback == null);
        Log2.logInfo(TAG, logMsg);

        // Throws IllegalStateException for a null context before any other step.
        createCpClientObject2(applicationContext);

// Try to initialize RegistrationCode -----------------------------------------------------------

        try {
            // Runs before both the direct start and initialize, so the client has a registration
            // code on either path.
            initializeRegistrationCode2(registrationCode, applicationContext);

        } catch (CPRuntimeException e) {
            // The failure is logged and recorded to Crashlytics, the callback gets a fixed error
            // text, then the client is closed and the method returns.
            Log2.logException(TAG, e.getMessage(), e);
            FirebaseCrashlytics.getInstance().recordException(e);

            NordaRex.log("CpApplicationController: Failed to initialize RegistrationCode: " + e.getMessage());

            if (callback != null) {
                callback.onInitializeFailed("CPEngineJNIObject not initialized");
            }
            this.cpClient.close();

            return;
        }

// Take an initialized client and start it and exit ---------------------------------------------

        if (this.isCpClientInitialized()) {

            Log2.logInfo(TAG, "cpClient was initialized before, will start client and return!");

            this.startCPClient2();

            // The version check worker and onInitialized run only when a callback was supplied.
            if (callback != null) {

                this.initializeAppPaymentCardsVersionCheck2(applicationContext, appPreferencesDataSource);

                callback.onInitialized();
            }

            return;
        }

        // With a null URL the client keeps the library's default.
        if (serverUrl != null) {
            logMsg = "initializeCpClient() setting server url: " + serverUrl;
            Log2.logInfo(TAG, logMsg);
            this.cpClient.setRegistrationUrl(serverUrl);
        }

        // Initialize the CPClient; the result is handled in onInitializeCompleted2().
            this.cpClient.initialize((CPError cpResult, String s) ->{
                // Runs when the client finishes initializing; the callback and preferences
                // captured here are passed on.
                this.onInitializeCompleted2(callback, applicationContext, appPreferencesDataSource, cpResult, s);
            });

        // Logged right after initialize is called; the outcome comes later through the lambda
        // above.
        logMsg = "initializeCpClient() end.";
        Log2.logInfo(TAG, logMsg);
    }

    /**
     * Starts the payment card version check worker if the stored check state requires it.
     */
    public void initializeAppPaymentCardsVersionCheck2(
            Context applicationContext, AppPreferencesDataSource appPreferencesDataSource
    ) {

        // Falls back to a new preferences data source built from the context when none is passed.
        AppPreferencesDataSource appPreferences =
                appPreferencesDataSource != null ? appPreferencesDataSource : new AppPreferencesDataSource(applicationContext);

        AppPreferencesDataSource.CheckState checkAppPaymentCardsState = appPreferences.getAppPaymentCardsCheckState();

        // NOT_CHECKED, RETRY_CHECK and CHECKING start the worker; any other stored state skips it.
        boolean initializeRemotePaymentCardVersionChecks =
                checkAppPaymentCardsState == AppPreferencesDataSource.CheckState.NOT_CHECKED
                || checkAppPaymentCardsState == AppPreferencesDataSource.CheckState.RETRY_CHECK
                || checkAppPaymentCardsState == AppPreferencesDataSource.CheckState.CHECKING;

        NordaRex.log("AppLifecycleTracker: initializeAppPaymentCardsVersionCheck() - " +
                "CheckAppPaymentCardsState = " + checkAppPaymentCardsState +
                " => will start AppPaymentCardVersionCheckWorker = " +
                initializeRemotePaymentCardVersionChecks);

        if (initializeRemotePaymentCardVersionChecks) {

            OneTimeWorkRequest workRequest =
                    new OneTimeWorkRequest.Builder(RemotePaymentCardVersionCheckWorker.class)
                            .build();
            // No unique work name is used, so each call that gets here enqueues another one-time
            // request.
            WorkManager.getInstance(applicationContext).beginWith(workRequest).enqueue();
        }
    }

    /**
     * Passing the initialized check is not enough: getRunningCpClient2 throws
     * IllegalStateException unless the client is also started.
     */
    public synchronized void notifyCpClientPushNotificationChange2() {

        String logMsg;

        if(isCpClientInitialized()) {
            logMsg = "notifyCpClientPushNotificationChange()";
            Log2.logInfo(TAG, logMsg);

            getRunningCpClient2().pushNotificationIdChanged();
        }
        else {
            logMsg = "notifyCpClientPushNotificationChange() CP client is not initialized yet so can't pass info of cloud ID changing.";
            Log2.logTrace(TAG, logMsg);
            NordaRex.log("CpApplicationController: " + logMsg);
        }
    }

    /**
     * Throws IllegalStateException when the client is not started, or when the client returns any
     * CPError other than ERROR_NONE; the error name is part of the message.
     */
    protected synchronized void processPushNotification(Intent intent) {

        String logMsg = "processPushNotification() begin";
        Log2.logInfo(TAG, logMsg);

        if (!isCpClientStarted2()) {
            logMsg = "processPushNotification() CP Client is not running";
            Log2.logDebug(TAG, logMsg);
            throw new IllegalStateException("CP Client is not running, unable to process push notification.");
        }

        CPError error = getRunningCpClient2().processPushNotification(intent);

        if (error != CPError.ERROR_NONE) {
            logMsg = "processPushNotification() CP Client unable to process push notification: " + error;
            Log2.logDebug(TAG, logMsg);
            NordaRex.log("CpApplicationController: " + logMsg);
            throw new IllegalStateException("CP Client unable to process push notification: " + error);
        }

        NordaRex.log("CpApplicationController: processPushNotification() CP Client processed push notification!");
        Log2.logInfo(TAG, "processPushNotification() end");
    }

    /**
     * Fills the code from ANDROID_ID on first use and, as a side effect, also sets it on the
     * client, so cpClient must already exist.
     */
    public String getRegistrationCode(Context applicationContext) {

        if (defaultRegistrationCode == null)
            initializeRegistrationCode2(null, applicationContext);

        return defaultRegistrationCode;
    }

    /**
     * An explicit code is set on the client and leaves defaultRegistrationCode untouched;
     * otherwise the cached ANDROID_ID value is set.
     */
    private void initializeRegistrationCode2(String registrationCode, Context applicationContext) {
        String logMsg;

        if (registrationCode != null) {
            logMsg = "initializeRegistrationCode() setting registration code";
            Log2.logInfo(TAG, logMsg);
            // The client takes the code as UTF-8 bytes.
            this.cpClient.setRegistrationCode(FormatUtils.stringToUtf8Bytes(registrationCode));

        } else {
            // Without a given registration code the device's ANDROID_ID is used.
            if (defaultRegistrationCode == null) {
                defaultRegistrationCode = Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            logMsg = "CpApplicationController: initializeRegistrationCode() setting default registration code";
            NordaRex.log(logMsg);
            this.cpClient.setRegistrationCode(FormatUtils.stringToUtf8Bytes(defaultRegistrationCode));
        }
    }

    /**
     * Returns the PaymentCard with specified card id if it exits; else null.
     */
    public CPPaymentCard getPaymentCardWithId2(String cardId) {

        String logmsg = "getPaymentCardWithId() begin. cardId: " + cardId;
        Log2.logInfo(TAG, logmsg);

        CPPaymentCard found = null;

        // A linear scan where the first matching id wins; getPaymentCards2 throws if the client is
        // not initialized.
        for (CPPaymentCard card : this.getPaymentCards2()) {
            // Calls equals on the card's id, so a null cardId argument matches nothing and the
            // method returns null.
            if (card.getCardId().equals(cardId)) {
                found = card;
                logmsg = "getPaymentCardWithId() card exists";
                Log2.logInfo(TAG, logmsg);
                break;
            }
        }

        logmsg = "getPaymentCardWithId() end.";
        Log2.logInfo(TAG, logmsg);

        return found;
    }

    /**
     * Check to see if the client has been initialized.
     */
    public synchronized boolean isCpClientInitialized() {

        boolean initialized;

        // A client that does not exist yet counts as not initialized.
        if(cpClient == null) {
            return false;
        }

        // A CPRuntimeException from the client is logged and read as not initialized instead of
        // propagating.
        try {
            initialized = cpClient.isInitialized();
        } catch (CPRuntimeException e) {
            Log2.logException(TAG, e.getMessage(), e);
            initialized = false;
        }

        return initialized;
    }

    public synchronized boolean isCpClientInitializing() {
        // True only for the INITIALIZING state; a null client gives false.
        if(cpClient != null &&
                cpClient.getState() == CPClient.ClientState.INITIALIZING) {
            Log2.logInfo(TAG, "isCpClientCurrentlyInitializing() true");
            return true;
        }

        Log2.logInfo(TAG, "isCpClientCurrentlyInitializing() false or null");
        return false;
    }

    /**
     * Returns the running cpClient or throw IllegalStateException if not started.
     */
    public synchronized CPClient getRunningCpClient2() {

        String logMsg = "getRunningCpClient() begin";
        Log2.logInfo(TAG, logMsg);

        // Shared gate for most client access; it throws rather than returning null, so callers get
        // either a started client or an IllegalStateException.
        if(!isCpClientStarted2()) {
            logMsg = "getRunningCpClient() client not created, initialized and started";
            NordaRex.log("CpApplicationController: " + logMsg);
            Log2.logDebug(TAG, logMsg);

            throw new IllegalStateException(logMsg);
        }

        return cpClient;
    }

    public synchronized boolean isCpClientStarted2() {

        String logMsg;

        boolean isRunning = false;

        // Started means initialized and in state READY or READY_UPGRADE_IN_PROGRESS; every other
        // state, INITIALIZING included, gives false.
        if(isCpClientInitialized()) {
            CPClient.ClientState cpClientState = cpClient.getState();
            if (cpClientState == CPClient.ClientState.READY
                    || cpClientState == CPClient.ClientState.READY_UPGRADE_IN_PROGRESS) {
                isRunning = true;
                logMsg = "isCpClientStarted() client started; state: " + cpClientState;
                Log2.logInfo(TAG, logMsg);
            }
        }

        if(!isRunning) {
            logMsg = "isCpClientStarted() client not started";
            Log2.logInfo(TAG, logMsg);
        }

        return isRunning;
    }

    public synchronized boolean isHighValueTransaction(CPPaymentTransaction transaction) {

        // Needs a HIGH payment range; for example a HIGH transaction whose card has CDCVM enabled
        // still returns false.
        boolean highRange = transaction.getPaymentRange() != null
                && transaction.getPaymentRange() == CPPaymentTransaction.PaymentRange.HIGH;

        boolean cdcvmEnabled = AuthenticationManager.isCdcvmEnabled(transaction.getPaymentCard());

        return highRange && !cdcvmEnabled;
    }

    /**
     * Returns false until rememberTransactionId has stored an id; a null argument throws
     * NullPointerException.
     */
    public boolean isCurrentTransactionId(String transactionId) {
        return (transactionId.equals(currentTransactionId));
    }

    public synchronized List<? extends CPPaymentCard> getPaymentCards2() {

        String logMsg = "getPaymentCards() begin.";
        Log2.logInfo(TAG, logMsg);

        List<? extends CPPaymentCard> cards = null;

        // Even after this check passes, getRunningCpClient2 also requires a started client and
        // throws its own IllegalStateException if it is not.
        if (isCpClientInitialized()) {
            cards = this.getRunningCpClient2().getPaymentCards();
        } else {
            logMsg = "getPaymentCards() CP Client not initialized";
            Log2.logDebug(TAG, logMsg);
            throw new IllegalStateException("Cp client not initialized");
        }

        return cards;
    }

    public String getPushNotificationRegistrationId() {
        // Throws NullPointerException before createCpClientObject2 has created the listener.
        return cpClientListener.getPushNotificationRegistrationId();
    }

    /**
     * Callback for initialized state.
     */
    public interface InitializationCallback {
        /**
         * Also called when the client was initialized but its start failed, because start errors
         * are only logged.
         */
        void onInitialized();
        /**
         * Receives either a fixed text for a registration-code failure or the CPError name for an
         * initialize failure.
         */
        void onInitializeFailed(String error);
    }

    // Handles the result of CPClient.initialize(); starts the CPClient on success.
    private void onInitializeCompleted2(
            InitializationCallback cleintCallback, Context applicationContext,
            AppPreferencesDataSource appPreferencesDataSource, CPError cpResult, String s
    )
    {

        String logMsg = "onInitializeCompleted(): CPError == " + cpResult.name();
        Log2.logInfo(TAG, logMsg);

        // On success the client is started; start errors are only logged, so the callback below
        // can fire while the client is not running.
        if (cpResult == CPError.ERROR_NONE) {

            this.startCPClient2();

            if (cleintCallback != null) {

                this.initializeAppPaymentCardsVersionCheck2(applicationContext, appPreferencesDataSource);

                cleintCallback.onInitialized();
            }

        } else {
            if (cleintCallback != null) {
                cleintCallback.onInitializeFailed(cpResult.name());
            }

            // The callback is notified before close; the closed client stays in the cpClient
            // field.
            this.cpClient.close();
        }
    }
}
