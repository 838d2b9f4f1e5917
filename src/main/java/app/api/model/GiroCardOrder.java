/*
 * Collects the data for one girocard order: product, account, cloud and client identifiers, a
 * registration code, a PIN flag with three PIN-copy values, a nested DeviceInfo and a
 * VerificationMethod. Gson maps each field to the JSON key in its public constant and writes the
 * DeviceInfo as a nested JSON object under info. Fields start null and are filled either by
 * chainable methods that return this or by void setters, so an order is usually built in one
 * expression. equals, hashCode and toString cover all eleven fields and, for info, delegate to
 * DeviceInfo's own equals, hashCode and toString.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class GiroCardOrder {
  /**
   * Each public constant is the JSON key Gson uses for the field below; other code can reference
   * it instead of repeating the literal.
   */
  public static final String SERIALIZED_NAME_PRODUKT_NUMMER = "produktNummer";
  @SerializedName(SERIALIZED_NAME_PRODUKT_NUMMER)
  private String produktNummer;

  public static final String SERIALIZED_NAME_KONTO_NUMMER = "kontoNummer";
  @SerializedName(SERIALIZED_NAME_KONTO_NUMMER)
  private String kontoNummer;

  /**
   * The constant name splits ID into I_D while the JSON key itself stays cloudID; the same holds
   * for clientID below.
   */
  public static final String SERIALIZED_NAME_CLOUD_I_D = "cloudID";
  @SerializedName(SERIALIZED_NAME_CLOUD_I_D)
  private String cloudID;

  public static final String SERIALIZED_NAME_CLIENT_I_D = "clientID";
  @SerializedName(SERIALIZED_NAME_CLIENT_I_D)
  private String clientID;

  public static final String SERIALIZED_NAME_REGISTRIERUNGS_CODE = "registrierungsCode";
  @SerializedName(SERIALIZED_NAME_REGISTRIERUNGS_CODE)
  private String registrierungsCode;

  public static final String SERIALIZED_NAME_BENUTZE_PIN = "benutzePin";
  /**
   * Boxed Boolean, so an absent key leaves it null; equals and hashCode then treat null, true and
   * false as three distinct states.
   */
  @SerializedName(SERIALIZED_NAME_BENUTZE_PIN)
  private Boolean benutzePin;

  public static final String SERIALIZED_NAME_CHIPKARTENNUMMER_PIN_KOPIE = "chipkartennummerPinKopie";
  @SerializedName(SERIALIZED_NAME_CHIPKARTENNUMMER_PIN_KOPIE)
  private String chipkartennummerPinKopie;

  public static final String SERIALIZED_NAME_TECHNISCHE_KARTENVERTRAGSNUMMER_EINS_PIN_KOPIE = "technischeKartenvertragsnummerEinsPinKopie";
  @SerializedName(SERIALIZED_NAME_TECHNISCHE_KARTENVERTRAGSNUMMER_EINS_PIN_KOPIE)
  private String technischeKartenvertragsnummerEinsPinKopie;

  public static final String SERIALIZED_NAME_TECHNISCHE_KARTENVERTRAGSNUMMER_ZWEI_PIN_KOPIE = "technischeKartenvertragsnummerZweiPinKopie";
  @SerializedName(SERIALIZED_NAME_TECHNISCHE_KARTENVERTRAGSNUMMER_ZWEI_PIN_KOPIE)
  private String technischeKartenvertragsnummerZweiPinKopie;

  public static final String SERIALIZED_NAME_INFO = "info";
  /**
   * Holds the DeviceInfo reference as passed, not a copy, so later changes made through that
   * reference show up in this order's equals, hashCode and toString.
   */
  @SerializedName(SERIALIZED_NAME_INFO)
  private DeviceInfo info;

  public static final String SERIALIZED_NAME_VERIFIKATIONS_METHODE = "verifikationsMethode";
  /**
   * Equality and hashing for this field rely on VerificationMethod's own equals and hashCode.
   */
  @SerializedName(SERIALIZED_NAME_VERIFIKATIONS_METHODE)
  private VerificationMethod verifikationsMethode;

  /**
   * Leaves all eleven fields null; Gson can create the instance through this constructor before
   * assigning values read from JSON.
   */
  public GiroCardOrder() {
  }

  /**
   * Returns this so calls chain, e.g. new GiroCardOrder().produktNummer(p).kontoNummer(k) gives
   * one order with two fields set and nine still null.
   */
  public GiroCardOrder produktNummer(String produktNummer) {
    this.produktNummer = produktNummer;
    return this;
  }

  /**
   * Die Produktnummer
   * @return produktNummer
   */
  public String getProduktNummer() {
    return produktNummer;
  }

  /**
   * Same effect as produktNummer(String) but returns nothing, for code that expects bean-style
   * void setters.
   */
  public void setProduktNummer(String produktNummer) {
    this.produktNummer = produktNummer;
  }

  public GiroCardOrder kontoNummer(String kontoNummer) {
    this.kontoNummer = kontoNummer;
    return this;
  }

  /**
   * Die Kontonummer, für die die Karte bestellt wird.
   * @return kontoNummer
   */
  public String getKontoNummer() {
    return kontoNummer;
  }

  public void setKontoNummer(String kontoNummer) {
    this.kontoNummer = kontoNummer;
  }

  public GiroCardOrder cloudID(String cloudID) {
    this.cloudID = cloudID;
    return this;
  }

  /**
   * Die Cloud-ID
   * @return cloudID
   */
  public String getCloudID() {
    return cloudID;
  }

  public void setCloudID(String cloudID) {
    this.cloudID = cloudID;
  }

  public GiroCardOrder clientID(String clientID) {
    this.clientID = clientID;
    return this;
  }

  /**
   * Die Client-ID
   * @return clientID
   */
  public String getClientID() {
    return clientID;
  }

  public void setClientID(String clientID) {
    this.clientID = clientID;
  }

  public GiroCardOrder registrierungsCode(String registrierungsCode) {
    this.registrierungsCode = registrierungsCode;
    return this;
  }

  /**
   * Der Registrierungscode
   * @return registrierungsCode
   */
  public String getRegistrierungsCode() {
    return registrierungsCode;
  }

  public void setRegistrierungsCode(String registrierungsCode) {
    this.registrierungsCode = registrierungsCode;
  }

  /**
   * Accepts null as well as true or false, so a caller can reset the flag to unset.
   */
  public GiroCardOrder benutzePin(Boolean benutzePin) {
    this.benutzePin = benutzePin;
    return this;
  }

  /**
   * Legt fest, ob eine Pin benutzt wird
   * @return benutzePin
   */
  public Boolean getBenutzePin() {
    return benutzePin;
  }

  public void setBenutzePin(Boolean benutzePin) {
    this.benutzePin = benutzePin;
  }

  public GiroCardOrder chipkartennummerPinKopie(String chipkartennummerPinKopie) {
    this.chipkartennummerPinKopie = chipkartennummerPinKopie;
    return this;
  }

  /**
   * Die Chipkartennummer der Pin-Kopie
   * @return chipkartennummerPinKopie
   */
  public String getChipkartennummerPinKopie() {
    return chipkartennummerPinKopie;
  }

  public void setChipkartennummerPinKopie(String chipkartennummerPinKopie) {
    this.chipkartennummerPinKopie = chipkartennummerPinKopie;
  }

  public GiroCardOrder technischeKartenvertragsnummerEinsPinKopie(String technischeKartenvertragsnummerEinsPinKopie) {
    this.technischeKartenvertragsnummerEinsPinKopie = technischeKartenvertragsnummerEinsPinKopie;
    return this;
  }

  /**
   * Die erste technische Kartenvertragsnummer der Pin-Kopie
   * @return technischeKartenvertragsnummerEinsPinKopie
   */
  public String getTechnischeKartenvertragsnummerEinsPinKopie() {
    return technischeKartenvertragsnummerEinsPinKopie;
  }

  public void setTechnischeKartenvertragsnummerEinsPinKopie(String technischeKartenvertragsnummerEinsPinKopie) {
    this.technischeKartenvertragsnummerEinsPinKopie = technischeKartenvertragsnummerEinsPinKopie;
  }

  public GiroCardOrder technischeKartenvertragsnummerZweiPinKopie(String technischeKartenvertragsnummerZweiPinKopie) {
    this.technischeKartenvertragsnummerZweiPinKopie = technischeKartenvertragsnummerZweiPinKopie;
    return this;
  }

  /**
   * Die zweite technische Kartenvertragsnummer der Pin-Kopie
   * @return technischeKartenvertragsnummerZweiPinKopie
   */
  public String getTechnischeKartenvertragsnummerZweiPinKopie() {
    return technischeKartenvertragsnummerZweiPinKopie;
  }

  public void setTechnischeKartenvertragsnummerZweiPinKopie(String technischeKartenvertragsnummerZweiPinKopie) {
    this.technischeKartenvertragsnummerZweiPinKopie = technischeKartenvertragsnummerZweiPinKopie;
  }

  /**
   * Allows nesting in one expression, e.g. new GiroCardOrder().info(new
   * DeviceInfo().rooted(false)) builds both objects and links them.
   */
  public GiroCardOrder info(DeviceInfo info) {
    this.info = info;
    return this;
  }

  /**
   * Informationen über das Gerät, das die Karte bestellt
   * @return info
   */
  public DeviceInfo getInfo() {
    return info;
  }

  public void setInfo(DeviceInfo info) {
    this.info = info;
  }

  public GiroCardOrder verifikationsMethode(VerificationMethod verifikationsMethode) {
    this.verifikationsMethode = verifikationsMethode;
    return this;
  }

  /**
   * Die Verifikationsmethode der Bestellung
   * @return verifikationsMethode
   */
  public VerificationMethod getVerifikationsMethode() {
    return verifikationsMethode;
  }

  public void setVerifikationsMethode(VerificationMethod verifikationsMethode) {
    this.verifikationsMethode = verifikationsMethode;
  }


  @Override
  public boolean equals(Object o) {
    // Same-reference shortcut returns true before any field is compared.
    if (this == o) {
      return true;
    }
    // getClass equality rather than instanceof means a subclass instance never equals a
    // GiroCardOrder, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GiroCardOrder rO = (GiroCardOrder) o;
    // Objects.equals treats null on both sides as equal; for info it calls DeviceInfo.equals, so
    // two orders with distinct but field-equal DeviceInfo objects are equal.
    return Objects.equals(this.produktNummer, rO.produktNummer) &&
        Objects.equals(this.kontoNummer, rO.kontoNummer) &&
        Objects.equals(this.cloudID, rO.cloudID) &&
        Objects.equals(this.clientID, rO.clientID) &&
        Objects.equals(this.registrierungsCode, rO.registrierungsCode) &&
        Objects.equals(this.benutzePin, rO.benutzePin) &&
        Objects.equals(this.chipkartennummerPinKopie, rO.chipkartennummerPinKopie) &&
        Objects.equals(this.technischeKartenvertragsnummerEinsPinKopie, rO.technischeKartenvertragsnummerEinsPinKopie) &&
        Objects.equals(this.technischeKartenvertragsnummerZweiPinKopie, rO.technischeKartenvertragsnummerZweiPinKopie) &&
        Objects.equals(this.info, rO.info) &&
        Objects.equals(this.verifikationsMethode, rO.verifikationsMethode);
  }

  @Override
  public int hashCode() {
    // Hashes the same eleven fields that equals compares; info contributes DeviceInfo.hashCode, so
    // changing the nested DeviceInfo after storing the order in a HashSet or HashMap changes its
    // hash.
    return Objects.hash(produktNummer, kontoNummer, cloudID, clientID, registrierungsCode, benutzePin, chipkartennummerPinKopie, technischeKartenvertragsnummerEinsPinKopie, technischeKartenvertragsnummerZweiPinKopie, info, verifikationsMethode);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The header text is a fixed literal and does not change if the class is renamed.
    sb.append("class ROGirocardBestellung {\n");
    sb.append("    produktNummer: ").append(toIndentedString(produktNummer)).append("\n");
    sb.append("    kontoNummer: ").append(toIndentedString(kontoNummer)).append("\n");
    sb.append("    cloudID: ").append(toIndentedString(cloudID)).append("\n");
    sb.append("    clientID: ").append(toIndentedString(clientID)).append("\n");
    sb.append("    registrierungsCode: ").append(toIndentedString(registrierungsCode)).append("\n");
    sb.append("    benutzePin: ").append(toIndentedString(benutzePin)).append("\n");
    sb.append("    chipkartennummerPinKopie: ").append(toIndentedString(chipkartennummerPinKopie)).append("\n");
    sb.append("    technischeKartenvertragsnummerEinsPinKopie: ").append(toIndentedString(technischeKartenvertragsnummerEinsPinKopie)).append("\n");
    sb.append("    technischeKartenvertragsnummerZweiPinKopie: ").append(toIndentedString(technischeKartenvertragsnummerZweiPinKopie)).append("\n");
    // DeviceInfo.toString spans several lines; toIndentedString adds four spaces after each
    // newline, so its field lines start with eight spaces and its closing brace with four, nesting
    // the block inside this one.
    sb.append("    info: ").append(toIndentedString(info)).append("\n");
    sb.append("    verifikationsMethode: ").append(toIndentedString(verifikationsMethode)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null is rendered as the literal text null instead of raising an exception.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
