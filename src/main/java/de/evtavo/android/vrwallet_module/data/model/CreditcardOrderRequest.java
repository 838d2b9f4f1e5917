/*
 * Builds a credit card order from a CreditCard and an auth mode, then converts it into a
 * CreditcardOrderModel together with the shared base fields.
 */
package de.evtavo.android.vrwallet_module.data.model;

import app.payments.CreditCard;

import de.veltevan.android.module.networkingwallet.core.model.CreditcardOrderModel;

public class CreditcardOrderRequest extends BaseOrderRequest {

    private String accountnumber;
    private String bankidentifier;
    private String cardnumber;
    private String cardType;
    private String creditcardId;
    private String expiryDate;
    private String transactionId;
    private String authMode;

    public CreditcardOrderRequest(CreditCard creditCard, String authMode) {

        this.creditcardId = creditCard.getProductId();
        this.bankidentifier = creditCard.getBankidentifier();
        this.accountnumber = creditCard.getAccountNumber();
        this.cardnumber = creditCard.getCardNumber();
        // Keeps only the card type's ID string, e.g. "2" for MASTERCARD.
        this.cardType = creditCard.getCardtype().getId();
        this.expiryDate = creditCard.getExpiryDate();
        this.authMode = authMode;
    }

    public CreditcardOrderModel extractDTO() {

        // Manufacturer and model are joined into one string, e.g. "Acme" and "X1" give "Acme -
        // X1". deviceInformation must be set first or this throws NullPointerException, and
        // transactionId is left out.
        return new CreditcardOrderModel(creditcardId, bankidentifier, accountnumber, cardnumber, cardType, expiryDate, clientId, cloudId, registrationCode, deviceInformation.getDeviceManufacturer() + " - " + deviceInformation.getDeviceModell(), authMode);
    }

    public String getAccountNumber() {
        return accountnumber;
    }

    public String getBankidentifier() {
        return bankidentifier;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public String getCardtype() {

        return cardType;
    }

    public String getCreditcardId() {
        return creditcardId;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Set separately after construction; the constructor leaves it null.
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
