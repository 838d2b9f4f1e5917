package com.melnerio.android.cpclient;

import org.json.JSONObject;

/**
 * A payment card as the engine hands it over: a JSON object whose names are the getters' fields.
 * Actions on the card go to the engine through CPNativeBridge, keyed by the card id.
 */
final class CardInfoParser implements CPPaymentCard {
    private String cardId;
    private String cardTokenizedPan;
    private CardState state;
    private PaymentReadinessState paymentReadinessState;
    private PaymentScheme paymentScheme;
    private CvmMode cvmMode;
    private int keyTokensCount;

    /**
     * Returns null for null, malformed JSON or a missing field or enum name.
     */
    static CardInfoParser parse(String cardInfo) {
        try {
            JSONObject json = new JSONObject(cardInfo);
            CardInfoParser card = new CardInfoParser();
            card.cardId = json.getString("cardId");
            card.cardTokenizedPan = json.getString("cardTokenizedPan");
            card.state = CardState.valueOf(json.getString("state"));
            card.paymentReadinessState = PaymentReadinessState.valueOf(json.getString("paymentReadinessState"));
            card.paymentScheme = PaymentScheme.valueOf(json.getString("paymentScheme"));
            card.cvmMode = CvmMode.valueOf(json.getString("cvmMode"));
            card.keyTokensCount = json.getInt("keyTokensCount");
            return card;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getCardId() {
        return cardId;
    }

    @Override
    public String getCardTokenizedPan() {
        return cardTokenizedPan;
    }

    @Override
    public CardState getState() {
        return state;
    }

    @Override
    public PaymentReadinessState getPaymentReadinessState() {
        return paymentReadinessState;
    }

    @Override
    public PaymentScheme getPaymentScheme() {
        return paymentScheme;
    }

    @Override
    public CvmMode getCvmMode() {
        return cvmMode;
    }

    @Override
    public int getKeyTokensCount() {
        return keyTokensCount;
    }

    @Override
    public void setCardProfileDataAsString(String key, String value) {
        CPNativeBridge.z6xkx9Q(key, value);
    }

    /**
     * The engine answers with an error code and the started transaction; null when it started
     * none.
     */
    @Override
    public CPPaymentTransaction startPaymentTransaction(PaymentMode mode) {
        CPResult result = CPNativeBridge.s6rqCrZ(cardId, mode.name());
        return result.errorCode == CPError.ERROR_NONE.ordinal() ? TransactionParser.parse(result.value) : null;
    }
}
