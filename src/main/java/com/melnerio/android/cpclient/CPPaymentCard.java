package com.melnerio.android.cpclient;

/**
 * A payment card held by the client, as listed by CPClient.getPaymentCards.
 */
public interface CPPaymentCard {

    /** Card state; the engine reports the ordinal. */
    enum CardState {
        READY,
        BEING_LOCKED,
        LOCKED,
        BEING_UNLOCKED,
        BEING_DELETED
    }

    /** Whether the card can pay now, and why not; the engine reports the ordinal. */
    enum PaymentReadinessState {
        READY,
        NOT_READY_NO_KEYTOKENS,
        NOT_READY_CARD_EXPIRED,
        NOT_READY_CARD_LOCKED,
        NOT_READY_CARD_BEING_DELETED,
        TRANSACTION_ALREADY_ONGOING
    }

    /** Cardholder verification method of the card. */
    enum CvmMode {
        ONLINE_PIN,
        CDCVM,
        MC_CDCVM,
        VISA_CDCVM
    }

    /**
     * Payment scheme of the card; the engine reports the ordinal, 100 for none (see
     * CPCardProvisionRequest.getPaymentCardScheme). CPAuthorizationData parses the records of
     * ordinals 0, 1, 3, 4 and 6. The names match the app's CardType where both exist.
     */
    enum PaymentScheme {
        VISA,
        MASTERCARD,
        AMEX,
        GIROCARD,
        RUPAY,
        DISCOVER,
        CPACE,
        NONE
    }

    /** Kind of card image asked for; the engine reads the ordinal. */
    enum ImageType {
        CARD_BACKGROUND,
        CARD_ICON
    }

    /** How a payment transaction is made. */
    enum PaymentMode {
        CONTACTLESS_PAYMENT,
        REMOTE_PAYMENT
    }

    String getCardId();

    String getCardTokenizedPan();

    CardState getState();

    PaymentReadinessState getPaymentReadinessState();

    PaymentScheme getPaymentScheme();

    CvmMode getCvmMode();

    int getKeyTokensCount();

    /** Sets one entry of the card profile data that the card sends in its next transactions. */
    void setCardProfileDataAsString(String key, String value);

    /** Starts a payment transaction with this card; it then takes the terminal's APDUs. */
    CPPaymentTransaction startPaymentTransaction(PaymentMode mode);
}
