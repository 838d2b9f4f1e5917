/*
 * Models one payment card: identity and account data, display data, and the state flags and
 * readiness values that decide whether it can pay and which status text the UI shows. Each
 * constructor fills a different subset of fields, and the rest arrive through setters.
 * getCardStatusText and getCardDetailStatusText map the state to string resources in a fixed
 * priority, while isReadyForPayment combines the same flags with the key token count. The class is
 * Serializable, and toJsonString writes it, including subclass fields, through Gson.
 */
package app.payments;

import android.content.Context;

import com.melnerio.android.cpclient.CPPaymentCard;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.CardType;

import app.resources3.ResourceIds;

import java.io.Serializable;

public class PaymentCard implements Serializable {

    // basic card data
    private String productId;
    /**
     * equals compares this id; a card without one is equal only to itself.
     */
    private String cardId;
    private CardType cardtype;
    private String bankidentifier;
    /**
     * Can be filled lazily from the IBAN by getAccountNumber when it was never set.
     */
    private String accountNumber;
    private String accountOwnerName;
    private String cardNumber;
    private String iban;
    private String expiryDate;
    private String ownerName;
    private String cardImageUrl;

    private String chipCardNumber;
    private String digitalCardNumber;
    private String imprintNameFirst;
    private String imprintNameSecond;

    private String customCardName;
    private PaymentResult remotePaymentResult;

    /**
     * These flags start as false, so a freshly built card counts as not activated, not deleted and
     * not registered for app payment.
     */
    private boolean isRegisteredForAppPayment;
    private boolean isSupportingAppPayment;
    private boolean isActivatedFromHCE;
    private boolean isDeactivatedByUser;
    private boolean toBeDeleted;
    /**
     * Flag signals if cardholder verification is via Device is possible
     */
    private boolean isCdcvmAble;
    /**
     * Stays CDCVM until setAuthenticationMethod or a deserialized value replaces it.
     */
    private AuthenticationMethod authenticationMethod = AuthenticationMethod.CDCVM;
    /**
     * cardState and readinessState stay null until set; every check on them treats null as not
     * locked, not expired and not ready.
     */
    private CPPaymentCard.CardState cardState;
    private CPPaymentCard.PaymentReadinessState readinessState;
    /**
     * isReadyForPayment needs this to be above zero; the default is zero.
     */
    private int keyTokensCount;
    private String price;
    private String deviceInformation;
    private long orderTimestamp;
    private String transactionId;

    /**
     * Leaves every field at its default; CreditCard(String) relies on it and then sets only the
     * card number.
     */
    public PaymentCard() {

    }

    /**
     * Used by CreditCard; fills card and owner data but leaves iban and cardId null.
     */
    public PaymentCard(CardType cardtype, String productId, String bankidentifier, String accountNumber, String cardNumber, String ownerName, String expiryDate, String cardImageUrl) {

        this.cardtype = cardtype;
        this.productId = productId;
        this.bankidentifier = bankidentifier;
        this.accountNumber = accountNumber;
        this.cardNumber = cardNumber;
        this.ownerName = ownerName;
        this.expiryDate = expiryDate;
        this.cardImageUrl = cardImageUrl;
    }

    /**
     * Used by GiroCard; takes an iban instead of a card number and expiry date, and also stores
     * the account owner name.
     */
    public PaymentCard(CardType cardtype, String productId, String cardImageUrl, String accountNumber, String iban, String accountOwnerName, String ownerName) {

        this.cardtype = cardtype;
        this.productId = productId;
        this.cardImageUrl = cardImageUrl;
        this.accountNumber = accountNumber;
        this.iban = iban;
        this.accountOwnerName = accountOwnerName;
        this.ownerName = ownerName;
    }

    /**
     * Stores a cardId, so unlike the other two constructors, cards built here take part in
     * id-based equality.
     */
    public PaymentCard(CardType cardtype, String cardId, String iban, String ownerName, String expiryDate) {

        this.cardtype = cardtype;
        this.cardId = cardId;
        this.iban = iban;
        this.ownerName = ownerName;
        this.expiryDate = expiryDate;
    }

    /**
     * True when the card is not yet registered for app payment while the app-payment preference is
     * switched on; a new AppPreferencesDataSource is created from the context on each call.
     */
    private boolean isReadyForAppPayment(Context context) {

        AppPreferencesDataSource preferences = new AppPreferencesDataSource(context);
        return !isRegisteredForAppPayment() && preferences.isAppPaymentActive();
    }

    @Override
    public boolean equals(Object o) {

        // Cards of the same runtime class match when the other card's id contains this card's id.
        // Any other class, or a card without an id, falls back to Object identity.
        if (getClass() == o.getClass() && this.getCardId() != null && ((PaymentCard) o).getCardId() != null) {

            PaymentCard otherCard = (PaymentCard) o;

            // Matching uses contains, not equality: a card with id "12" matches another whose id
            // is "A123", but a card with id "A123" does not match one with id "12", so the
            // relation is not symmetric.
            return (otherCard.getCardId()).contains(this.getCardId());
        }

        return super.equals(o);
    }

