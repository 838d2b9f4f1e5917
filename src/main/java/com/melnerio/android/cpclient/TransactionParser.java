package com.melnerio.android.cpclient;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;

import org.json.JSONObject;

/**
 * A payment transaction as the engine hands it over: a JSON object whose names are the getters'
 * fields, with the card as a nested object, the currency as its ISO 4217 code and the time in
 * milliseconds. APDUs and aborts go to the engine through CPNativeBridge, keyed by the
 * transaction id.
 */
final class TransactionParser implements CPPaymentTransaction {
    private String transactionId;
    private TransactionState state;
    private CPPaymentCard paymentCard;
    private BigDecimal paymentAmount;
    private Currency paymentCurrency;
    private Date paymentDateTime;
    private PaymentType paymentType;
    private PaymentRange paymentRange;
    private CPClient.CPEndUserAuthenticationState endUserAuthState;

    /**
     * Returns null for null, malformed JSON or a missing field, enum name or currency code.
     */
    static TransactionParser parse(String transactionInfo) {
        try {
            JSONObject json = new JSONObject(transactionInfo);
            TransactionParser t = new TransactionParser();
            t.transactionId = json.getString("transactionId");
            t.state = TransactionState.valueOf(json.getString("state"));
            t.paymentCard = CardInfoParser.parse(json.getJSONObject("paymentCard").toString());
            t.paymentAmount = new BigDecimal(json.getString("paymentAmount"));
            t.paymentCurrency = Currency.getInstance(json.getString("paymentCurrency"));
            t.paymentDateTime = new Date(json.getLong("paymentDateTime"));
            t.paymentType = PaymentType.valueOf(json.getString("paymentType"));
            t.paymentRange = PaymentRange.valueOf(json.getString("paymentRange"));
            t.endUserAuthState = CPClient.CPEndUserAuthenticationState.valueOf(json.getString("endUserAuthState"));
            return t;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public TransactionState getState() {
        return state;
    }

    @Override
    public CPPaymentCard getPaymentCard() {
        return paymentCard;
    }

    @Override
    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    @Override
    public Currency getPaymentCurrency() {
        return paymentCurrency;
    }

    @Override
    public Date getPaymentDateTime() {
        return paymentDateTime;
    }

    @Override
    public PaymentType getPaymentType() {
        return paymentType;
    }

    @Override
    public PaymentRange getPaymentRange() {
        return paymentRange;
    }

    @Override
    public CPClient.CPEndUserAuthenticationState getEndUserAuthState() {
        return endUserAuthState;
    }

    @Override
    public byte[] processCommandApdu(byte[] command) {
        return CPNativeBridge.v8eel9s(transactionId, command);
    }

    @Override
    public void abortPaymentTransaction(AbortReason reason) {
        CPNativeBridge.S44VyR6(transactionId, reason.ordinal());
    }
}
