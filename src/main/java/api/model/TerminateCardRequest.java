/*
 * Carries three strings, cardID, tokenID and authMode, as a mutable Gson model bound to JSON keys
 * of the same names. The chaining methods and the void setters both just assign. equals, hashCode
 * and toString cover the same three fields, so a field added later must go into all three.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class TerminateCardRequest
{
    public static final String SERIALIZED_NAME_CARD_I_D = "cardID";
    @SerializedName("cardID")
    private String cardID;
    public static final String SERIALIZED_NAME_TOKEN_I_D = "tokenID";
    @SerializedName("tokenID")
    private String tokenID;
    public static final String SERIALIZED_NAME_AUTH_MODE = "authMode";
    @SerializedName("authMode")
    private String authMode;

    /**
     * Used by toString: null prints as "null", and each newline gains four spaces so nested lines
     * stay indented.
     */
    private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

    /**
     * Returns this for chaining, e.g. new TerminateCardRequest().cardID(c).tokenID(t).authMode(m);
     * no value is checked.
     */
    public TerminateCardRequest authMode(String authMode) {
        this.authMode = authMode;
    return this;
}
    public TerminateCardRequest cardID(String cardID) {
        this.cardID = cardID;
    return this;
}

    @Override
    public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The getClass check keeps subclass instances unequal, and Objects.equals treats two nulls as
    // equal.
    if (obj == null || (getClass() != obj.getClass())) {
      return false;
    }
      TerminateCardRequest other = (TerminateCardRequest)obj;
    return Objects.equals(this.cardID, other.cardID) &&
        Objects.equals(this.tokenID, other.tokenID) &&
        Objects.equals(this.authMode, other.authMode);
  }

    public String getAuthMode() {
    return authMode;
  }

    public String getCardID() {
    return cardID;
  }

    public String getTokenID() {
    return tokenID;
  }

    /**
     * Hashes the same fields equals compares, so equal requests hash equally.
     */
    @Override
    public int hashCode() {
    return Objects.hash(cardID, tokenID, authMode);
  }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
  }

    public void setCardID(String cardID) {
        this.cardID = cardID;
  }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
  }

    @Override
    public String toString() {
    StringBuilder sb = new StringBuilder();
        sb.append("class TerminateCardRequest {\n");
    sb.append("    cardID: ").append(toIndentedString(cardID)).append("\n");
    sb.append("    tokenID: ").append(toIndentedString(tokenID)).append("\n");
    sb.append("    authMode: ").append(toIndentedString(authMode)).append("\n");
    sb.append("}");
    return sb.toString();
  }
    public TerminateCardRequest tokenID(String tokenID) {
        this.tokenID = tokenID;
    return this;
}
}
