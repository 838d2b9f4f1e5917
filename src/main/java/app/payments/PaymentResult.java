package app.payments;

import de.evtavo.android.vrwallet_module.R;

import java.io.Serializable;

/**
 * Outcome of one remote payment on a card: the payment's transaction id, the card (token) id,
 * the validation state and, only for OK, the card data that goes to the payment server.
 */
public class PaymentResult implements Serializable {

    private final String transactionId;
    private final String tokenId;
    private final ValidationState result;
    private final CardData transactionData;

    public PaymentResult(String transactionId, String tokenId, ValidationState result, CardData transactionData) {
        this.transactionId = transactionId;
        this.tokenId = tokenId;
        this.result = result;
        this.transactionData = transactionData;
    }

    /** A result without transaction, card or card data, e.g. when no card was read. */
    public PaymentResult(ValidationState result) {
        this(null, null, result, null);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public ValidationState getResult() {
        return result;
    }

    public CardData getTransactionData() {
        return transactionData;
    }

    @Override
    public String toString() {
        return "PaymentResult{transactionId=" + transactionId + ", tokenId=" + tokenId + ", result=" + result + "}";
    }

    /**
     * State of a card check. The name is what the payment server receives; messageId is the text
     * shown to the user for it.
     */
    public enum ValidationState {
        OK(R.string.remote_payment_result_ok),
        CARD_DATA_WRONG(R.string.remote_payment_read_physical_card_failed_text),
        INVALID_RESPONSE(R.string.remote_payment_technical_error_text),
        CONTEXT_CONFLICTING(R.string.remote_payment_technical_error_text),
        TRANSACTION_DECLINED(R.string.remote_payment_denied_card_denied_text),
        TRANSACTION_ABORTED_BY_CARDHOLDER(R.string.remote_payment_cancelled_text);

        private final int messageId;

        ValidationState(int messageId) {
            this.messageId = messageId;
        }

        public int getMessageId() {
            return messageId;
        }
    }
}
