/*
 * Describes an ordered product: text fields, a Boolean flag and a list of Document entries, all
 * bound by Gson to the JSON keys in the annotations. The documents list starts as null and is
 * created only when addDocumentsItem is first called. documents and setDocuments store whatever
 * list reference is passed in. Chaining methods return this and setters return nothing, but both
 * write the same fields that Gson fills. equals, hashCode and toString include all eight fields,
 * and the list is compared through its own equals.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ProductOrderDetails
 */
public class ProductOrderDetails {
  /**
   * These copies of the annotation strings are not linked to them, so a renamed key must be
   * changed in both places.
   */
  public static final String SERIALIZED_NAME_PRODUCT_NAME = "productName";
  public static final String SERIALIZED_NAME_EXPIRY_DATE = "expiryDate";
  public static final String SERIALIZED_NAME_PRICING = "pricing";
  public static final String SERIALIZED_NAME_DOCUMENTS_DISPATCHED = "documentsDispatched";
  public static final String SERIALIZED_NAME_DOCUMENTS = "documents";
  public static final String SERIALIZED_NAME_IBAN = "iban";
  public static final String SERIALIZED_NAME_ACCOUNT_OWNER_NAME = "accountOwnerName";
  public static final String SERIALIZED_NAME_CARD_OWNER_NAME = "cardOwnerName";
  @SerializedName("productName")
  private String productName;

  @SerializedName("expiryDate")
  private String expiryDate;

  @SerializedName("pricing")
  private String pricing;

  /**
   * A boxed Boolean with three states: true, false, and null when the JSON omits the key.
   */
  @SerializedName("documentsDispatched")
  private Boolean documentsDispatched;

  /**
   * Null means no documents were ever supplied; getDocuments then returns null rather than an
   * empty list, so callers must check for null.
   */
  @SerializedName("documents")
  private List<Document> documents = null;

  @SerializedName("iban")
  private String iban;

  @SerializedName("accountOwnerName")
  private String accountOwnerName;

  @SerializedName("cardOwnerName")
  private String cardOwnerName;

  public ProductOrderDetails accountOwnerName(String accountOwnerName) {
    this.accountOwnerName = accountOwnerName;
    return this;
  }

  public ProductOrderDetails addDocumentsItem(Document documentsItem) {
    // Creates the list on first use so items can be added to a new instance; for example, two
    // calls on a new object give a list of size two.
    if (this.documents == null) {
      this.documents = new ArrayList<Document>();
    }
    // Appends to whatever list is stored, including one passed to documents or setDocuments, so
    // the caller's list changes too. If that list is unmodifiable, this call throws.
    this.documents.add(documentsItem);
    return this;
  }

  public ProductOrderDetails cardOwnerName(String cardOwnerName) {
    this.cardOwnerName = cardOwnerName;
    return this;
  }

  /**
   * Stores the reference without copying it, so later changes to the caller's list show up here.
   */
  public ProductOrderDetails documents(List<Document> documents) {
    this.documents = documents;
    return this;
  }

  public ProductOrderDetails documentsDispatched(Boolean documentsDispatched) {
    this.documentsDispatched = documentsDispatched;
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
    ProductOrderDetails productOrderDetails = (ProductOrderDetails) o;
    // A null documents list and an empty one count as different, so an instance with no documents
    // set does not equal one given an empty list.
    return Objects.equals(this.productName, productOrderDetails.productName)
        && Objects.equals(this.expiryDate, productOrderDetails.expiryDate)
        && Objects.equals(this.pricing, productOrderDetails.pricing)
        && Objects.equals(this.documentsDispatched, productOrderDetails.documentsDispatched)
        && Objects.equals(this.documents, productOrderDetails.documents)
        && Objects.equals(this.iban, productOrderDetails.iban)
        && Objects.equals(this.accountOwnerName, productOrderDetails.accountOwnerName)
        && Objects.equals(this.cardOwnerName, productOrderDetails.cardOwnerName);
  }

  /**
   * accountOwnerName
   * 
   * @return accountOwnerName
   */
  public String getAccountOwnerName() {
    return accountOwnerName;
  }

  /**
   * cardOwnerName
   * 
   * @return cardOwnerName
   */
  public String getCardOwnerName() {
    return cardOwnerName;
  }

  /**
   * documents
   * 
   * @return documents
   */
  public List<Document> getDocuments() {
    return documents;
  }

  public Boolean getDocumentsDispatched() {
    return documentsDispatched;
  }

  public String getExpiryDate() {
    return expiryDate;
  }

  /**
   * iban
   * 
   * @return iban
   */
  public String getIban() {
    return iban;
  }

  public String getPricing() {
    return pricing;
  }

  public String getProductName() {
    return productName;
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields as equals, and the list's hash depends on its contents.
    // Changing the list after storing this object in a hash set leaves it under its old hash.
    return Objects.hash(productName, expiryDate, pricing, documentsDispatched, documents, iban, accountOwnerName,
        cardOwnerName);
  }

  public ProductOrderDetails iban(String iban) {
    this.iban = iban;
    return this;
  }

  public ProductOrderDetails pricing(String pricing) {
    this.pricing = pricing;
    return this;
  }

  public ProductOrderDetails productName(String productName) {
    this.productName = productName;
    return this;
  }

  public void setAccountOwnerName(String accountOwnerName) {
    this.accountOwnerName = accountOwnerName;
  }

  public void setCardOwnerName(String cardOwnerName) {
    this.cardOwnerName = cardOwnerName;
  }

  public void setDocuments(List<Document> documents) {
    this.documents = documents;
  }

  public void setDocumentsDispatched(Boolean documentsDispatched) {
    this.documentsDispatched = documentsDispatched;
  }

  public void setExpiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
  }

  public void setIban(String iban) {
    this.iban = iban;
  }

  public void setPricing(String pricing) {
    this.pricing = pricing;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  @Override
  public String toString() {
    String sb = "class ProductOrderDetails {\n" + "    productName: " + toIndentedString(productName) + "\n"
        + "    expiryDate: " + toIndentedString(expiryDate) + "\n" + "    pricing: " + toIndentedString(pricing) + "\n"
        + "    documentsDispatched: " + toIndentedString(documentsDispatched) + "\n" + "    documents: "
        + toIndentedString(documents) + "\n" + "    iban: " + toIndentedString(iban) + "\n"
        + "    accountOwnerName: " + toIndentedString(accountOwnerName) + "\n" + "    cardOwnerName: "
        + toIndentedString(cardOwnerName) + "\n" + "}";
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
    // Indents the later lines of a multi-line value, such as a list whose items print over several
    // lines, by four spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
