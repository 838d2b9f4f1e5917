/*
 * Wraps a native engine reached through CPClientBridge. The constructor registers the engine,
 * checks its error code, stores the returned handle, and starts two connectivity monitors whose
 * online state is pushed to the engine through setEngineMode. Most later calls run
 * throwIfObjectIsInvalid, forward one bridge call, and map a returned int to an enum by ordinal.
 * close clears the handle and stops the monitors. The static fields appContext, initialized and
 * closing are shared by every instance, and HTTP transactions cross the bridge as JSON strings
 * built by serializeTransaction and read by parseHttpTransaction.
 */
package com.melnerio.android.cpclient;

import android.content.Context;
import android.util.Base64;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

class CPClientImpl2 implements DiagnosticListener, ErrorType
{
    /**
     * The bridge is handed this instance at field initialization, so it exists before the
     * constructor body runs.
     */
    private CPClientBridge nativeBridge = new CPClientBridge(this);
    private CPClientResetHelper helper = new CPClientResetHelper();
    /**
     * Read and cleared under this object's monitor in stopMonitors and hasActiveConnection, and
     * replaced wholesale by initMonitors.
     */
    private List<ConnectivityMonitor> monitors = new ArrayList<>();
    static Context appContext;
    static boolean initialized;
    /**
     * Set to true at the start of close and reset to false by the constructor, so it stays true
     * from a close until the next construction.
     */
    static AtomicBoolean closing = new AtomicBoolean(false);
    CPClient.OnInitializeListener initializeListener;
    CPHttpPreprocessor httpPreprocessor;


    protected void close(boolean forceReset) {
        // closing is set even when the handle is already zero, so a repeated close changes only
        // this flag.
        closing.set(true);

        if (nativeBridge.getEngineObjectRef() != 0) {
            // Monitors are stopped and the list emptied first, so hasActiveConnection reports
            // false from here on.
            stopMonitors();
            nativeBridge.setEngineObjectReference(0);
            nativeBridge.setEngineFlag(forceReset);

            // Only a forced reset drops the stored preference whose key comes from the
            // shared_preference_imei_flag_key resource.
            if(forceReset) {
                StorageUtil.removeSharedPreference(appContext, appContext.getString(R.string.shared_preference_imei_flag_key));
            }
            initialized = false;
        }
    }


    /**
     * Synchronized on the same monitor as hasActiveConnection, so a connectivity check never
     * iterates a list that is being cleared.
     */
    private synchronized void stopMonitors() {
        if (monitors == null)
            return;

        for (ConnectivityMonitor monitor: monitors)
            monitor.stopMonitoring();

        monitors.clear();
    }


    /**
     * The listener is stored before the engine is asked to update, so it is already set when the
     * update starts.
     */
    final void initialize2(CPClient.OnInitializeListener listener) {
        this.initializeListener = listener;
        nativeBridge.triggerEngineUpdate();
    }

    final CPError getLastError() {
        nativeBridge.throwIfObjectIsInvalid();
        // The status int is used as a CPError ordinal, and a value outside the enum range throws
        // ArrayIndexOutOfBoundsException.
        int index = nativeBridge.queryEngineStatus();
        return CPError.values()[index];
    }

    final String getVersion2() {
        return nativeBridge.readEngineValue();
    }

    final JSONObject getConfig() {
        // Stays null when reading the details or parsing them as JSON fails, because the exception
        // is swallowed.
        JSONObject json = null;
        try {
            String configString = nativeBridge.readEngineDetails();
            json = new JSONObject(configString);
        } catch (Exception e) {
        }
        return json;
    }

    // ---------------- helpers ---------------------

    static HttpTransactionImpl parseHttpTransaction(String jsonInput) {
        // Stays null if any field is missing or the input is not valid JSON, because every
        // exception is caught, so callers must handle a null result.
        HttpTransactionImpl res = null;
        try {
            JSONObject transaction = new JSONObject(jsonInput);
            String urlStr = transaction.getString("url");

            //http Header from JSON
            JSONArray jsonHttpHeader = transaction.getJSONArray("httpHeader");
            // Each header entry is an object with key and value, and a repeated key keeps the last
            // value seen.
            HashMap<String, String> httpHeader = new HashMap<>();
            for (int i = 0; i < jsonHttpHeader.length(); i++) {
                JSONObject header = jsonHttpHeader.getJSONObject(i);
                httpHeader.put(header.getString("key"), header.getString("value"));
            }

            // The body is URL-safe Base64, the same flag serializeTransaction uses when encoding.
            byte[] httpBody = Base64.decode(transaction.getString("httpBody"), Base64.URL_SAFE);
            int statusCode = transaction.getInt("httpStatusCode");

            res = new HttpTransactionImpl(urlStr, httpHeader, httpBody, statusCode);
        } catch (Exception e) {
        }
        return res;

    }


