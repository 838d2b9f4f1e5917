package com.melnerio.android.cpclient;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;

/**
 * One payment made with a CPPaymentCard.
 */
public interface CPPaymentTransaction {

    /** State of the transaction. */
    enum TransactionState {
        STARTED,
        SUSPENDED_DOUBLE_TAP,
        COMPLETED,
        ABORTED
    }

    /** Why the app aborts a transaction. */
    enum AbortReason {
        APPLICATION_ABORT,
        USER_ABORT,
        TIMEOUT
    }

    /** Amount range of the payment, as the terminal classifies it. */
    enum PaymentRange {
        LOW,
        HIGH
    }

    /** Kind of payment. */
    enum PaymentType {
        PURCHASE,
        REFUND,
        CASH_OR_CASHBACK,
        UNKNOWN
    }

    /** Authorization state of a stored record; the engine writes the ordinal. */
    enum AuthorizationState {
        AUTHORIZED,
        DECLINED,
        REVERSED,
        CLEARED
    }

    String getTransactionId();

    TransactionState getState();

    CPPaymentCard getPaymentCard();

    BigDecimal getPaymentAmount();

    Currency getPaymentCurrency();

    Date getPaymentDateTime();

    PaymentType getPaymentType();

    PaymentRange getPaymentRange();

    CPClient.CPEndUserAuthenticationState getEndUserAuthState();

    /** Passes one command APDU of the terminal to the transaction and returns the response. */
    byte[] processCommandApdu(byte[] command);

    void abortPaymentTransaction(AbortReason reason);
}
