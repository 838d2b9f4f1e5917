/*
 * Carries one credit card order as eleven nullable strings: the card's own data, the client,
 * cloud, registration and device values, and an authentication mode. Gson maps each field to the
 * JSON key held in its public constant through @SerializedName. The object is built either with
 * the fluent methods, which return this, or with the setters. equals, hashCode and toString all
 * walk the same eleven fields in declaration order.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Order of a credit card for this device; authMode may be null.
 */
public class CreditcardOrder {
  /**
   * creditcardId is the one card key that differs from Creditcard, whose key is plain id. Copying
   * a Creditcard into an order therefore means putting getId() into creditcardId.
   */
  public static final String SERIALIZED_NAME_CREDITCARD_ID = "creditcardId";
  public static final String SERIALIZED_NAME_BANKIDENTIFIER = "bankidentifier";
  public static final String SERIALIZED_NAME_ACCOUNTNUMBER = "accountnumber";
  public static final String SERIALIZED_NAME_CARDNUMBER = "cardnumber";
  public static final String SERIALIZED_NAME_CARD_TYPE = "cardType";
  public static final String SERIALIZED_NAME_EXPIRY_DATE = "expiryDate";
  /**
   * The last five keys carry values that are not part of a Creditcard. This class neither checks
   * nor fills any of them, so whatever the caller leaves unset stays null.
   */
  public static final String SERIALIZED_NAME_CLIENT_ID = "clientId";
  public static final String SERIALIZED_NAME_CLOUD_ID = "cloudId";
  public static final String SERIALIZED_NAME_REGISTRATION_CODE = "registrationCode";
  public static final String SERIALIZED_NAME_DEVICE_INFORMATION = "deviceInformation";
  public static final String SERIALIZED_NAME_AUTH_MODE = "authMode";
  @SerializedName(SERIALIZED_NAME_CREDITCARD_ID)
  private String creditcardId;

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

  @SerializedName(SERIALIZED_NAME_CLIENT_ID)
  private String clientId;

  @SerializedName(SERIALIZED_NAME_CLOUD_ID)
  private String cloudId;

  @SerializedName(SERIALIZED_NAME_REGISTRATION_CODE)
  private String registrationCode;

  @SerializedName(SERIALIZED_NAME_DEVICE_INFORMATION)
  private String deviceInformation;

  /**
   * Like the other fields, authMode stays null until it is set. equals still compares it, so two
   * orders that differ only in authMode are not equal.
   */
  @SerializedName(SERIALIZED_NAME_AUTH_MODE)
  private String authMode;

  /**
   * Each fluent method assigns one field and returns this, so a whole order can be built in one
   * expression, e.g. new CreditcardOrder().creditcardId(id).clientId(c).authMode(null).
   */
  public CreditcardOrder creditcardId(String creditcardId) {
    this.creditcardId = creditcardId;
    return this;
  }

  public String getCreditcardId() {
    return creditcardId;
  }

  public void setCreditcardId(String creditcardId) {
    this.creditcardId = creditcardId;
  }

  public CreditcardOrder bankidentifier(String bankidentifier) {
    this.bankidentifier = bankidentifier;
    return this;
  }

  public String getBankidentifier() {
    return bankidentifier;
  }

  public void setBankidentifier(String bankidentifier) {
    this.bankidentifier = bankidentifier;
  }

  public CreditcardOrder accountnumber(String accountnumber) {
    this.accountnumber = accountnumber;
    return this;
  }

  public String getAccountnumber() {
    return accountnumber;
  }

  public void setAccountnumber(String accountnumber) {
    this.accountnumber = accountnumber;
  }

  public CreditcardOrder cardnumber(String cardnumber) {
    this.cardnumber = cardnumber;
    return this;
  }

  public String getCardnumber() {
    return cardnumber;
  }

  public void setCardnumber(String cardnumber) {
    this.cardnumber = cardnumber;
  }

  public CreditcardOrder cardType(String cardType) {
    this.cardType = cardType;
    return this;
  }

  public String getCardType() {
    return cardType;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public CreditcardOrder expiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
    return this;
  }

  public String getExpiryDate() {
    return expiryDate;
  }

