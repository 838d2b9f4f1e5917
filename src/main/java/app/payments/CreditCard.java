package app.payments;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.veltevan.android.module.networkingwallet.core.model.CreditcardModel;
import de.evtavo.android.vrwallet_module.data.model.CardType;
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils;

import app.ui.UiHelper;

public class CreditCard extends PaymentCard {

    private String formattedExpiryDate;

    public CreditCard(
            String productId,
            String bankidentifier,
            String accountNumber,
            String cardNumber,
            CardType cardtype,
            String ownerName,
            String expiryDate,
            String price,
            String cardImageUrl) {

        // save card data inside super class and format expiry date for screen display
        super(cardtype, productId, bankidentifier, accountNumber, cardNumber, ownerName, expiryDate, cardImageUrl);
        // The formatted date is computed once, here. A later setExpiryDate call does not update
        // it.
        formattedExpiryDate = FormatUtils.formatShortDate(expiryDate, true);

        // set price
        setPrice(price);
    }

    /**
     * Sets only the card number and leaves every other field at its default. extractDTO on such a
     * card throws, because it has no account number or IBAN.
     */
    public CreditCard(String cardnumber) {
        setCardNumber(cardnumber);
    }

    /**
     * Extract base model data
     *
     * @param vrWalletBaseurl base url that is stripped from the card image url
     * @return base data object
     */
    public CreditcardModel extractDTO(String vrWalletBaseurl) {

        // getAccountNumber may derive the number from a 22-character IBAN. If it is still null or
        // empty, no model is built.
        if (getAccountNumber() == null || getAccountNumber().isEmpty()) {
            throw new IllegalArgumentException("AccountNumber for creditcard is empty!");
        }

        // Stays null when either the base url or the image url is missing.
        String path = null;

        // card image path without the base url
        if (vrWalletBaseurl != null && getCardImageUrl() != null) {
            path = UiHelper.substringAfter(vrWalletBaseurl, getCardImageUrl());
        }

        // create creditcard dto
        CreditcardModel creditcard = new CreditcardModel(getProductId(),
                getBankidentifier(),
                getAccountNumber(),
                getCardNumber(),
                getCardtype().getId(), getExpiryDate(), getPrice(), path);

        return creditcard;
    }

    public String getFormattedExpiryDate() {
        return formattedExpiryDate;
    }

    @Override
    public String toJsonString() {

        Gson gson = new GsonBuilder()
                .create();

        return gson.toJson(this);
    }
}
