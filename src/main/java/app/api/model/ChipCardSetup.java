/*
 * Carries, as JSON through Gson, the data needed to set up one girocard, with a nested DeviceInfo
 * object under the key gereateInfo. Gson fills and writes the eight fields under the keys in the
 * SERIALIZED_NAME constants. Code builds an instance with the chained fluent methods or the
 * setters. Nothing here checks that a field is set, so any of them may be null when sent or
 * received. equals, hashCode and toString each cover all eight fields, and toString indents the
 * nested DeviceInfo's lines.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A girocard to set up (restore) on this device: card, token and account data plus the device info (gereateInfo).
 */
public class ChipCardSetup {
  /**
   * These values are the exact JSON keys Gson reads and writes, including the spelling
   * gereateInfo. Changing a value changes the key on the wire, so it must still match the JSON
   * exchanged with the service.
   */
  public static final String SERIALIZED_NAME_CHIPKARTENNUMMER = "chipkartennummer";
  public static final String SERIALIZED_NAME_CLIENT_ID = "clientId";
  public static final String SERIALIZED_NAME_CLOUD_ID = "cloudId";
  public static final String SERIALIZED_NAME_GEREATE_INFO = "gereateInfo";
  public static final String SERIALIZED_NAME_REGISTRIERUNGSCODE = "registrierungscode";
  public static final String SERIALIZED_NAME_TOKEN_ID = "tokenId";
  public static final String SERIALIZED_NAME_IBAN = "iban";
  public static final String SERIALIZED_NAME_KONTO_INHABER_NAME = "kontoInhaberName";
  @SerializedName(SERIALIZED_NAME_CHIPKARTENNUMMER)
  private String chipkartennummer;

  @SerializedName(SERIALIZED_NAME_CLIENT_ID)
  private String clientId;

  @SerializedName(SERIALIZED_NAME_CLOUD_ID)
  private String cloudId;

  /**
   * This is a nested object, so Gson writes it as a JSON object under gereateInfo. equals and
   * hashCode here depend on DeviceInfo's own equals and hashCode.
   */
  @SerializedName(SERIALIZED_NAME_GEREATE_INFO)
  private DeviceInfo gereateInfo;

  @SerializedName(SERIALIZED_NAME_REGISTRIERUNGSCODE)
  private String registrierungscode;

  @SerializedName(SERIALIZED_NAME_TOKEN_ID)
  private String tokenId;

  @SerializedName(SERIALIZED_NAME_IBAN)
  private String iban;

  @SerializedName(SERIALIZED_NAME_KONTO_INHABER_NAME)
  private String kontoInhaberName;

  /**
   * Each fluent method sets one field and returns this, so a whole setup can be built in one
   * chained expression.
   */
  public ChipCardSetup chipkartennummer(String chipkartennummer) {
    this.chipkartennummer = chipkartennummer;
    return this;
  }

  public String getChipkartennummer() {
    return chipkartennummer;
  }

  public void setChipkartennummer(String chipkartennummer) {
    this.chipkartennummer = chipkartennummer;
  }

  public ChipCardSetup clientId(String clientId) {
    this.clientId = clientId;
    return this;
  }

  public String getClientId() {
    return clientId;
  }

  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public ChipCardSetup cloudId(String cloudId) {
    this.cloudId = cloudId;
    return this;
  }

  public String getCloudId() {
    return cloudId;
  }

  public void setCloudId(String cloudId) {
    this.cloudId = cloudId;
  }

  /**
   * Stores the given DeviceInfo reference itself. Later changes to that object therefore show up
   * in this setup's equals, hashCode and toString.
   */
  public ChipCardSetup gereateInfo(DeviceInfo gereateInfo) {
    this.gereateInfo = gereateInfo;
    return this;
  }

  public DeviceInfo getGereateInfo() {
    return gereateInfo;
  }

  public void setGereateInfo(DeviceInfo gereateInfo) {
    this.gereateInfo = gereateInfo;
  }

  public ChipCardSetup registrierungscode(String registrierungscode) {
    this.registrierungscode = registrierungscode;
    return this;
  }

  public String getRegistrierungscode() {
    return registrierungscode;
  }

  public void setRegistrierungscode(String registrierungscode) {
    this.registrierungscode = registrierungscode;
  }

  public ChipCardSetup tokenId(String tokenId) {
    this.tokenId = tokenId;
    return this;
  }

  public String getTokenId() {
    return tokenId;
  }

  public void setTokenId(String tokenId) {
    this.tokenId = tokenId;
  }

  public ChipCardSetup iban(String iban) {
    this.iban = iban;
    return this;
  }

  public String getIban() {
    return iban;
  }

  public void setIban(String iban) {
    this.iban = iban;
  }

  public ChipCardSetup kontoInhaberName(String kontoInhaberName) {
    this.kontoInhaberName = kontoInhaberName;
    return this;
  }

  public String getKontoInhaberName() {
    return kontoInhaberName;
  }

  public void setKontoInhaberName(String kontoInhaberName) {
    this.kontoInhaberName = kontoInhaberName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass instead of instanceof, so an instance of a subclass never equals an instance
    // of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChipCardSetup chipCardSetup = (ChipCardSetup) o;
    // Objects.equals treats two null fields as equal. gereateInfo is compared with
    // DeviceInfo.equals.
    return Objects.equals(this.chipkartennummer, chipCardSetup.chipkartennummer)
        && Objects.equals(this.clientId, chipCardSetup.clientId)
        && Objects.equals(this.cloudId, chipCardSetup.cloudId)
        && Objects.equals(this.gereateInfo, chipCardSetup.gereateInfo)
        && Objects.equals(this.registrierungscode, chipCardSetup.registrierungscode)
        && Objects.equals(this.tokenId, chipCardSetup.tokenId)
        && Objects.equals(this.iban, chipCardSetup.iban)
        && Objects.equals(this.kontoInhaberName, chipCardSetup.kontoInhaberName);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares. A null field adds 0, so equal setups
    // always hash alike.
    return Objects.hash(chipkartennummer, clientId, cloudId, gereateInfo, registrierungscode, tokenId, iban, kontoInhaberName);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChipCardSetup {\n");
    sb.append("    chipkartennummer: ").append(toIndentedString(chipkartennummer)).append("\n");
    sb.append("    clientId: ").append(toIndentedString(clientId)).append("\n");
    sb.append("    cloudId: ").append(toIndentedString(cloudId)).append("\n");
    // If DeviceInfo's toString spans several lines, toIndentedString shifts those lines in so they
    // stay inside this block.
    sb.append("    gereateInfo: ").append(toIndentedString(gereateInfo)).append("\n");
    sb.append("    registrierungscode: ").append(toIndentedString(registrierungscode)).append("\n");
    sb.append("    tokenId: ").append(toIndentedString(tokenId)).append("\n");
    sb.append("    iban: ").append(toIndentedString(iban)).append("\n");
    sb.append("    kontoInhaberName: ").append(toIndentedString(kontoInhaberName)).append("\n");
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
    // Shifts every line after the first four spaces to the right. For example, a value whose text
    // is two lines gets its second line indented under the key. A null value prints as "null".
    return o.toString().replace("\n", "\n    ");
  }
}