  public void setExpiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
  }

  public CreditcardOrder clientId(String clientId) {
    this.clientId = clientId;
    return this;
  }

  public String getClientId() {
    return clientId;
  }

  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public CreditcardOrder cloudId(String cloudId) {
    this.cloudId = cloudId;
    return this;
  }

  public String getCloudId() {
    return cloudId;
  }

  public void setCloudId(String cloudId) {
    this.cloudId = cloudId;
  }

  public CreditcardOrder registrationCode(String registrationCode) {
    this.registrationCode = registrationCode;
    return this;
  }

  public String getRegistrationCode() {
    return registrationCode;
  }

  public void setRegistrationCode(String registrationCode) {
    this.registrationCode = registrationCode;
  }

  public CreditcardOrder deviceInformation(String deviceInformation) {
    this.deviceInformation = deviceInformation;
    return this;
  }

  public String getDeviceInformation() {
    return deviceInformation;
  }

  public void setDeviceInformation(String deviceInformation) {
    this.deviceInformation = deviceInformation;
  }

  public CreditcardOrder authMode(String authMode) {
    this.authMode = authMode;
    return this;
  }

  public String getAuthMode() {
    return authMode;
  }

  public void setAuthMode(String authMode) {
    this.authMode = authMode;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // A null argument returns false before the cast. Matching on getClass() keeps a subclass from
    // ever being equal, so equals stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreditcardOrder creditcardOrder = (CreditcardOrder) o;
    // Each of the eleven fields is compared with Objects.equals, which counts two nulls as equal,
    // so two freshly constructed orders are equal.
    return Objects.equals(this.creditcardId, creditcardOrder.creditcardId)
        && Objects.equals(this.bankidentifier, creditcardOrder.bankidentifier)
        && Objects.equals(this.accountnumber, creditcardOrder.accountnumber)
        && Objects.equals(this.cardnumber, creditcardOrder.cardnumber)
        && Objects.equals(this.cardType, creditcardOrder.cardType)
        && Objects.equals(this.expiryDate, creditcardOrder.expiryDate)
        && Objects.equals(this.clientId, creditcardOrder.clientId)
        && Objects.equals(this.cloudId, creditcardOrder.cloudId)
        && Objects.equals(this.registrationCode, creditcardOrder.registrationCode)
        && Objects.equals(this.deviceInformation, creditcardOrder.deviceInformation)
        && Objects.equals(this.authMode, creditcardOrder.authMode);
  }

  @Override
  public int hashCode() {
    // Covers exactly the fields that equals compares, so equal orders always get equal hashes.
    // Adding a field means adding it to equals, hashCode and toString together.
    return Objects.hash(creditcardId, bankidentifier, accountnumber, cardnumber, cardType, expiryDate, clientId, cloudId, registrationCode, deviceInformation, authMode);
  }

  @Override
  public String toString() {
    // Builds one labelled line per field in declaration order. A null field is shown as the word
    // null instead of being skipped.
    StringBuilder sb = new StringBuilder();
    sb.append("class CreditcardOrder {\n");
    sb.append("    creditcardId: ").append(toIndentedString(creditcardId)).append("\n");
    sb.append("    bankidentifier: ").append(toIndentedString(bankidentifier)).append("\n");
    sb.append("    accountnumber: ").append(toIndentedString(accountnumber)).append("\n");
    sb.append("    cardnumber: ").append(toIndentedString(cardnumber)).append("\n");
    sb.append("    cardType: ").append(toIndentedString(cardType)).append("\n");
    sb.append("    expiryDate: ").append(toIndentedString(expiryDate)).append("\n");
    sb.append("    clientId: ").append(toIndentedString(clientId)).append("\n");
    sb.append("    cloudId: ").append(toIndentedString(cloudId)).append("\n");
    sb.append("    registrationCode: ").append(toIndentedString(registrationCode)).append("\n");
    sb.append("    deviceInformation: ").append(toIndentedString(deviceInformation)).append("\n");
    sb.append("    authMode: ").append(toIndentedString(authMode)).append("\n");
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
    // Turns every newline into a newline plus four spaces, so a value x\ny prints as x, then an
    // indented y under its label.
    return o.toString().replace("\n", "\n    ");
  }
}
