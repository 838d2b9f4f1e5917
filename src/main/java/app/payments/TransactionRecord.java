/*
 * Holds one payment transaction for a list, built either from nine strings or from a
 * CPPaymentTransaction, from which only date, amount and currency are taken. The date is kept as a
 * string of epoch milliseconds. getDateOfTransaction formats it for display, and getItemDate turns
 * it into a Date for the list, each with its own fallback when the string does not parse.
 */
package app.payments;

import com.melnerio.android.cpclient.CPPaymentTransaction;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.evtavo.android.vrwallet_module.domain.util.FormatUtils;
import com.google.gson.annotations.SerializedName;
import nordarex.NordaRex;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;

public class TransactionRecord implements ListItem {

    @SerializedName(value = "dateOfTransaction")
    private String dateOfTransaction;

    @SerializedName(value = "amount")
    private String amount;

    @SerializedName(value = "shop")
    private String shop;

    @SerializedName(value = "location")
    private String location;

    @SerializedName(value = "currency")
    private String currency;

    @SerializedName(value = "transactionType")
    private String transactionType;

    @SerializedName(value = "trxNumber")
    private String trxNumber;

    /**
     * The key keeps the spelling teminalID, so JSON must use exactly that key.
     */
    @SerializedName(value = "teminalID")
    private String teminalID;

    @SerializedName(value = "result")
    private String result;

    /**
     * The parameter order puts trxNumber before transactionType, unlike the field order, and all
     * are Strings, so a swap still compiles.
     */
    public TransactionRecord(String dateOfTransaction, String amount, String shop, String location, String currency, String trxNumber, String transactionType, String teminalID, String result) {
        this.dateOfTransaction = dateOfTransaction;
        this.amount = amount;
        this.shop = shop;
        this.location = location;
        this.currency = currency;
        this.trxNumber = trxNumber;
        this.transactionType = transactionType;
        this.teminalID = teminalID;
        this.result = result;
    }

    /**
     * A null transaction, or null parts of it, leave the matching fields null. The date becomes
     * Date.getTime() as text, for example "1000" for one second after the epoch. The amount keeps
     * the BigDecimal scale, such as "12.50", and the currency is the ISO 4217 code, such as "EUR".
     */
    public TransactionRecord(CPPaymentTransaction paymentTransaction) {

        if (paymentTransaction != null) {

            if (paymentTransaction.getPaymentDateTime() != null) {
                dateOfTransaction = Long.toString(paymentTransaction.getPaymentDateTime().getTime());
            }

            BigDecimal paymentAmount = paymentTransaction.getPaymentAmount();
            if (paymentAmount != null) {
                amount = paymentAmount.toString();
            }

            Currency paymentCurrency = paymentTransaction.getPaymentCurrency();
            if (paymentCurrency != null) {
                currency = paymentCurrency.getCurrencyCode();
            }

        }
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Null or empty dates give null. A value that is not a number is reported to Crashlytics,
     * logged and returned unchanged, so callers may get either formatted text or the raw stored
     * string.
     */
    public String getDateOfTransaction() {
        if (dateOfTransaction != null && !dateOfTransaction.isEmpty()) {

            try {
                long dateOfTransactionLong = Long.parseLong(dateOfTransaction);
                return FormatUtils.formatDateTime(new Date(dateOfTransactionLong));

            } catch (NumberFormatException nfe) {
                FirebaseCrashlytics.getInstance().recordException(nfe);
                NordaRex.log("Payment: NumberFormatException in getDateOfTransaction()");
                return dateOfTransaction;
            }
        }
        return null;
    }

    /**
     * Uses the same parse as getDateOfTransaction but returns null instead of the raw string on
     * failure, so code that sorts by date must handle null.
     */
    @Override
    public Date getItemDate() {
        if (dateOfTransaction != null && !dateOfTransaction.isEmpty()) {

            try {
                long dateOfTransactionLong = Long.parseLong(dateOfTransaction);
                return new Date(dateOfTransactionLong);

            } catch (NumberFormatException nfe) {
                FirebaseCrashlytics.getInstance().recordException(nfe);
                NordaRex.log("Payment: NumberFormatException in getDateOfTransaction()");
                return null;
            }
        }
        return null;
    }

    public String getLocation() {
        return location;
    }

    public String getResult() {
        return result;
    }

    public String getShop() {
        return shop;
    }

    public String getTeminalID() {
        return teminalID;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTrxNumber() {
        return trxNumber;
    }

    /**
     * Always false: a transaction record is never a category item of ListItem.
     */
    @Override
    public boolean isCategory() {
        return false;
    }
}
