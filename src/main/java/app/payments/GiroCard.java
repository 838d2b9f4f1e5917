/*
 * Bank-account card that fixes the card type to GIROCARD and adds an account description to the
 * data kept by PaymentCard.
 */
package app.payments;

import de.evtavo.android.vrwallet_module.data.model.CardType;

/**
 * Bank Account
 */
public class GiroCard extends PaymentCard {

    private String accountDescription;

    public GiroCard(String productId, String cardImageUrl, String accountDescription, String accountNumber, String iban, String accountOwnerName, String ownerName) {

        // Calls the PaymentCard constructor that takes cardImageUrl before accountNumber and iban,
        // so the argument order must match it.
        super(CardType.GIROCARD, productId, cardImageUrl, accountNumber, iban, accountOwnerName, ownerName);
        this.accountDescription = accountDescription;
    }

    public String getAccountDescription() {
        return accountDescription;
    }
}
