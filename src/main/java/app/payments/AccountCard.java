package app.payments;

import de.evtavo.android.vrwallet_module.data.model.CardType;

/**
 * A girocard of the user's account that the server lists as restorable (or that expires soon and
 * can be extended). After a restore attempt it carries the outcome: RESTORED, or FAILED with the
 * server's error message.
 */
public class AccountCard extends PaymentCard {

    /** Outcome of restoring this card. */
    public enum CardStatus {RESTORED, FAILED}

    private CardStatus status;
    private String errorMessage;

    /**
     * The card type is always GIROCARD; the account owner is also the card's owner name.
     */
    public AccountCard(String cardId, String imprintNameFirst, String imprintNameSecond, String iban,
                       String expiryDate, String chipCardNumber, String accountOwnerName,
                       String deviceInformation, String cardImageUrl) {
        super(CardType.GIROCARD, cardId, iban, accountOwnerName, expiryDate);
        setImprintNameFirst(imprintNameFirst);
        setImprintNameSecond(imprintNameSecond);
        setChipCardNumber(chipCardNumber);
        setAccountOwnerName(accountOwnerName);
        setDeviceInformation(deviceInformation);
        setCardImageUrl(cardImageUrl);
    }

    /** Null until a restore of this card has been answered. */
    public CardStatus getStatus() {
        return status;
    }

    public void setStatus(CardStatus status) {
        this.status = status;
    }

    /** The server's reason when the restore FAILED, else null. */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
