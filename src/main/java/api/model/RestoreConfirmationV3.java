/*
 * Holds the result of a restore: seven string fields plus an ErrorResponse object, all mapped by
 * Gson to the JSON keys named in the annotations. Gson writes the fields directly. Code builds or
 * changes instances through the chaining methods, which return this, or through the setters, and
 * both write the same fields. equals, hashCode and toString cover all eight fields in the same
 * order, and the nested ErrorResponse is compared and printed through its own equals and toString.
 * No field is checked or derived from another.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * RestoreConfirmationV3
 */
public class RestoreConfirmationV3 {
  /**
   * These key names duplicate the annotations without being linked to them, so a key change needs
   * both updated.
   */
  public static final String SERIALIZED_NAME_TOKEN_I_D = "tokenID";
  public static final String SERIALIZED_NAME_CARD_NUMBER_LONG = "cardNumberLong";
  public static final String SERIALIZED_NAME_LAST_CARD_NUMBER_LONG = "lastCardNumberLong";
  public static final String SERIALIZED_NAME_BLZ = "blz";
  public static final String SERIALIZED_NAME_EXPIRY_DATE = "expiryDate";
  public static final String SERIALIZED_NAME_ACCOUNT_NUMBER = "accountNumber";
  public static final String SERIALIZED_NAME_CARD_IMAGE_URL = "cardImageUrl";
  public static final String SERIALIZED_NAME_ERROR_RESPONSE = "errorResponse";
  @SerializedName("tokenID")
  private String tokenID;

  @SerializedName("cardNumberLong")
  private String cardNumberLong;

  @SerializedName("lastCardNumberLong")
  private String lastCardNumberLong;

  @SerializedName("blz")
  private String blz;

  @SerializedName("expiryDate")
  private String expiryDate;

  @SerializedName("accountNumber")
  private String accountNumber;

  @SerializedName("cardImageUrl")
  private String cardImageUrl;

  /**
   * A nested object read from the errorResponse key; it stays null when the JSON has no such key.
   */
  @SerializedName("errorResponse")
  private ErrorResponse errorResponse;

  public RestoreConfirmationV3 accountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
    return this;
  }

  public RestoreConfirmationV3 blz(String blz) {
    this.blz = blz;
    return this;
  }

  public RestoreConfirmationV3 cardImageUrl(String cardImageUrl) {
    this.cardImageUrl = cardImageUrl;
    return this;
  }

  public RestoreConfirmationV3 cardNumberLong(String cardNumberLong) {
    this.cardNumberLong = cardNumberLong;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // The getClass comparison means a subclass instance never equals a RestoreConfirmationV3.
      return false;
    }
    RestoreConfirmationV3 restoreConfirmationV3 = (RestoreConfirmationV3) o;
    // Every field must match, with errorResponse compared through its own equals; two instances
    // with all fields null are equal.
    return Objects.equals(this.tokenID, restoreConfirmationV3.tokenID)
        && Objects.equals(this.cardNumberLong, restoreConfirmationV3.cardNumberLong)
        && Objects.equals(this.lastCardNumberLong, restoreConfirmationV3.lastCardNumberLong)
        && Objects.equals(this.blz, restoreConfirmationV3.blz)
        && Objects.equals(this.expiryDate, restoreConfirmationV3.expiryDate)
        && Objects.equals(this.accountNumber, restoreConfirmationV3.accountNumber)
        && Objects.equals(this.cardImageUrl, restoreConfirmationV3.cardImageUrl)
        && Objects.equals(this.errorResponse, restoreConfirmationV3.errorResponse);
  }

  /**
   * Stores the given ErrorResponse reference as is; passing null clears it.
   */
  public RestoreConfirmationV3 errorResponse(ErrorResponse errorResponse) {
    this.errorResponse = errorResponse;
    return this;
  }

  /**
   * expiryDate
   * 
   * @return expiryDate
   */
  public String getExpiryDate() {
    return expiryDate;
  }

  /**
   * accountNumber
   * 
   * @return accountNumber
   */
  public String getAccountNumber() {
    return accountNumber;
  }

  /**
   * cardImageUrl
   * 
   * @return cardImageUrl
   */
  public String getCardImageUrl() {
    return cardImageUrl;
  }

  /**
   * BLZ
   * 
   * @return blz
   */
  public String getBlz() {
    return blz;
  }

  /**
   * Get cardNumberLong
   * 
   * @return cardNumberLong
   */
  public String getCardNumberLong() {
    return cardNumberLong;
  }

  /**
   * Get errorResponse
   * 
   * @return errorResponse
   */
  public ErrorResponse getErrorResponse() {
    return errorResponse;
  }

  /**
   * Get lastCardNumberLong
   * 
   * @return lastCardNumberLong
   */
  public String getLastCardNumberLong() {
    return lastCardNumberLong;
  }

  public String getTokenID() {
    return tokenID;
  }

  @Override
  public int hashCode() {
    // Uses the same eight fields as equals, with errorResponse contributing its own hashCode, so
    // equal objects hash alike.
    return Objects.hash(tokenID, cardNumberLong, lastCardNumberLong, blz, expiryDate, accountNumber, cardImageUrl,
        errorResponse);
  }

  public RestoreConfirmationV3 lastCardNumberLong(String lastCardNumberLong) {
    this.lastCardNumberLong = lastCardNumberLong;
    return this;
  }

  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }

  public void setBlz(String blz) {
    this.blz = blz;
  }

  public void setCardImageUrl(String cardImageUrl) {
    this.cardImageUrl = cardImageUrl;
  }

  public void setCardNumberLong(String cardNumberLong) {
    this.cardNumberLong = cardNumberLong;
  }

  public void setErrorResponse(ErrorResponse errorResponse) {
    this.errorResponse = errorResponse;
  }

  public void setExpiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
  }

  public void setLastCardNumberLong(String lastCardNumberLong) {
    this.lastCardNumberLong = lastCardNumberLong;
  }

  public void setTokenID(String tokenID) {
    this.tokenID = tokenID;
  }

  @Override
  public String toString() {
    // errorResponse is printed through toIndentedString, so its own multi-line output is indented
    // one level under its label.
    String sb = "class RestoreConfirmationV3 {\n" + "    tokenID: " + toIndentedString(tokenID) + "\n"
        + "    cardNumberLong: " + toIndentedString(cardNumberLong) + "\n" + "    lastCardNumberLong: "
        + toIndentedString(lastCardNumberLong) + "\n" + "    blz: " + toIndentedString(blz) + "\n"
        + "    expiryDate: " + toIndentedString(expiryDate) + "\n" + "    accountNumber: "
        + toIndentedString(accountNumber) + "\n" + "    cardImageUrl: " + toIndentedString(cardImageUrl) + "\n"
        + "    errorResponse: " + toIndentedString(errorResponse) + "\n" + "}";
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
    // Inserts four spaces after each newline; for example, a nested "class X {\n}" prints as
    // "class X {\n    }".
    return o.toString().replace("\n", "\n    ");
  }

  public RestoreConfirmationV3 tokenID(String tokenID) {
    this.tokenID = tokenID;
    return this;
  }

}
