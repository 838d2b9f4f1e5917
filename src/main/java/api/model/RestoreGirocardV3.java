/*
 * Carries ten strings and one Boolean as a mutable model that Gson maps to JSON through the
 * @SerializedName keys, each spelled like its field. Callers fill it either with the chaining
 * methods, which assign and return this, or with the void setters, and read it back through
 * getters. equals, hashCode and toString each walk the same eleven fields, so a field added later
 * must go into all three to keep them consistent.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class RestoreGirocardV3
{
    /**
     * Holds the same text as the annotation below, but nothing links the two, so renaming the JSON
     * key means editing both.
     */
    public static final String SERIALIZED_NAME_TOKEN_I_D = "tokenID";
    @SerializedName("tokenID")
    private String tokenID;

    /**
     * Renders one field value for toString: null becomes the text "null", and otherwise each
     * newline in the value's toString gets four spaces after it so a multi-line value stays
     * indented under its label, e.g. "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

    /**
     * Chaining setter: it assigns without any check, so null is stored as given, and returns this
     * so calls can be strung together, e.g. new RestoreGirocardV3().tokenID(t).rooted(false).
     */
    public RestoreGirocardV3 androidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    return this;
}
    public RestoreGirocardV3 appVersion(String appVersion) {
        this.appVersion = appVersion;
    return this;
}
    public RestoreGirocardV3 cardNumberLong(String cardNumberLong) {
        this.cardNumberLong = cardNumberLong;
    return this;
}
    public RestoreGirocardV3 clientId(String clientId) {
        this.clientId = clientId;
    return this;
}
    public RestoreGirocardV3 cloudId(String cloudId) {
        this.cloudId = cloudId;
    return this;
}
    public RestoreGirocardV3 deviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    return this;
}
    public RestoreGirocardV3 deviceModell(String deviceModell) {
        this.deviceModell = deviceModell;
    return this;
}

    /**
     * The identity check comes first. Comparing getClass rather than using instanceof means an
     * instance of a subclass never equals one of this class, and Objects.equals makes every field
     * comparison null-safe, so two fields that are both null count as equal.
     */
    @Override
    public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || (getClass() != obj.getClass())) {
      return false;
    }
      RestoreGirocardV3 other = (RestoreGirocardV3)obj;
    return Objects.equals(this.tokenID, other.tokenID) &&
        Objects.equals(this.cardNumberLong, other.cardNumberLong) &&
        Objects.equals(this.cloudId, other.cloudId) &&
        Objects.equals(this.clientId, other.clientId) &&
        Objects.equals(this.registrationCode, other.registrationCode) &&
        Objects.equals(this.deviceManufacturer, other.deviceManufacturer) &&
        Objects.equals(this.deviceModell, other.deviceModell) &&
        Objects.equals(this.androidVersion, other.androidVersion) &&
        Objects.equals(this.appVersion, other.appVersion) &&
        Objects.equals(this.rooted, other.rooted) &&
        Objects.equals(this.methodOfVerification, other.methodOfVerification);
  }

    public String getAndroidVersion() {
    return androidVersion;
  }

    public String getAppVersion() {
    return appVersion;
  }

    public String getCardNumberLong() {
    return cardNumberLong;
  }

    public String getClientId() {
    return clientId;
  }

    public String getCloudId() {
    return cloudId;
  }

    public String getDeviceManufacturer() {
    return deviceManufacturer;
  }

    public String getDeviceModell() {
    return deviceModell;
  }

    public String getMethodOfVerification() {
    return methodOfVerification;
  }

    public String getRegistrationCode() {
    return registrationCode;
  }

    /**
     * Boxed, so it has three states: null when never set, true or false. Unboxing a null result
     * into a boolean throws NullPointerException.
     */
    public Boolean getRooted() {
    return rooted;
  }

    public String getTokenID() {
    return tokenID;
  }

    /**
     * Hashes exactly the fields equals compares, so equal objects give equal hashes; keep the two
     * lists in step.
     */
    @Override
    public int hashCode() {
    return Objects.hash(tokenID, cardNumberLong, cloudId, clientId, registrationCode, deviceManufacturer, deviceModell, androidVersion, appVersion, rooted, methodOfVerification);
  }

    public RestoreGirocardV3 methodOfVerification(String methodOfVerification) {
        this.methodOfVerification = methodOfVerification;
    return this;
}
    public RestoreGirocardV3 registrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    return this;
}
    public RestoreGirocardV3 rooted(Boolean rooted) {
        this.rooted = rooted;
    return this;
}
    /**
     * Plain setter with the same effect as androidVersion(String), but it returns nothing and so
     * cannot be chained.
     */
    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
  }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
  }

    public void setCardNumberLong(String cardNumberLong) {
        this.cardNumberLong = cardNumberLong;
  }

    public void setClientId(String clientId) {
        this.clientId = clientId;
  }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
  }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
  }

    public void setDeviceModell(String deviceModell) {
        this.deviceModell = deviceModell;
  }

    public void setMethodOfVerification(String methodOfVerification) {
        this.methodOfVerification = methodOfVerification;
  }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
  }

    public void setRooted(Boolean rooted) {
        this.rooted = rooted;
  }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
  }

    /**
     * Lists all eleven fields in a fixed order, one per line with four spaces of indent, between a
     * "class RestoreGirocardV3 {" header and a closing brace. With only tokenID set to "t1", the
     * first field line reads "    tokenID: t1" and the other ten end in "null".
     */
    @Override
    public String toString() {
    StringBuilder sb = new StringBuilder();
        sb.append("class RestoreGirocardV3 {\n");
    sb.append("    tokenID: ").append(toIndentedString(tokenID)).append("\n");
    sb.append("    cardNumberLong: ").append(toIndentedString(cardNumberLong)).append("\n");
    sb.append("    cloudId: ").append(toIndentedString(cloudId)).append("\n");
    sb.append("    clientId: ").append(toIndentedString(clientId)).append("\n");
    sb.append("    registrationCode: ").append(toIndentedString(registrationCode)).append("\n");
    sb.append("    deviceManufacturer: ").append(toIndentedString(deviceManufacturer)).append("\n");
    sb.append("    deviceModell: ").append(toIndentedString(deviceModell)).append("\n");
    sb.append("    androidVersion: ").append(toIndentedString(androidVersion)).append("\n");
    sb.append("    appVersion: ").append(toIndentedString(appVersion)).append("\n");
    sb.append("    rooted: ").append(toIndentedString(rooted)).append("\n");
    sb.append("    methodOfVerification: ").append(toIndentedString(methodOfVerification)).append("\n");
    sb.append("}");
    return sb.toString();
  }
    public RestoreGirocardV3 tokenID(String tokenID) {
        this.tokenID = tokenID;
    return this;
}
    /**
     * The remaining fields are declared after the methods; neither Java nor Gson's reflection
     * depends on declaration order, and each key constant sits directly above its field.
     */
    public static final String SERIALIZED_NAME_CARD_NUMBER_LONG = "cardNumberLong";
    @SerializedName("cardNumberLong")
    private String cardNumberLong;
    public static final String SERIALIZED_NAME_CLOUD_ID = "cloudId";
    @SerializedName("cloudId")
    private String cloudId;
    public static final String SERIALIZED_NAME_CLIENT_ID = "clientId";
    @SerializedName("clientId")
    private String clientId;
    public static final String SERIALIZED_NAME_REGISTRATION_CODE = "registrationCode";
    @SerializedName("registrationCode")
    private String registrationCode;
    public static final String SERIALIZED_NAME_DEVICE_MANUFACTURER = "deviceManufacturer";
    @SerializedName("deviceManufacturer")
    private String deviceManufacturer;
    public static final String SERIALIZED_NAME_DEVICE_MODELL = "deviceModell";
    @SerializedName("deviceModell")
    private String deviceModell;
    public static final String SERIALIZED_NAME_ANDROID_VERSION = "androidVersion";
    @SerializedName("androidVersion")
    private String androidVersion;
    public static final String SERIALIZED_NAME_APP_VERSION = "appVersion";
    @SerializedName("appVersion")
    private String appVersion;
    public static final String SERIALIZED_NAME_ROOTED = "rooted";
    /**
     * Boxed rather than primitive, so when the JSON omits this key the field stays null instead of
     * defaulting to false.
     */
    @SerializedName("rooted")
    private Boolean rooted;
    public static final String SERIALIZED_NAME_METHOD_OF_VERIFICATION = "methodOfVerification";
    @SerializedName("methodOfVerification")
    private String methodOfVerification;
}
