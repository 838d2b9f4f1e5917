package com.melnerio.android.cpclient;

import android.content.Intent;

import java.util.List;

import org.json.JSONObject;

/**
 * The payment client: one instance (CPClientImpl) per app, initialized and started by the app,
 * which then reads its payment cards and starts payment transactions on them.
 */
public interface CPClient {

    /** State of the client; the engine reports the ordinal. */
    enum ClientState {
        NOT_INITIALIZED,
        INITIALIZING,
        INITIALIZED,
        READY,
        READY_UPGRADE_IN_PROGRESS
    }

    /** How the end user has been verified on the device; the engine reads the ordinal. */
    enum CPEndUserAuthenticationState {
        NOT_AUTHENTICATED,
        LOCALLY_AUTHENTICATED_OS_PIN,
        LOCALLY_AUTHENTICATED_OS_FINGERPRINT
    }

    /** Told once when initialize has completed, with ERROR_NONE on success. */
    interface OnInitializeListener {
        void onInitializeCompleted(CPError error, String message);
    }

    void close();

    void closeAndResetToInitialState();

    void enableHttpPreprocessing(boolean enable);

    byte[] encryptPin(String pin);

    String getClientId();

    CPPaymentCard getDefaultPaymentCard();

    CPEndUserAuthenticationState getEndUserAuthState();

    JSONObject getInfo();

    int getPendingOperationsCount();

    List<? extends CPPaymentCard> getPaymentCards();

    List<? extends CPPaymentCard> getPaymentCards(boolean needSynchronize);

    String getRegistrationUrl();

    ClientState getState();

    String getVersion();

    void initialize(OnInitializeListener listener);

    boolean isInitialized();

    void processOperations();

    CPError processPushNotification(Intent intent);

    CPError processPushNotification(byte[] notification);

    void pushNotificationIdChanged();

    boolean removeSecureData(String key);

    byte[] retrieveSecureData(String key, String pin);

    void setApplicationInterface(CPApplicationInterface applicationInterface);

    boolean setDefaultPaymentCard(CPPaymentCard paymentCard);

    CPError setEndUserAuthState(CPEndUserAuthenticationState state);

    void setHttpPreprocessor(CPHttpPreprocessor preprocessor);

    void setRegistrationCode(byte[] code);

    void setRegistrationUrl(String url);

    CPError start();

    boolean storeSecureData(String key, byte[] data, String pin);
}
