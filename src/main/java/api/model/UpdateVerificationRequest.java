/*
 * Carries three strings, tokenId, cardNumberLong and methodOfVerification, as a mutable Gson model
 * whose fields map to JSON keys of the same spelling. The key here is "tokenId" with a lowercase
 * d, unlike "tokenID" in the other models, so the two are written under different JSON keys.
 * Values go in through the chaining methods or the void setters, and equals, hashCode and toString
 * all cover the same three fields.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class UpdateVerificationRequest
{
    public static final String SERIALIZED_NAME_TOKEN_ID = "tokenId";
    @SerializedName("tokenId")
    private String tokenId;

    /**
     * null renders as "null", and each newline in a value gets four spaces after it, keeping
     * multi-line values indented under their label.
     */
    private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

    /**
     * Assigns and returns this for chaining, with no check on format or null.
     */
    public UpdateVerificationRequest cardNumberLong(String cardNumberLong) {
        this.cardNumberLong = cardNumberLong;
    return this;
}

    @Override
    public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Comparing getClass means subclasses never equal this class, and field comparisons are
    // null-safe through Objects.equals.
    if (obj == null || (getClass() != obj.getClass())) {
      return false;
    }
      UpdateVerificationRequest other = (UpdateVerificationRequest)obj;
    return Objects.equals(this.tokenId, other.tokenId) &&
        Objects.equals(this.cardNumberLong, other.cardNumberLong) &&
        Objects.equals(this.methodOfVerification, other.methodOfVerification);
  }

    public String getCardNumberLong() {
    return cardNumberLong;
  }

    public String getMethodOfVerification() {
    return methodOfVerification;
  }

    public String getTokenId() {
    return tokenId;
  }

    @Override
    public int hashCode() {
    return Objects.hash(tokenId, cardNumberLong, methodOfVerification);
  }

    public UpdateVerificationRequest methodOfVerification(String methodOfVerification) {
        this.methodOfVerification = methodOfVerification;
    return this;
}
    public void setCardNumberLong(String cardNumberLong) {
        this.cardNumberLong = cardNumberLong;
  }

    public void setMethodOfVerification(String methodOfVerification) {
        this.methodOfVerification = methodOfVerification;
  }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
  }

    @Override
    public String toString() {
    StringBuilder sb = new StringBuilder();
        sb.append("class UpdateVerificationRequest {\n");
    sb.append("    tokenId: ").append(toIndentedString(tokenId)).append("\n");
    sb.append("    cardNumberLong: ").append(toIndentedString(cardNumberLong)).append("\n");
    sb.append("    methodOfVerification: ").append(toIndentedString(methodOfVerification)).append("\n");
    sb.append("}");
    return sb.toString();
  }
    public UpdateVerificationRequest tokenId(String tokenId) {
        this.tokenId = tokenId;
    return this;
}
    /**
     * Declared after the methods; field order matters to neither Java nor Gson, which finds the
     * annotation by reflection.
     */
    public static final String SERIALIZED_NAME_CARD_NUMBER_LONG = "cardNumberLong";
    @SerializedName("cardNumberLong")
    private String cardNumberLong;
    public static final String SERIALIZED_NAME_METHOD_OF_VERIFICATION = "methodOfVerification";
    @SerializedName("methodOfVerification")
    private String methodOfVerification;
}
