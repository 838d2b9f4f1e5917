/*
 * Describes one payment as nine strings, including amount and currency, that Gson maps to and from
 * the JSON keys in the annotations. Every value, amount and date included, is held as text exactly
 * as received. Nothing here parses, rounds or validates it, so callers must convert it themselves.
 * Gson, the chaining methods that return this and the setters all write the same fields. equals,
 * hashCode and toString read all nine fields in the same order, so two payments are equal only
 * when every string matches.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * PaymentV2
 */
public class PaymentV2 {
  /**
   * These constants repeat the annotation strings without being linked to them, so a changed JSON
   * key must be edited in both places. Gson matches keys exactly, so the JSON must use teminalID
   * as written for that field to be filled.
   */
  public static final String SERIALIZED_NAME_DATE_OF_TRANSACTION = "dateOfTransaction";
  public static final String SERIALIZED_NAME_AMOUNT = "amount";
  public static final String SERIALIZED_NAME_SHOP = "shop";
  public static final String SERIALIZED_NAME_LOCATION = "location";
  public static final String SERIALIZED_NAME_CURRENCY = "currency";
  public static final String SERIALIZED_NAME_TRANSACTION_TYPE = "transactionType";
  public static final String SERIALIZED_NAME_TRX_NUMBER = "trxNumber";
  public static final String SERIALIZED_NAME_TEMINAL_I_D = "teminalID";
  public static final String SERIALIZED_NAME_RESULT = "result";
  @SerializedName("dateOfTransaction")
  private String dateOfTransaction;

  /**
   * The amount is kept as a string, so "12.50" and "12.5" count as different values for equals and
   * hashCode.
   */
  @SerializedName("amount")
  private String amount;

  @SerializedName("shop")
  private String shop;

  @SerializedName("location")
  private String location;

  @SerializedName("currency")
  private String currency;

  @SerializedName("transactionType")
  private String transactionType;

  @SerializedName("trxNumber")
  private String trxNumber;

  @SerializedName("teminalID")
  private String teminalID;

  @SerializedName("result")
  private String result;

  /**
   * Chaining setter; for example new PaymentV2().amount("10").currency(c) yields one instance with
   * both fields set.
   */
  public PaymentV2 amount(String amount) {
    this.amount = amount;
    return this;
  }

  public PaymentV2 currency(String currency) {
    this.currency = currency;
    return this;
  }

  public PaymentV2 dateOfTransaction(String dateOfTransaction) {
    this.dateOfTransaction = dateOfTransaction;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check means a subclass instance is never equal to a PaymentV2, and null is
    // never equal to one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PaymentV2 paymentV2 = (PaymentV2) o;
    return Objects.equals(this.dateOfTransaction, paymentV2.dateOfTransaction)
        && Objects.equals(this.amount, paymentV2.amount) && Objects.equals(this.shop, paymentV2.shop)
        && Objects.equals(this.location, paymentV2.location)
        && Objects.equals(this.currency, paymentV2.currency)
        && Objects.equals(this.transactionType, paymentV2.transactionType)
        && Objects.equals(this.trxNumber, paymentV2.trxNumber)
        && Objects.equals(this.teminalID, paymentV2.teminalID) && Objects.equals(this.result, paymentV2.result);
  }

  public String getAmount() {
    return amount;
  }

  /**
   * currency
   * 
   * @return currency
   */
  public String getCurrency() {
    return currency;
  }

  public String getDateOfTransaction() {
    return dateOfTransaction;
  }

  public String getLocation() {
    return location;
  }

  public String getResult() {
    return result;
  }

  public String getShop() {
    return shop;
  }

  public String getTeminalID() {
    return teminalID;
  }

  public String getTransactionType() {
    return transactionType;
  }

  public String getTrxNumber() {
    return trxNumber;
  }

  @Override
  public int hashCode() {
    // Uses the same nine fields as equals, so equal payments always hash alike; changing one
    // method without the other breaks hash-based collections.
    return Objects.hash(dateOfTransaction, amount, shop, location, currency, transactionType, trxNumber, teminalID,
        result);
  }

  public PaymentV2 location(String location) {
    this.location = location;
    return this;
  }

  public PaymentV2 result(String result) {
    this.result = result;
    return this;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setDateOfTransaction(String dateOfTransaction) {
    this.dateOfTransaction = dateOfTransaction;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setResult(String result) {
    this.result = result;
  }

  public void setShop(String shop) {
    this.shop = shop;
  }

  public void setTeminalID(String teminalID) {
    this.teminalID = teminalID;
  }

  public void setTransactionType(String transactionType) {
    this.transactionType = transactionType;
  }

  public void setTrxNumber(String trxNumber) {
    this.trxNumber = trxNumber;
  }

  public PaymentV2 shop(String shop) {
    this.shop = shop;
    return this;
  }

  public PaymentV2 teminalID(String teminalID) {
    this.teminalID = teminalID;
    return this;
  }

  @Override
  public String toString() {
    // Prints one value per line, each passed through toIndentedString so nulls show as null.
    String sb = "class PaymentV2 {\n" + "    dateOfTransaction: " + toIndentedString(dateOfTransaction) + "\n"
        + "    amount: " + toIndentedString(amount) + "\n" + "    shop: " + toIndentedString(shop) + "\n"
        + "    location: " + toIndentedString(location) + "\n" + "    currency: " + toIndentedString(currency) + "\n"
        + "    transactionType: " + toIndentedString(transactionType) + "\n" + "    trxNumber: "
        + toIndentedString(trxNumber) + "\n" + "    teminalID: " + toIndentedString(teminalID) + "\n" + "    result: "
        + toIndentedString(result) + "\n" + "}";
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
    // Pads each line after the first with four spaces so a multi-line value stays under its label.
    return o.toString().replace("\n", "\n    ");
  }

  public PaymentV2 transactionType(String transactionType) {
    this.transactionType = transactionType;
    return this;
  }

  public PaymentV2 trxNumber(String trxNumber) {
    this.trxNumber = trxNumber;
    return this;
  }

}
