/*
 * Carries nine string values of a card, among them tokenId, accountOwnerName, deviceInformation
 * and cardImageUrl, as a mutable bean whose fields Gson binds to the JSON keys in their
 * @SerializedName annotations. Unlike ExistingGirocard, it has no short cardNumber and no tech
 * card numbers, only cardNumberLong. Fields are filled by Gson after the empty constructor, by the
 * chained methods that set one field and return this, or by the void setters. equals, hashCode and
 * toString each walk all nine fields in the same order, starting with tokenId.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Girocard {
  /**
   * The constant holds the same text as the annotation on the field below it. Renaming the JSON
   * key means changing both, because only the annotation decides what Gson reads and writes.
   */
  public static final String SERIALIZED_NAME_TOKEN_ID = "tokenId";
  @SerializedName("tokenId")
  private String tokenId;

  public static final String SERIALIZED_NAME_IMPRINT_NAME_FIRST = "imprintNameFirst";
  @SerializedName("imprintNameFirst")
  private String imprintNameFirst;

  public static final String SERIALIZED_NAME_IMPRINT_NAME_SECOND = "imprintNameSecond";
  @SerializedName("imprintNameSecond")
  private String imprintNameSecond;

  public static final String SERIALIZED_NAME_IBAN = "iban";
  @SerializedName("iban")
  private String iban;

  public static final String SERIALIZED_NAME_EXPIRY_DATE = "expiryDate";
  @SerializedName("expiryDate")
  private String expiryDate;

  public static final String SERIALIZED_NAME_CARD_NUMBER_LONG = "cardNumberLong";
  @SerializedName("cardNumberLong")
  private String cardNumberLong;

  public static final String SERIALIZED_NAME_ACCOUNT_OWNER_NAME = "accountOwnerName";
  @SerializedName("accountOwnerName")
  private String accountOwnerName;

  public static final String SERIALIZED_NAME_DEVICE_INFORMATION = "deviceInformation";
  @SerializedName("deviceInformation")
  private String deviceInformation;

  public static final String SERIALIZED_NAME_CARD_IMAGE_URL = "cardImageUrl";
  @SerializedName("cardImageUrl")
  private String cardImageUrl;

  /**
   * Every field starts as null. Nothing is required before the object is serialized or compared.
   */
  public Girocard() { 
  }

  /**
   * Sets the field and returns this. For example, new Girocard().tokenId(t).accountOwnerName(n)
   * builds a two-field card in one chain. Passing null clears the field.
   */
  public Girocard accountOwnerName(String accountOwnerName) {
    
    this.accountOwnerName = accountOwnerName;
    return this;
  }

   /**
   * Get accountOwnerName
   * @return accountOwnerName
  **/
  
  public String getAccountOwnerName() {
    return accountOwnerName;
  }


  public void setAccountOwnerName(String accountOwnerName) {
    this.accountOwnerName = accountOwnerName;
  }


  /**
   * The image URL is kept as a plain String and is never parsed or checked, so any text, including
   * an empty string, is stored as is.
   */
  public Girocard cardImageUrl(String cardImageUrl) {
    
    this.cardImageUrl = cardImageUrl;
    return this;
  }

   /**
   * Get cardImageUrl
   * @return cardImageUrl
  **/
  
  public String getCardImageUrl() {
    return cardImageUrl;
  }


  public void setCardImageUrl(String cardImageUrl) {
    this.cardImageUrl = cardImageUrl;
  }


  public Girocard cardNumberLong(String cardNumberLong) {
    
    this.cardNumberLong = cardNumberLong;
    return this;
  }

   /**
   * Get cardNumberLong
   * @return cardNumberLong
  **/
  
  public String getCardNumberLong() {
    return cardNumberLong;
  }


  public void setCardNumberLong(String cardNumberLong) {
    this.cardNumberLong = cardNumberLong;
  }


  /**
   * deviceInformation is one free-form String; nothing here splits or validates its contents.
   */
  public Girocard deviceInformation(String deviceInformation) {
    
    this.deviceInformation = deviceInformation;
    return this;
  }

   /**
   * Get deviceInformation
   * @return deviceInformation
  **/
  
  public String getDeviceInformation() {
    return deviceInformation;
  }


  public void setDeviceInformation(String deviceInformation) {
    this.deviceInformation = deviceInformation;
  }


  /**
   * Two cards are equal only when all nine fields match pairwise.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check rejects null and any other class, including subclasses of Girocard,
    // before the cast below runs.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Girocard girocard = (Girocard) o;
    // tokenId is compared first, but it does not decide equality alone: two cards with the same
    // tokenId and a different iban are still unequal. Objects.equals makes null equal only to
    // null.
    return Objects.equals(this.tokenId, girocard.tokenId) &&
        Objects.equals(this.imprintNameFirst, girocard.imprintNameFirst) &&
        Objects.equals(this.imprintNameSecond, girocard.imprintNameSecond) &&
        Objects.equals(this.iban, girocard.iban) &&
        Objects.equals(this.expiryDate, girocard.expiryDate) &&
        Objects.equals(this.cardNumberLong, girocard.cardNumberLong) &&
        Objects.equals(this.accountOwnerName, girocard.accountOwnerName) &&
        Objects.equals(this.deviceInformation, girocard.deviceInformation) &&
        Objects.equals(this.cardImageUrl, girocard.cardImageUrl);
  }

  public Girocard expiryDate(String expiryDate) {
    
    this.expiryDate = expiryDate;
    return this;
  }

   /**
   * Get expiryDate
   * @return expiryDate
  **/
  
  public String getExpiryDate() {
    return expiryDate;
  }


  public void setExpiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
  }


  /**
   * Get imprintNameFirst
   * @return imprintNameFirst
  **/
  
  public String getImprintNameFirst() {
    return imprintNameFirst;
  }


  public void setImprintNameFirst(String imprintNameFirst) {
    this.imprintNameFirst = imprintNameFirst;
  }


   /**
   * Get imprintNameSecond
   * @return imprintNameSecond
  **/
  
  public String getImprintNameSecond() {
    return imprintNameSecond;
  }


  public void setImprintNameSecond(String imprintNameSecond) {
    this.imprintNameSecond = imprintNameSecond;
  }


   /**
   * Get iban
   * @return iban
  **/
  
  public String getIban() {
    return iban;
  }


  public void setIban(String iban) {
    this.iban = iban;
  }


   /**
   * Get tokenId
   * @return tokenId
  **/
  
  public String getTokenId() {
    return tokenId;
  }


  public void setTokenId(String tokenId) {
    this.tokenId = tokenId;
  }


  /**
   * Uses the same nine fields in the same order as equals, which keeps equal cards hashing alike.
   * Changing any field therefore changes the hash of an object already stored in a hash-based
   * collection.
   */
  @Override
  public int hashCode() {
    return Objects.hash(tokenId, imprintNameFirst, imprintNameSecond, iban, expiryDate, cardNumberLong, accountOwnerName, deviceInformation, cardImageUrl);
  }

  public Girocard iban(String iban) {
    
    this.iban = iban;
    return this;
  }


  public Girocard imprintNameFirst(String imprintNameFirst) {
    
    this.imprintNameFirst = imprintNameFirst;
    return this;
  }


  public Girocard imprintNameSecond(String imprintNameSecond) {
    
    this.imprintNameSecond = imprintNameSecond;
    return this;
  }


  /**
   * Builds a multi-line dump with one "name: value" line per field inside "class Girocard { ...
   * }". The values go through toIndentedString, so a value that contains newlines keeps the block
   * indented.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Girocard {\n");
    sb.append("    tokenId: ").append(toIndentedString(tokenId)).append("\n");
    sb.append("    imprintNameFirst: ").append(toIndentedString(imprintNameFirst)).append("\n");
    sb.append("    imprintNameSecond: ").append(toIndentedString(imprintNameSecond)).append("\n");
    sb.append("    iban: ").append(toIndentedString(iban)).append("\n");
    sb.append("    expiryDate: ").append(toIndentedString(expiryDate)).append("\n");
    sb.append("    cardNumberLong: ").append(toIndentedString(cardNumberLong)).append("\n");
    sb.append("    accountOwnerName: ").append(toIndentedString(accountOwnerName)).append("\n");
    sb.append("    deviceInformation: ").append(toIndentedString(deviceInformation)).append("\n");
    sb.append("    cardImageUrl: ").append(toIndentedString(cardImageUrl)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * A null field prints as "null", which looks the same as a field holding the text "null". For a
   * value such as "x\ny", each newline is followed by four spaces, giving "x\n    y".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Fluent setter for tokenId; it returns this like the other chained methods.
   */
  public Girocard tokenId(String tokenId) {
    
    this.tokenId = tokenId;
    return this;
  }


}
