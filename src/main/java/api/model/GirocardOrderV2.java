/*
 * Gathers sixteen values in a mutable bean that Gson maps to the JSON keys named in each
 * @SerializedName annotation. The values cover product, account, cloud and client ids, a
 * registration code, card numbers, authentication and verification modes, and device and app
 * details. A caller builds one with the no-argument constructor and chained calls such as
 * productId(p).accountNumber(a), each setting one field and returning the same instance, or with
 * the void setters. Fourteen fields are Strings and two, usePin and rooted, are boxed Booleans, so
 * every field can be left null. equals, hashCode and toString cover all sixteen fields in
 * declaration order.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class GirocardOrderV2 {
  /**
   * Each constant mirrors the annotation string beneath it. Gson only honours the annotation, so
   * editing one without the other leaves code that uses the constant pointing at a key the JSON no
   * longer has.
   */
  public static final String SERIALIZED_NAME_PRODUCT_ID = "productId";
  @SerializedName("productId")
  private String productId;

  public static final String SERIALIZED_NAME_ACCOUNT_NUMBER = "accountNumber";
  @SerializedName("accountNumber")
  private String accountNumber;

  public static final String SERIALIZED_NAME_CLOUD_ID = "cloudId";
  @SerializedName("cloudId")
  private String cloudId;

  public static final String SERIALIZED_NAME_CLIENT_ID = "clientId";
  @SerializedName("clientId")
  private String clientId;

  public static final String SERIALIZED_NAME_REGISTRATION_CODE = "registrationCode";
  @SerializedName("registrationCode")
  private String registrationCode;

  /**
   * A boxed Boolean has three states: null when never set or absent from the JSON, true, and
   * false. The null state survives into equals, hashCode and toString.
   */
  public static final String SERIALIZED_NAME_USE_PIN = "usePin";
  @SerializedName("usePin")
  private Boolean usePin;

  public static final String SERIALIZED_NAME_CARD_NUMBER_LONG = "cardNumberLong";
  @SerializedName("cardNumberLong")
  private String cardNumberLong;

  public static final String SERIALIZED_NAME_TECH_CARD_NUMBER_ONE = "techCardNumberOne";
  @SerializedName("techCardNumberOne")
  private String techCardNumberOne;

  public static final String SERIALIZED_NAME_TECH_CARD_NUMBER_TWO = "techCardNumberTwo";
  @SerializedName("techCardNumberTwo")
  private String techCardNumberTwo;

  public static final String SERIALIZED_NAME_AUTH_MODE = "authMode";
  @SerializedName("authMode")
  private String authMode;

  public static final String SERIALIZED_NAME_DEVICE_MANUFACTURER = "deviceManufacturer";
  @SerializedName("deviceManufacturer")
  private String deviceManufacturer;

  /**
   * The key is spelled deviceModell, and the constant, annotation, field and accessors all use
   * that spelling, so incoming JSON must carry exactly that key for Gson to fill the field.
   */
  public static final String SERIALIZED_NAME_DEVICE_MODELL = "deviceModell";
  @SerializedName("deviceModell")
  private String deviceModell;

  public static final String SERIALIZED_NAME_ANDROID_VERSION = "androidVersion";
  @SerializedName("androidVersion")
  private String androidVersion;

  public static final String SERIALIZED_NAME_APP_VERSION = "appVersion";
  @SerializedName("appVersion")
  private String appVersion;

  /**
   * Same three-state Boolean as usePin: null stays distinct from false.
   */
  public static final String SERIALIZED_NAME_ROOTED = "rooted";
  @SerializedName("rooted")
  private Boolean rooted;

  public static final String SERIALIZED_NAME_METHOD_OF_VERIFICATION = "methodOfVerification";
  @SerializedName("methodOfVerification")
  private String methodOfVerification;

  /**
   * Starts with all sixteen fields null. Nothing enforces which ones must be set before the object
   * is sent or compared.
   */
  public GirocardOrderV2() { 
  }

  /**
   * Stores the value and returns this, so a whole order can be written as one chained expression.
   * A later call on the same field overwrites the earlier value.
   */
  public GirocardOrderV2 accountNumber(String accountNumber) {
    
    this.accountNumber = accountNumber;
    return this;
  }

  public String getAccountNumber() {
    return accountNumber;
  }


  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }


  /**
   * The Android version is stored as text and never parsed, so "10" and "10.0" are different
   * values and make two otherwise identical orders unequal.
   */
  public GirocardOrderV2 androidVersion(String androidVersion) {
    
    this.androidVersion = androidVersion;
    return this;
  }

  public String getAndroidVersion() {
    return androidVersion;
  }


  public void setAndroidVersion(String androidVersion) {
    this.androidVersion = androidVersion;
  }


  public GirocardOrderV2 appVersion(String appVersion) {
    
    this.appVersion = appVersion;
    return this;
  }

  public String getAppVersion() {
    return appVersion;
  }


  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }


  /**
   * authMode and methodOfVerification are free Strings; nothing in this class restricts them to a
   * fixed set of values.
   */
  public GirocardOrderV2 authMode(String authMode) {
    
    this.authMode = authMode;
    return this;
  }

  public String getAuthMode() {
    return authMode;
  }


  public void setAuthMode(String authMode) {
    this.authMode = authMode;
  }


  public GirocardOrderV2 cardNumberLong(String cardNumberLong) {
    
    this.cardNumberLong = cardNumberLong;
    return this;
  }

  public String getCardNumberLong() {
    return cardNumberLong;
  }


  public void setCardNumberLong(String cardNumberLong) {
    this.cardNumberLong = cardNumberLong;
  }


  public GirocardOrderV2 clientId(String clientId) {
    
    this.clientId = clientId;
    return this;
  }

  public String getClientId() {
    return clientId;
  }


  public void setClientId(String clientId) {
    this.clientId = clientId;
  }


  public GirocardOrderV2 cloudId(String cloudId) {
    
    this.cloudId = cloudId;
    return this;
  }

  public String getCloudId() {
    return cloudId;
  }


  public void setCloudId(String cloudId) {
    this.cloudId = cloudId;
  }


  public GirocardOrderV2 deviceManufacturer(String deviceManufacturer) {
    
    this.deviceManufacturer = deviceManufacturer;
    return this;
  }

  public String getDeviceManufacturer() {
    return deviceManufacturer;
  }


  public void setDeviceManufacturer(String deviceManufacturer) {
    this.deviceManufacturer = deviceManufacturer;
  }


  public GirocardOrderV2 deviceModell(String deviceModell) {
    
    this.deviceModell = deviceModell;
    return this;
  }

  public String getDeviceModell() {
    return deviceModell;
  }


  public void setDeviceModell(String deviceModell) {
    this.deviceModell = deviceModell;
  }


  /**
   * Field-by-field equality over all sixteen values, with the identity shortcut first.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact-class test keeps equality symmetric: a subclass instance never equals a
    // GirocardOrderV2, and a GirocardOrderV2 never equals a subclass instance.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GirocardOrderV2 girocardOrderV2 = (GirocardOrderV2) o;
    // For the Boolean fields, Objects.equals treats null and Boolean.FALSE as different. So an
    // order with usePin unset is not equal to one with usePin(false), even if all other fields
    // match.
    return Objects.equals(this.productId, girocardOrderV2.productId) &&
        Objects.equals(this.accountNumber, girocardOrderV2.accountNumber) &&
        Objects.equals(this.cloudId, girocardOrderV2.cloudId) &&
        Objects.equals(this.clientId, girocardOrderV2.clientId) &&
        Objects.equals(this.registrationCode, girocardOrderV2.registrationCode) &&
        Objects.equals(this.usePin, girocardOrderV2.usePin) &&
        Objects.equals(this.cardNumberLong, girocardOrderV2.cardNumberLong) &&
        Objects.equals(this.techCardNumberOne, girocardOrderV2.techCardNumberOne) &&
        Objects.equals(this.techCardNumberTwo, girocardOrderV2.techCardNumberTwo) &&
        Objects.equals(this.authMode, girocardOrderV2.authMode) &&
        Objects.equals(this.deviceManufacturer, girocardOrderV2.deviceManufacturer) &&
        Objects.equals(this.deviceModell, girocardOrderV2.deviceModell) &&
        Objects.equals(this.androidVersion, girocardOrderV2.androidVersion) &&
        Objects.equals(this.appVersion, girocardOrderV2.appVersion) &&
        Objects.equals(this.rooted, girocardOrderV2.rooted) &&
        Objects.equals(this.methodOfVerification, girocardOrderV2.methodOfVerification);
  }

  public String getMethodOfVerification() {
    return methodOfVerification;
  }


  public void setMethodOfVerification(String methodOfVerification) {
    this.methodOfVerification = methodOfVerification;
  }


  public GirocardOrderV2 methodOfVerification(String methodOfVerification) {
    
    this.methodOfVerification = methodOfVerification;
    return this;
  }

  public String getProductId() {
    return productId;
  }


  public void setProductId(String productId) {
    this.productId = productId;
  }


  public GirocardOrderV2 productId(String productId) {
    
    this.productId = productId;
    return this;
  }

  public String getRegistrationCode() {
    return registrationCode;
  }


  public void setRegistrationCode(String registrationCode) {
    this.registrationCode = registrationCode;
  }


  public GirocardOrderV2 registrationCode(String registrationCode) {
    
    this.registrationCode = registrationCode;
    return this;
  }

  /**
   * Returns the boxed value. Assigning the result to a primitive boolean when rooted is null
   * throws a NullPointerException, so callers must check for null first.
   */
  public Boolean getRooted() {
    return rooted;
  }


  public void setRooted(Boolean rooted) {
    this.rooted = rooted;
  }


  public GirocardOrderV2 rooted(Boolean rooted) {
    
    this.rooted = rooted;
    return this;
  }

  public String getTechCardNumberOne() {
    return techCardNumberOne;
  }


  public void setTechCardNumberOne(String techCardNumberOne) {
    this.techCardNumberOne = techCardNumberOne;
  }


  public GirocardOrderV2 techCardNumberOne(String techCardNumberOne) {
    
    this.techCardNumberOne = techCardNumberOne;
    return this;
  }

  public String getTechCardNumberTwo() {
    return techCardNumberTwo;
  }


  public void setTechCardNumberTwo(String techCardNumberTwo) {
    this.techCardNumberTwo = techCardNumberTwo;
  }


  public GirocardOrderV2 techCardNumberTwo(String techCardNumberTwo) {
    
    this.techCardNumberTwo = techCardNumberTwo;
    return this;
  }

  /**
   * Same caution as getRooted: usePin may be null, and unboxing it into a boolean fails.
   */
  public Boolean getUsePin() {
    return usePin;
  }


  public void setUsePin(Boolean usePin) {
    this.usePin = usePin;
  }


  /**
   * Hashes the same sixteen fields that equals uses, keeping equal orders at equal hash codes.
   * Boolean.TRUE contributes 1231, Boolean.FALSE 1237 and null 0, so the three usePin states
   * usually give different hashes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(productId, accountNumber, cloudId, clientId, registrationCode, usePin, cardNumberLong, techCardNumberOne, techCardNumberTwo, authMode, deviceManufacturer, deviceModell, androidVersion, appVersion, rooted, methodOfVerification);
  }

  /**
   * Chained setter for usePin. Passing null returns the field to its unset state rather than to
   * false.
   */
  public GirocardOrderV2 usePin(Boolean usePin) {
    
    this.usePin = usePin;
    return this;
  }

  /**
   * Lists every field as an indented "name: value" line in declaration order, between "class
   * GirocardOrderV2 {" and "}". Boolean fields print as true, false or null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GirocardOrderV2 {\n");
    sb.append("    productId: ").append(toIndentedString(productId)).append("\n");
    sb.append("    accountNumber: ").append(toIndentedString(accountNumber)).append("\n");
    sb.append("    cloudId: ").append(toIndentedString(cloudId)).append("\n");
    sb.append("    clientId: ").append(toIndentedString(clientId)).append("\n");
    sb.append("    registrationCode: ").append(toIndentedString(registrationCode)).append("\n");
    sb.append("    usePin: ").append(toIndentedString(usePin)).append("\n");
    sb.append("    cardNumberLong: ").append(toIndentedString(cardNumberLong)).append("\n");
    sb.append("    techCardNumberOne: ").append(toIndentedString(techCardNumberOne)).append("\n");
    sb.append("    techCardNumberTwo: ").append(toIndentedString(techCardNumberTwo)).append("\n");
    sb.append("    authMode: ").append(toIndentedString(authMode)).append("\n");
    sb.append("    deviceManufacturer: ").append(toIndentedString(deviceManufacturer)).append("\n");
    sb.append("    deviceModell: ").append(toIndentedString(deviceModell)).append("\n");
    sb.append("    androidVersion: ").append(toIndentedString(androidVersion)).append("\n");
    sb.append("    appVersion: ").append(toIndentedString(appVersion)).append("\n");
    sb.append("    rooted: ").append(toIndentedString(rooted)).append("\n");
    sb.append("    methodOfVerification: ").append(toIndentedString(methodOfVerification)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Converts any field value with toString, printing null as "null". Every newline inside a value
   * is followed by four spaces, so "a\nb" prints as "a\n    b" and stays inside the indented
   * block.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
