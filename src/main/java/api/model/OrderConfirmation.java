/*
 * Carries two string identifiers, cardID and tokenID, that Gson binds to JSON keys of the same
 * names. The chaining methods and the setters write the same fields, and equals, hashCode and
 * toString each use both.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * OrderConfirmation
 */
public class OrderConfirmation {
  public static final String SERIALIZED_NAME_CARD_I_D = "cardID";
  public static final String SERIALIZED_NAME_TOKEN_I_D = "tokenID";
  @SerializedName("cardID")
  private String cardID;

  @SerializedName("tokenID")
  private String tokenID;

  /**
   * Returns this so a confirmation can be built in one expression, e.g. new
   * OrderConfirmation().cardID(c).tokenID(t).
   */
  public OrderConfirmation cardID(String cardID) {
    this.cardID = cardID;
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
    OrderConfirmation orderConfirmation = (OrderConfirmation) o;
    // Both identifiers must match, and null matches only null; hashCode below combines the same
    // two fields.
    return Objects.equals(this.cardID, orderConfirmation.cardID)
        && Objects.equals(this.tokenID, orderConfirmation.tokenID);
  }

  public String getCardID() {
    return cardID;
  }

  public String getTokenID() {
    return tokenID;
  }

  @Override
  public int hashCode() {
    return Objects.hash(cardID, tokenID);
  }

  public void setCardID(String cardID) {
    this.cardID = cardID;
  }

  public void setTokenID(String tokenID) {
    this.tokenID = tokenID;
  }

  @Override
  public String toString() {
    String sb = "class OrderConfirmation {\n" + "    cardID: " + toIndentedString(cardID) + "\n" + "    tokenID: "
        + toIndentedString(tokenID) + "\n" + "}";
    return sb;
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Keeps the continuation lines of a multi-line value indented four spaces under its label in
    // toString.
    return o.toString().replace("\n", "\n    ");
  }

  public OrderConfirmation tokenID(String tokenID) {
    this.tokenID = tokenID;
    return this;
  }

}
