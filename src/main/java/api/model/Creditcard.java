/*
 * Holds one credit card's identifiers, card data, pricing and image link as eight nullable strings
 * that Gson reads from and writes to JSON. Each JSON key is a public constant bound to its field
 * by @SerializedName, so renaming a Java field leaves the wire format unchanged, while editing a
 * constant changes it. Values are set by Gson directly on the fields, by the plain setters, or by
 * the fluent methods that return this for chaining. equals, hashCode and toString each cover all
 * eight fields.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A credit card as the card service lists it and takes it back for a refresh.
 */
public class Creditcard {
  /**
   * These constants are the JSON keys. cardType, expiryDate and imageUrl are camel case while the
   * others are all lower case, and a key that differs from the JSON received leaves its field null
   * after parsing.
   */
  public static final String SERIALIZED_NAME_ID = "id";
  public static final String SERIALIZED_NAME_BANKIDENTIFIER = "bankidentifier";
  public static final String SERIALIZED_NAME_ACCOUNTNUMBER = "accountnumber";
  public static final String SERIALIZED_NAME_CARDNUMBER = "cardnumber";
  public static final String SERIALIZED_NAME_CARD_TYPE = "cardType";
  public static final String SERIALIZED_NAME_EXPIRY_DATE = "expiryDate";
  public static final String SERIALIZED_NAME_PRICING = "pricing";
  public static final String SERIALIZED_NAME_IMAGE_URL = "imageUrl";
  /**
   * Every field is a String with no default, so any key missing from the JSON stays null.
   * expiryDate and pricing are kept as raw text and are never parsed here.
   */
  @SerializedName(SERIALIZED_NAME_ID)
  private String id;

  @SerializedName(SERIALIZED_NAME_BANKIDENTIFIER)
  private String bankidentifier;

  @SerializedName(SERIALIZED_NAME_ACCOUNTNUMBER)
  private String accountnumber;

  @SerializedName(SERIALIZED_NAME_CARDNUMBER)
  private String cardnumber;

  @SerializedName(SERIALIZED_NAME_CARD_TYPE)
  private String cardType;

  @SerializedName(SERIALIZED_NAME_EXPIRY_DATE)
  private String expiryDate;

  @SerializedName(SERIALIZED_NAME_PRICING)
  private String pricing;

  @SerializedName(SERIALIZED_NAME_IMAGE_URL)
  private String imageUrl;

  /**
   * The fluent setter assigns the field and returns this, so calls chain, as in new
   * Creditcard().id(x).cardnumber(y). The plain setters do the same assignment without returning
   * anything.
   */
  public Creditcard id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public Creditcard bankidentifier(String bankidentifier) {
    this.bankidentifier = bankidentifier;
    return this;
  }

  public String getBankidentifier() {
    return bankidentifier;
  }

  public void setBankidentifier(String bankidentifier) {
    this.bankidentifier = bankidentifier;
  }

  public Creditcard accountnumber(String accountnumber) {
    this.accountnumber = accountnumber;
    return this;
  }

  public String getAccountnumber() {
    return accountnumber;
  }

  public void setAccountnumber(String accountnumber) {
    this.accountnumber = accountnumber;
  }

  public Creditcard cardnumber(String cardnumber) {
    this.cardnumber = cardnumber;
    return this;
  }

  public String getCardnumber() {
    return cardnumber;
  }

  public void setCardnumber(String cardnumber) {
    this.cardnumber = cardnumber;
  }

  public Creditcard cardType(String cardType) {
    this.cardType = cardType;
    return this;
  }

  public String getCardType() {
    return cardType;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public Creditcard expiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
    return this;
  }

  public String getExpiryDate() {
    return expiryDate;
  }

  public void setExpiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
  }

  public Creditcard pricing(String pricing) {
    this.pricing = pricing;
    return this;
  }

  public String getPricing() {
    return pricing;
  }

  public void setPricing(String pricing) {
    this.pricing = pricing;
  }

  public Creditcard imageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
    return this;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() instead of using instanceof means a subclass instance never equals a
    // Creditcard, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Creditcard creditcard = (Creditcard) o;
    // Objects.equals treats two nulls as equal, so two cards with every field unset compare equal.
    return Objects.equals(this.id, creditcard.id)
        && Objects.equals(this.bankidentifier, creditcard.bankidentifier)
        && Objects.equals(this.accountnumber, creditcard.accountnumber)
        && Objects.equals(this.cardnumber, creditcard.cardnumber)
        && Objects.equals(this.cardType, creditcard.cardType)
        && Objects.equals(this.expiryDate, creditcard.expiryDate)
        && Objects.equals(this.pricing, creditcard.pricing)
        && Objects.equals(this.imageUrl, creditcard.imageUrl);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields as equals, so equal cards always give equal hashes. Changing a
    // field after the card is stored in a HashSet or used as a map key leaves it in the wrong
    // bucket.
    return Objects.hash(id, bankidentifier, accountnumber, cardnumber, cardType, expiryDate, pricing, imageUrl);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Creditcard {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    bankidentifier: ").append(toIndentedString(bankidentifier)).append("\n");
    sb.append("    accountnumber: ").append(toIndentedString(accountnumber)).append("\n");
    sb.append("    cardnumber: ").append(toIndentedString(cardnumber)).append("\n");
    sb.append("    cardType: ").append(toIndentedString(cardType)).append("\n");
    sb.append("    expiryDate: ").append(toIndentedString(expiryDate)).append("\n");
    sb.append("    pricing: ").append(toIndentedString(pricing)).append("\n");
    sb.append("    imageUrl: ").append(toIndentedString(imageUrl)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so a value a\nb prints as a, then an
    // indented b under its label.
    return o.toString().replace("\n", "\n    ");
  }
}
