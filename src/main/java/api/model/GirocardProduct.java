/*
 * Holds one product record of six string fields that Gson maps to and from the JSON keys named in
 * the SerializedName annotations. Values can be set through the chaining methods, which assign a
 * field and return the same instance, or through the plain setters. Gson writes the fields
 * directly by reflection and calls neither. equals, hashCode and toString all read the same six
 * fields, so two instances built from identical JSON compare equal and hash alike. No field is
 * checked or required, and any of them may stay null.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * GirocardProduct
 */
public class GirocardProduct {
  /**
   * These key names repeat the strings in the annotations below but are not linked to them, so
   * renaming a JSON key means changing both places.
   */
  public static final String SERIALIZED_NAME_PRODUCT_ID = "productId";
  public static final String SERIALIZED_NAME_CARD_IMAGE_URL = "cardImageUrl";
  public static final String SERIALIZED_NAME_ACCOUNT_NUMBER = "accountNumber";
  public static final String SERIALIZED_NAME_ACCOUNT_DESCRIPTION = "accountDescription";
  public static final String SERIALIZED_NAME_IBAN = "iban";
  public static final String SERIALIZED_NAME_CUSTOMER_NAME = "customerName";
  @SerializedName("productId")
  private String productId;

  @SerializedName("cardImageUrl")
  private String cardImageUrl;

  @SerializedName("accountNumber")
  private String accountNumber;

  @SerializedName("accountDescription")
  private String accountDescription;

  @SerializedName("iban")
  private String iban;

  @SerializedName("customerName")
  private String customerName;

  /**
   * Assigns the value and returns this so calls can be chained, e.g. new
   * GirocardProduct().productId(a).iban(b); passing null clears the field.
   */
  public GirocardProduct accountDescription(String accountDescription) {
    this.accountDescription = accountDescription;
    return this;
  }

  public GirocardProduct accountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
    return this;
  }

  public GirocardProduct cardImageUrl(String cardImageUrl) {
    this.cardImageUrl = cardImageUrl;
    return this;
  }

  public GirocardProduct customerName(String customerName) {
    this.customerName = customerName;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain GirocardProduct, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GirocardProduct girocardProduct = (GirocardProduct) o;
    // Objects.equals treats two null fields as equal, so two new instances with nothing set are
    // equal.
    return Objects.equals(this.productId, girocardProduct.productId)
        && Objects.equals(this.cardImageUrl, girocardProduct.cardImageUrl)
        && Objects.equals(this.accountNumber, girocardProduct.accountNumber)
        && Objects.equals(this.accountDescription, girocardProduct.accountDescription)
        && Objects.equals(this.iban, girocardProduct.iban)
        && Objects.equals(this.customerName, girocardProduct.customerName);
  }

  /**
   * Get accountDescription
   * 
   * @return accountDescription
   */
  public String getAccountDescription() {
    return accountDescription;
  }

  /**
   * Get accountNumber
   * 
   * @return accountNumber
   */
  public String getAccountNumber() {
    return accountNumber;
  }

  /**
   * Get cardImageUrl
   * 
   * @return cardImageUrl
   */
  public String getCardImageUrl() {
    return cardImageUrl;
  }

  /**
   * Get customerName
   * 
   * @return customerName
   */
  public String getCustomerName() {
    return customerName;
  }

  /**
   * The iban of the girocard product
   * 
   * @return iban
   */
  public String getIban() {
    return iban;
  }

  /**
   * The id of the product.
   * 
   * @return productId
   */
  public String getProductId() {
    return productId;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal instances always hash alike; null
    // fields are accepted by Objects.hash.
    return Objects.hash(productId, cardImageUrl, accountNumber, accountDescription, iban, customerName);
  }

  public GirocardProduct iban(String iban) {
    this.iban = iban;
    return this;
  }

  public GirocardProduct productId(String productId) {
    this.productId = productId;
    return this;
  }

  public void setAccountDescription(String accountDescription) {
    this.accountDescription = accountDescription;
  }

  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }

  public void setCardImageUrl(String cardImageUrl) {
    this.cardImageUrl = cardImageUrl;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public void setIban(String iban) {
    this.iban = iban;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  @Override
  public String toString() {
    // Each value goes through toIndentedString, so a null field prints as the word null instead of
    // failing.
    String sb = "class GirocardProduct {\n" + "    productId: " + toIndentedString(productId) + "\n"
        + "    cardImageUrl: " + toIndentedString(cardImageUrl) + "\n" + "    accountNumber: "
        + toIndentedString(accountNumber) + "\n" + "    accountDescription: " + toIndentedString(accountDescription)
        + "\n" + "    iban: " + toIndentedString(iban) + "\n" + "    customerName: " + toIndentedString(customerName)
        + "\n" + "}";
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
    // Indents every line after the first of a multi-line value by four spaces, so a value "a\nb"
    // prints as "a\n    b" under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
