package com.melnerio.android.cpclient;

/**
 * Implemented by the app: the engine asks it to authorize payments and tells it about client,
 * card, transaction and operation events.
 */
public interface CPApplicationInterface {

    /** Answer to authorizePaymentTransaction; the engine reads the ordinal. */
    enum AuthorizationResponse {
        AUTHORIZED,
        UNAUTHORIZED,
        SECOND_TAP_REQUIRED
    }

    /** Events of the client itself; the engine sends the ordinal. */
    enum ClientEvent {
        READY,
        CLIENT_DELETED
    }

    /** Events of background operations; the engine sends the ordinal. */
    enum OperationEvent {
        OPERATIONS_STARTED,
        OPERATIONS_COMPLETED
    }

    /** Events of a payment card; the engine sends the ordinal. */
    enum PaymentCardEvent {
        CARD_ADDED,
        CARD_UPDATED,
        CARD_DELETED,
        CARD_SUSPENDED,
        CARD_RESUMED,
        KEY_TOKENS_RECEIVED,
        ALL_KEY_TOKENS_CONSUMED,
        REMAINING_PAYMENTS_CHANGED
    }

    /** Events of a payment transaction; the engine sends the ordinal. */
    enum PaymentTransactionEvent {
        TRANSACTION_STARTED,
        TRANSACTION_SUSPENDED_PIN_IS_REQUIRED,
        TRANSACTION_SUSPENDED_CDCVM_IS_REQUIRED,
        TRANSACTION_COMPLETED_SUCCESS,
        TRANSACTION_COMPLETED_APPLICATION_ABORTED,
        TRANSACTION_DELETED
    }

    AuthorizationResponse authorizePaymentTransaction(CPPaymentTransaction transaction);

    String getPushNotificationRegistrationId();

    void onClientEvent(ClientEvent event);

    void onOperationError(CPOperationError error, String message);

    void onOperationEvent(OperationEvent event);

    void onOptionalDiagnosticData(Throwable data);

    void onPaymentCardError(CPError error, CPPaymentCard card, String message);

    void onPaymentCardEvent(PaymentCardEvent event, CPPaymentCard card, Integer index, String message);

    void onPaymentTransactionError(CPError error, CPPaymentTransaction transaction, String message);

    void onPaymentTransactionEvent(PaymentTransactionEvent event, CPPaymentTransaction transaction);
}