    final byte[] getKeyBytes(String keyname) {
        nativeBridge.throwIfObjectIsInvalid();
        // Key names must be 4 to 12 characters inclusive: "abc" throws InvalidParameterException,
        // while "abcd" and a 12-character name pass.
        if (keyname == null || keyname.length() < 4 || keyname.length() > 12)
            throw new InvalidParameterException();

        return nativeBridge.readEngineBytes(keyname);
    }


    final String getDeviceId() {
        return nativeBridge.readEngineData();
    }

    final void setAppId(String appId) {
        nativeBridge.sendEngineValue(appId);
    }


    final boolean verifyCode(String code) {
        nativeBridge.throwIfObjectIsInvalid();
        return nativeBridge.checkEngineValue(code);
    }

    final boolean verifySignature(String data, byte[] signature, String keyId) {
        nativeBridge.throwIfObjectIsInvalid();
        return nativeBridge.storeEngineBytes(data, signature, keyId);
    }

    final byte[] generateSignature(String data, String keyId) {
        nativeBridge.throwIfObjectIsInvalid();
        return nativeBridge.loadEngineBytes(data, keyId);
    }


    /**
     * Writes the same url, httpHeader, httpBody and httpStatusCode layout that
     * parseHttpTransaction reads, plus error and errorMessage.
     */
    static String serializeTransaction(HttpTransactionImpl t) {
        JSONObject transaction = new JSONObject();
        try {
            transaction.put("url", t.getUrl());

            //http Header to JSON
            JSONArray jsonHttpHeader = new JSONArray();
            Set<Map.Entry<String, String>> headerEntrys = t.getHttpHeader().entrySet();
            for(Map.Entry<String, String> entry : headerEntrys) {
                String key = entry.getKey();
                String value = entry.getValue();
                JSONObject header = new JSONObject();
                header.put("key", key);
                header.put("value", value);
                jsonHttpHeader.put(header);
            }
            transaction.put("httpHeader", jsonHttpHeader);
            transaction.put("httpBody", Base64.encodeToString(t.getHttpBody(), Base64.URL_SAFE));
            transaction.put("httpStatusCode", t.getHttpStatusCode());

            // The error goes out as its ordinal, so reordering the CPError constants changes the
            // number sent.
            transaction.put("error", t.getError().ordinal());
            transaction.put("errorMessage", t.getErrorMessage());

        } catch (Exception e) {
        }
        // If a put fails partway, the exception is swallowed and the fields added so far are still
        // serialized.
        return transaction.toString();
    }

    final byte[] processPayload(byte[] data) {
        nativeBridge.throwIfObjectIsInvalid();
        return nativeBridge.processEngineBytes(data);
    }

    /**
     * Called from the constructor, after the handle has been stored.
     */
    private void initMonitors() {
        monitors = new ArrayList<>();
        monitors.add(new NetworkActiveMonitor(appContext, this));
        monitors.add(new NetworkStateMonitor(appContext, this));

        // online becomes true when any monitor reports connected; once it is true, later monitors
        // are still started but no longer queried.
        boolean online = false;
        for(ConnectivityMonitor monitor : monitors) {
            monitor.startMonitoring();
            if(!online)
                online = monitor.isConnected();
        }
        // Seeds the engine with the initial state; later changes arrive through
        // onConnectionStatusChanged.
        nativeBridge.setEngineMode(online);
    }

    /**
     * After the bridge object is created, its error code decides whether construction continues. A
     * CPConstructorException caught here runs nativeBridge.setEngineFlag(false) before it is rethrown.
     */
    CPClientImpl2(Context ctx, CPApplicationInterface appIface) {
        CPClientBridge.GnNCQUV();
        // appContext must be set before initMonitors, which builds both monitors from it.
        appContext = ctx;
        // Clears a closing flag left over from an earlier close.
        closing.set(false);

        nativeBridge.setAppListener(appIface);

        // Diagnostics from the SecureStorage singleton are routed to onDiagnosticData on this
        // instance, replacing any listener attached earlier.
        SecureStorage.attachListener(this);
        JSONObject attestationInfo = KeyProvider.collectInfo(ctx);
        String dataDir = ctx.getApplicationInfo().dataDir;
        // The handle is kept local until the error code has been checked, so a failed construction
        // never passes it to setEngineObjectReference.
        long handle = nativeBridge.registerEngineObject(nativeBridge.callBack, dataDir, attestationInfo.toString());

        try {
            // The code is mapped to CPError by ordinal. The two load and binding failures get
            // CPConstructorClientInstanceLoadException, and any other code except ERROR_NONE gets
            // the general exception.
            CPError error = CPError.values()[nativeBridge.queryEngineCode()];
            String errorInfo = nativeBridge.readEngineReport();

            switch (error) {
                case ERROR_CLIENT_INSTANCE_LOAD_FAILURE:
                case ERROR_CRYPTO_DEVICE_BINDING_FAILED:
                    throw new CPConstructorClientInstanceLoadException("Loading of client instance data failed: " + errorInfo);

                case ERROR_NONE:
                    break;

                default:
                    throw new CPConstructorException("General exception: " +  error.toString() + "-" + errorInfo);
            }
        }  catch (CPConstructorException e) {
            nativeBridge.setEngineFlag(false);
            throw e;
        }

        nativeBridge.setEngineObjectReference(handle);

        initMonitors();
    }


