/*
 * Holds the server's refreshed view of one credit card: its id, card number, expiry date, image
 * link, and a flag for whether anything changed. Gson binds each field to the key in its public
 * constant. The fluent methods, setters, equals, hashCode and toString all work on the same five
 * fields.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Refreshed details of one credit card; isUpdated tells whether anything changed.
 */
public class CreditcardUpdate {
  /**
   * These keys reuse Creditcard's names for id, cardnumber, expiryDate and imageUrl. isUpdated has
   * no counterpart there.
   */
  public static final String SERIALIZED_NAME_ID = "id";
  public static final String SERIALIZED_NAME_CARDNUMBER = "cardnumber";
  public static final String SERIALIZED_NAME_EXPIRY_DATE = "expiryDate";
  public static final String SERIALIZED_NAME_IMAGE_URL = "imageUrl";
  public static final String SERIALIZED_NAME_IS_UPDATED = "isUpdated";
  @SerializedName(SERIALIZED_NAME_ID)
  private String id;

  @SerializedName(SERIALIZED_NAME_CARDNUMBER)
  private String cardnumber;

  @SerializedName(SERIALIZED_NAME_EXPIRY_DATE)
  private String expiryDate;

  @SerializedName(SERIALIZED_NAME_IMAGE_URL)
  private String imageUrl;

  /**
   * A boxed Boolean has three states: true, false, and null when the key is absent. Unboxing null,
   * as in if (getIsUpdated()), throws a NullPointerException, so
   * Boolean.TRUE.equals(getIsUpdated()) is the test that tolerates null.
   */
  @SerializedName(SERIALIZED_NAME_IS_UPDATED)
  private Boolean isUpdated;

  public CreditcardUpdate id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public CreditcardUpdate cardnumber(String cardnumber) {
    this.cardnumber = cardnumber;
    return this;
  }

  public String getCardnumber() {
    return cardnumber;
  }

  public void setCardnumber(String cardnumber) {
    this.cardnumber = cardnumber;
  }

  public CreditcardUpdate expiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
    return this;
  }

  public String getExpiryDate() {
    return expiryDate;
  }

  public void setExpiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
  }

  public CreditcardUpdate imageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
    return this;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public CreditcardUpdate isUpdated(Boolean isUpdated) {
    this.isUpdated = isUpdated;
    return this;
  }

  public Boolean getIsUpdated() {
    return isUpdated;
  }

  public void setIsUpdated(Boolean isUpdated) {
    this.isUpdated = isUpdated;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // A null argument or a different class returns false before the cast. Because it matches on
      // getClass(), no subclass ever compares equal.
      return false;
    }
    CreditcardUpdate creditcardUpdate = (CreditcardUpdate) o;
    return Objects.equals(this.id, creditcardUpdate.id)
        && Objects.equals(this.cardnumber, creditcardUpdate.cardnumber)
        && Objects.equals(this.expiryDate, creditcardUpdate.expiryDate)
        && Objects.equals(this.imageUrl, creditcardUpdate.imageUrl)
        && Objects.equals(this.isUpdated, creditcardUpdate.isUpdated);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, in declaration order, so the hash changes
    // whenever any of them is set to a new value.
    return Objects.hash(id, cardnumber, expiryDate, imageUrl, isUpdated);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreditcardUpdate {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    cardnumber: ").append(toIndentedString(cardnumber)).append("\n");
    sb.append("    expiryDate: ").append(toIndentedString(expiryDate)).append("\n");
    sb.append("    imageUrl: ").append(toIndentedString(imageUrl)).append("\n");
    sb.append("    isUpdated: ").append(toIndentedString(isUpdated)).append("\n");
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
    // Null becomes the text null, and other values get four spaces after each newline, so
    // isUpdated prints as true, false or null.
    return o.toString().replace("\n", "\n    ");
  }
}
