/*
 * Holds card data (imprint names, IBAN, expiry date, card numbers and two tech card numbers) that
 * Gson writes to JSON through toJsonString, and is Serializable so it can be passed on as one
 * object. All fields come from the constructor; only the card number can be replaced later,
 * through setCardNumber.
 */
package app.payments;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardDetails implements Serializable{

    /**
     * Each SerializedName repeats the field name, which pins the JSON key so that renaming the
     * Java field leaves the JSON unchanged.
     */
    @SerializedName(value = "imprintNameFirst")
    private String imprintNameFirst;

    @SerializedName(value = "imprintNameSecond")
    private String imprintNameSecond;

    @SerializedName(value = "iban")
    private String iban;

    @SerializedName(value = "expiryDate")
    private String expiryDate;

    @SerializedName(value = "cardNumber")
    private String cardNumber;

    @SerializedName(value = "cardNumberLong")
    private String cardNumberLong;

    @SerializedName(value = "techCardNumberOne")
    private String techCardNumberOne;

    @SerializedName(value = "techCardNumberTwo")
    private String techCardNumberTwo;

    /**
     * All arguments are Strings stored by position, so swapping two of them at a call site still
     * compiles but mixes up the fields.
     */
    public CardDetails(
            String imprintNameFirst,
            String imprintNameSecond,
            String iban,
            String expiryDate,
            String cardNumber,
            String cardNumberLong,
            String techCardNumberOne,
            String techCardNumberTwo) {

        this.imprintNameFirst = imprintNameFirst;
        this.imprintNameSecond = imprintNameSecond;
        this.iban = iban;
        this.expiryDate = expiryDate;
        this.cardNumber = cardNumber;
        this.cardNumberLong = cardNumberLong;
        this.techCardNumberOne = techCardNumberOne;
        this.techCardNumberTwo = techCardNumberTwo;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardNumberLong() {
        return cardNumberLong;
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

    public String getTechCardNumberOne() {
        return techCardNumberOne;
    }

    public String getTechCardNumberTwo() {
        return techCardNumberTwo;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * A fresh Gson with default settings is built on each call; those defaults skip null fields,
     * so unset values are absent from the output.
     */
    public String toJsonString() {

        Gson gson = new GsonBuilder()
                .create();

        return gson.toJson(this);
    }
}