    final boolean isInitialized2() {
        nativeBridge.throwIfObjectIsInvalid();
        return nativeBridge.isEngineReady();
    }

    final void resetState() {
        nativeBridge.throwIfObjectIsInvalid();
        nativeBridge.triggerEngineReset();
    }


    final CPClient.ClientState getClientState() {
        this.nativeBridge.throwIfObjectIsInvalid();
        return CPClient.ClientState.values()[this.nativeBridge.queryEngineState()];
    }


    public void enableHttpPreprocessingJNI(boolean enable) {
        this.nativeBridge.throwIfObjectIsInvalid();
        // Enabling requires setHttpPreprocessorJNI to have stored a non-null preprocessor first;
        // disabling is always allowed.
        if (enable && (httpPreprocessor == null))
            throw new CPRuntimeException("HttpPreprocessor not set!");

        this.nativeBridge.setEngineOption(enable);
    }


    List<? extends CPPaymentCard> getPaymentCards(boolean onlyValidCards)
    {
        List<CardInfoParser> ccs = new ArrayList<>();

        // Strings for which CardInfoParser.parse returns null are skipped, so the list can be
        // shorter than what the bridge returned.
        for (String cardInfo : CPClientBridge.X6mHHsr(onlyValidCards)) {
            CardInfoParser cc = CardInfoParser.parse(cardInfo);
            if (cc!=null)
                ccs.add(cc);
        }
        return ccs;
    }

    public CPPaymentCard getDefaultPaymentCardJNI()
    {
        this.nativeBridge.throwIfObjectIsInvalid();
        String cardInfo = this.nativeBridge.readEngineSummary();
        // An absent or empty summary means there is no default card and yields null.
        return (cardInfo==null || cardInfo.isEmpty()) ? null : CardInfoParser.parse(cardInfo);
    }

    public CPClient.CPEndUserAuthenticationState getEndUserAuthStateJNI() {
        this.nativeBridge.throwIfObjectIsInvalid();
        return CPClient.CPEndUserAuthenticationState.values()[this.nativeBridge.queryEngineMode()];
    }


    final int getStatus() {
        this.nativeBridge.throwIfObjectIsInvalid();
        return nativeBridge.queryEngineLevel();
    }

    final void processPendingOperations() {
        nativeBridge.throwIfObjectIsInvalid();
        nativeBridge.triggerEngineSync();
    }

    public void setApplicationInterface(CPApplicationInterface iface)
    {
        nativeBridge.setAppListener(iface);
    }

    public void setHttpPreprocessorJNI(CPHttpPreprocessor preprocessor)
    {
        this.nativeBridge.throwIfObjectIsInvalid();
        // Stored before the refresh so enableHttpPreprocessingJNI can see it. Null is accepted
        // here, but it makes a later enable throw.
        this.httpPreprocessor = preprocessor;

        nativeBridge.triggerEngineRefresh();
    }

    public boolean setDefaultPaymentCardJNI(CPPaymentCard card)
    {
        this.nativeBridge.throwIfObjectIsInvalid();
        // A null card is sent as an empty card id.
        return nativeBridge.applyEngineValue(card==null ? "" : card.getCardId());
    }

    public CPError setEndUserAuthStateJNI(CPClient.CPEndUserAuthenticationState authState)
    {
        this.nativeBridge.throwIfObjectIsInvalid();
        // The engine's int result is mapped to CPError by ordinal.
        return CPError.values()[nativeBridge.setEndUserAuthenticationState(authState)];
    }

    public void setRegistrationCodeJNI(byte[] unsername) {
        this.nativeBridge.throwIfObjectIsInvalid();
        nativeBridge.sendEngineBytes(unsername);
    }

    public CPError processPushNotificationJNI(byte[] payload)
    {
        this.nativeBridge.throwIfObjectIsInvalid();
        int errorCode = this.nativeBridge.submitEngineBytes(payload);
        return CPError.values()[errorCode];
    }

    final synchronized boolean hasActiveConnection() {
        // Returns true at the first connected monitor, and false when the list is empty, as it is
        // after close.
        if (monitors == null) return false;

        boolean connected = false;
        for(ConnectivityMonitor monitor : monitors) {
            connected = monitor.isConnected();
            if(connected)
                return connected;
        }

        return connected;
    }

    @Override
    public void onDiagnosticData(final Throwable exception) {
    }

    @Override
    public void onConnectionStatusChanged(boolean connected) {
        // The same call the constructor uses to seed the initial online state.
        nativeBridge.setEngineMode(connected);
    }
}
