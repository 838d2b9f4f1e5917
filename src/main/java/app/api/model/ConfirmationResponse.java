/*
 * Pairs a chip card number with a token ID, each bound by Gson to the JSON key named by its
 * SERIALIZED_NAME constant. Values are set either with chaining methods that return this or with
 * plain setters, and two instances are equal only when both fields match.
 */
package app.api.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class ConfirmationResponse {

    @SerializedName(SERIALIZED_NAME_CHIPKARTENNUMMER)
    private String chipkartennummer;

    /**
     * The JSON key here is "tokenID". Gson matches keys case-sensitively, so a payload sending
     * "tokenId" leaves this field null.
     */
    @SerializedName(SERIALIZED_NAME_TOKEN_I_D)
    private String tokenID;

    public ConfirmationResponse chipkartennummer(String chipkartennummer) {
        this.chipkartennummer = chipkartennummer;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConfirmationResponse ROBestaetigung = (ConfirmationResponse) o;
        return Objects.equals(this.chipkartennummer, ROBestaetigung.chipkartennummer) &&
                Objects.equals(this.tokenID, ROBestaetigung.tokenID);
    }

    public String getChipkartennummer() {
        return chipkartennummer;
    }

    public String getTokenID() {
        return tokenID;
    }

    @Override
    public int hashCode() {
        return Objects.hash(chipkartennummer, tokenID);
    }

    public void setChipkartennummer(String chipkartennummer) {
        this.chipkartennummer = chipkartennummer;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    @Override
    public String toString() {
        return "class ROBestaetigung {\n" +
                "    chipkartennummer: " + toIndentedString(chipkartennummer) + "\n" +
                "    tokenID: " + toIndentedString(tokenID) + "\n" +
                "}";
    }

    public ConfirmationResponse tokenID(String tokenID) {
        this.tokenID = tokenID;
        return this;
    }

    public static final String SERIALIZED_NAME_CHIPKARTENNUMMER = "chipkartennummer";

    public static final String SERIALIZED_NAME_TOKEN_I_D = "tokenID";

    /**
     * Shifts every line after the first four spaces to the right, so a multi-line nested value
     * lines up inside the dump; null prints as the word null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
