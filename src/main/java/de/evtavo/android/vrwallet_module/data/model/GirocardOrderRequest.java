/*
 * Builds a girocard order from a PaymentCard, optional CardDetails and an auth mode, then converts
 * it into a GirocardOrderModel together with the shared base fields. Whether card details are
 * given decides the usePin flag.
 */
package de.evtavo.android.vrwallet_module.data.model;

import app.payments.CardDetails;
import app.payments.PaymentCard;

import de.veltevan.android.module.networkingwallet.core.model.GirocardOrderModel;

public class GirocardOrderRequest extends BaseOrderRequest {

    /**
     * Computed once, when the class loads, from the CDCVM authentication method, and sent with
     * every order.
     */
    private static final String METHOD_OF_VERIFICATION = PaymentCard.AuthenticationMethod.CDCVM.getSystemValue();

    private String accountNumber;
    private String cardNumberLong;
    private String productId;
    private String techCardNumberOne;
    private String techCardNumberTwo;
    private String transactionId;
    private String authMode;
    private boolean usePin;

    public GirocardOrderRequest(PaymentCard paymentCard, String authMode) {

        // Without card details the order uses no PIN and leaves all three card number fields null.
        this(paymentCard, null, authMode);
    }

    public GirocardOrderRequest(PaymentCard paymentCard, CardDetails cardDetails, String authMode) {

        this.productId = paymentCard.getProductId();
        this.accountNumber = paymentCard.getAccountNumber();
        this.authMode = authMode;
        if (cardDetails == null) {
            this.usePin = false;
        } else {
            // Card details turn usePin on and supply the long card number and both tech card
            // numbers.
            this.usePin = true;
            this.cardNumberLong = cardDetails.getCardNumberLong();
            this.techCardNumberOne = cardDetails.getTechCardNumberOne();
            this.techCardNumberTwo = cardDetails.getTechCardNumberTwo();
        }
    }

    public static String getMethodOfVerification() {

        return METHOD_OF_VERIFICATION;
    }

    public GirocardOrderModel extractDTO() {

        // Passes the device fields one by one, so deviceInformation must be set before this call.
        // appVersion stays null unless setAppVersion was called, and transactionId is not part of
        // the model.
        return new  GirocardOrderModel(productId, accountNumber, usePin, cardNumberLong, techCardNumberOne, techCardNumberTwo, clientId, cloudId,
                registrationCode,deviceInformation.getDeviceManufacturer(), deviceInformation.getDeviceModell(), deviceInformation.isRooted(), deviceInformation.getAndroidVersion(),
                appVersion, getMethodOfVerification(), authMode);

    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getProductId() {
        return productId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAccountNumber(String accountNumber) {

        this.accountNumber = accountNumber;
    }

    public void setProductId(String productId) {

        this.productId = productId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
