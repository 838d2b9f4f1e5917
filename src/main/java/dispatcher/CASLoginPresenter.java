package dispatcher;

import android.net.Uri;

/**
 * Reads the transaction id of a payment request from the deep link that started the app. The
 * deep link configuration names the query parameter that carries the id; a link without that
 * parameter carries the id as its last path segment.
 */
public class CASLoginPresenter {

    private final String transactionIdParameter;

    public CASLoginPresenter(String deepLinkConfig) {
        this.transactionIdParameter = deepLinkConfig;
    }

    /**
     * Returns the transaction id of the given deep link, or null when the link holds none.
     */
    public String parseTransactionId(Uri data) {
        if (data == null) {
            return null;
        }
        String transactionId = null;
        if (data.isHierarchical() && transactionIdParameter != null && !transactionIdParameter.isEmpty()) {
            transactionId = data.getQueryParameter(transactionIdParameter);
        }
        if (transactionId == null || transactionId.isEmpty()) {
            transactionId = data.getLastPathSegment();
        }
        return transactionId == null || transactionId.isEmpty() ? null : transactionId;
    }
}