    /**
     * Derives and caches the account number only when none was set and the IBAN has exactly 22
     * characters; substring(12) keeps the last 10 characters, indices 12 to 21. Because the result
     * is stored, a later setIban does not change it, and an IBAN of 21 or 23 characters leaves it
     * null.
     */
    public String getAccountNumber() {
        // build accountNumber from iban
        if (this.accountNumber == null && this.iban != null && iban.length() == 22) {
            accountNumber = this.iban.substring(12);
        }
        return accountNumber;
    }

    public String getAccountOwnerName() {
        return accountOwnerName;
    }

    public AuthenticationMethod getAuthenticationMethod() {
        return authenticationMethod;
    }

    public String getBankidentifier() {
        return bankidentifier;
    }

    /**
     * Checks run in a fixed priority: pending deletion first, then not activated, deactivated by
     * user, suspended, out of tokens, expired and finally app-payment availability. The first
     * match decides the text, and the default text remains if none matches. For example, a card
     * that is both suspended and out of tokens shows the suspended text.
     */
    public String getCardDetailStatusText(Context context) {
        String cardStatus = context.getResources().getString(ResourceIds.card_detail_status_default);

        if (this.isToBeDeleted()) {
            cardStatus = context.getResources().getString(ResourceIds.card_detail_status_to_be_deleted);
        } else {
            if (!this.isActivatedFromHCE()) {
                cardStatus = context.getResources().getString(ResourceIds.card_detail_status_not_activated);
            } else if (this.isDeactivatedByUser()) {
                cardStatus = context.getResources().getString(ResourceIds.card_detail_status_deactivated);
            } else if (this.isSuspended()) {
                cardStatus = context.getResources().getString(ResourceIds.card_detail_status_suspended);
            } else if (this.isOutOfTokens()) {
                cardStatus = context.getResources().getString(ResourceIds.card_detail_status_out_of_tokens);
            } else if (this.isExpired()) {
                cardStatus = context.getResources().getString(ResourceIds.card_detail_status_expired);
            } else if (isReadyForAppPayment(context)) {
                cardStatus = context.getResources().getString(ResourceIds.card_detail_status_app_payment_available);
            }
        }

        return cardStatus;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public CPPaymentCard.CardState getCardState() {
        return cardState;
    }

    /**
     * Shorter variant of getCardDetailStatusText that checks only deletion, activation, user
     * deactivation and suspension, so token and expiry problems still show the default text.
     */
    public String getCardStatusText(Context context) {
        String cardStatus = context.getResources().getString(ResourceIds.card_status_default);

        if (this.isToBeDeleted()) {
            cardStatus = context.getResources().getString(ResourceIds.card_status_to_be_deleted);

        } else {
            if (!this.isActivatedFromHCE()) {
                cardStatus = context.getResources().getString(ResourceIds.card_status_not_activated);
            } else if (this.isDeactivatedByUser()) {
                cardStatus = context.getResources().getString(ResourceIds.card_status_deactivated);
            } else if (this.isSuspended()) {
                cardStatus = context.getResources().getString(ResourceIds.card_status_suspended);
            }
        }

        return cardStatus;
    }

    public CardType getCardtype() {
        return cardtype;
    }

    public String getChipCardNumber() {
        return chipCardNumber;
    }

    public String getCustomCardName() {
        return customCardName;
    }

    public String getDeviceInformation() {
        return deviceInformation;
    }

    public String getDigitalCardNumber() {
        return digitalCardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getIban() {
        return iban;
    }

    public String getImprintNameFirst() {
        return imprintNameFirst;
    }

    public String getImprintNameSecond() {
        return imprintNameSecond;
    }

    public int getKeyTokensCount() {
        return keyTokensCount;
    }

    public long getOrderTimestamp() {
        return orderTimestamp;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public CPPaymentCard.PaymentReadinessState getReadinessState() {
        return readinessState;
    }

    public PaymentResult getRemotePaymentResult() {
        return remotePaymentResult;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean isActivatedFromHCE() {
        return isActivatedFromHCE;
    }

    public boolean isCdcvmAble() {
        return isCdcvmAble;
    }

    public boolean isCreditCard() {
        // A null card type counts as not a credit card; otherwise the CardType decides.
        return cardtype != null && cardtype.isCreditCard();
    }

    public boolean isDeactivatedByUser() {
        return isDeactivatedByUser;
    }

    public boolean isExpired() {
        // Expired here means the readiness state reported NOT_READY_CARD_EXPIRED; expiryDate is
        // not compared.
        return readinessState != null && readinessState == CPPaymentCard.PaymentReadinessState.NOT_READY_CARD_EXPIRED;
    }

    public boolean isOutOfTokens() {
        return readinessState != null && readinessState == CPPaymentCard.PaymentReadinessState.NOT_READY_NO_KEYTOKENS;
    }

    public boolean isPhysicalGirocard() {
        return cardtype != null && cardtype == CardType.PHYS_GIROCARD;
    }

    /**
     * Determines if an hce-card is ready for payment.
     *
     * @return <code>true</code> if card is ready, <code>false</code> otherwise
     */
    public boolean isReadyForPayment() {
        // All five conditions must hold: activated, not marked for deletion, not deactivated by
        // user, readiness READY or TRANSACTION_ALREADY_ONGOING, and at least one key token. For
        // example, a READY card with keyTokensCount 0 is not ready. cardState is not consulted
        // here.
        return isActivatedFromHCE() && !isToBeDeleted() && !isDeactivatedByUser() && (readinessState != null && (readinessState == CPPaymentCard.PaymentReadinessState.READY || readinessState == CPPaymentCard.PaymentReadinessState.TRANSACTION_ALREADY_ONGOING)) && (getKeyTokensCount() > 0);
    }

    public boolean isRegisteredForAppPayment() {
        return isRegisteredForAppPayment;
    }

    public boolean isSupportingAppPayment() {
        return isSupportingAppPayment;
    }

    public boolean isSuspended() {
        // LOCKED and BEING_LOCKED both count as suspended, so the suspended text already shows
        // while locking is still in progress.
        return cardState != null && (cardState == CPPaymentCard.CardState.LOCKED || cardState == CPPaymentCard.CardState.BEING_LOCKED);
    }

    public boolean isToBeDeleted() {
        return toBeDeleted;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountOwnerName(String accountOwnerName) {
        this.accountOwnerName = accountOwnerName;
    }

    public void setActivatedFromHCE(boolean activatedFromHCE) {
        isActivatedFromHCE = activatedFromHCE;
    }

    public void setAuthenticationMethod(AuthenticationMethod authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardState(CPPaymentCard.CardState cardState) {
        this.cardState = cardState;
    }

    public void setCardtype(CardType cardtype) {
        this.cardtype = cardtype;
    }

    public void setCdcvmAble(boolean cdcvmAble) {
        isCdcvmAble = cdcvmAble;
    }

    public void setChipCardNumber(String chipCardNumber) {
        this.chipCardNumber = chipCardNumber;
    }

    public void setCustomCardName(String customCardName) {
        this.customCardName = customCardName;
    }

    public void setDeactivatedByUser(boolean deactivatedByUser) {
        isDeactivatedByUser = deactivatedByUser;
    }

    public void setDeviceInformation(String deviceInformation) {
        this.deviceInformation = deviceInformation;
    }

    public void setDigitalCardNumber(String digitalCardNumber) {
        this.digitalCardNumber = digitalCardNumber;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setImprintNameFirst(String imprintNameFirst) {
        this.imprintNameFirst = imprintNameFirst;
    }

    public void setImprintNameSecond(String imprintNameSecond) {
        this.imprintNameSecond = imprintNameSecond;
    }

    /**
     * Feeds isReadyForPayment, which requires a count above zero.
     */
    public void setKeyTokensCount(int keyTokensCount) {
        this.keyTokensCount = keyTokensCount;
    }

    public void setOrderTimestamp(long orderTimestamp) {
        this.orderTimestamp = orderTimestamp;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * isExpired, isOutOfTokens and isReadyForPayment all read this value.
     */
    public void setReadinessState(CPPaymentCard.PaymentReadinessState readinessState) {
        this.readinessState = readinessState;
    }

    public void setRegisteredForAppPayment(boolean registeredForAppPayment) {
        isRegisteredForAppPayment = registeredForAppPayment;
    }

    public void setRemotePaymentResult(PaymentResult remotePaymentResult) {
        this.remotePaymentResult = remotePaymentResult;
    }

    public void setSupportingAppPayment(boolean supportingAppPayment) {
        isSupportingAppPayment = supportingAppPayment;
    }

    public void setToBeDeleted(boolean toBeDeleted) {
        this.toBeDeleted = toBeDeleted;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Gson serializes by runtime class, so a CreditCard or GiroCard also writes its own fields; a
     * new default Gson is built on each call, and null fields are left out.
     */
    public String toJsonString() {

        Gson gson = new GsonBuilder()
                .create();

        return gson.toJson(this);
    }

    /**
     * Pairs each method with a system value string and a string resource for its display name.
     */
    public enum AuthenticationMethod {
        CDCVM("1", ResourceIds.authentication_method_cdcvm),
        ONLINE_PIN("2", ResourceIds.authentication_method_online_pin);

        /**
         * Maps "1" to CDCVM and "2" to ONLINE_PIN; any other value, including null, gives null, so
         * callers must handle a null result.
         */
        public static AuthenticationMethod systemValueOf(String value) {
            if (CDCVM.systemValue.equals(value)) {
                return CDCVM;
            } else if (ONLINE_PIN.systemValue.equals(value)) {
                return ONLINE_PIN;
            }
            return null;
        }
        /**
         * Code under which the method is exchanged; systemValueOf matches input against it.
         */
        private final String systemValue;
        private final int nameResourceId;

        AuthenticationMethod(String systemValue, int nameResourceId) {
            this.systemValue = systemValue;
            this.nameResourceId = nameResourceId;
        }

        public int getNameResourceId() {
            return nameResourceId;
        }

        public String getSystemValue() {
            return systemValue;
        }
    }

}
