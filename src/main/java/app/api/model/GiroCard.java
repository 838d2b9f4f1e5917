/*
 * Carries twelve card-related values (identifiers, imprinted names, account and card numbers and
 * an expiry date) as a mutable object that Gson reads from and writes to JSON under the keys held
 * in the public constants. The no-argument constructor leaves every field null, and callers fill
 * fields either with the chainable methods that return this or with the void setters. equals and
 * hashCode compare and hash exactly the same twelve fields, so instances can serve as map keys as
 * long as they are not changed while stored. toString builds an indented multi-line dump of every
 * field through toIndentedString.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.time.LocalDate;
import java.util.Objects;

public class GiroCard {
  /**
   * Each public constant is the JSON key Gson uses for the field below it; other code can refer to
   * the constant instead of repeating the literal.
   */
  public static final String SERIALIZED_NAME_TOKEN_ID = "tokenId";
  @SerializedName(SERIALIZED_NAME_TOKEN_ID)
  private String tokenId;

  public static final String SERIALIZED_NAME_IMPRINT_ERSTER_NAME = "imprintErsterName";
  @SerializedName(SERIALIZED_NAME_IMPRINT_ERSTER_NAME)
  private String imprintErsterName;

  public static final String SERIALIZED_NAME_IMPRINT_ZWEITER_NAME = "imprintZweiterName";
  @SerializedName(SERIALIZED_NAME_IMPRINT_ZWEITER_NAME)
  private String imprintZweiterName;

  public static final String SERIALIZED_NAME_IBAN = "iban";
  @SerializedName(SERIALIZED_NAME_IBAN)
  private String iban;

  public static final String SERIALIZED_NAME_ABLAUFDATUM = "ablaufdatum";
  /**
   * The only non-String field; a LocalDate carries a calendar date with no time or zone, and
   * toString prints it in ISO year-month-day form.
   */
  @SerializedName(SERIALIZED_NAME_ABLAUFDATUM)
  private LocalDate ablaufdatum;

  public static final String SERIALIZED_NAME_KARTEN_NUMMER_LANG = "kartenNummerLang";
  @SerializedName(SERIALIZED_NAME_KARTEN_NUMMER_LANG)
  private String kartenNummerLang;

  public static final String SERIALIZED_NAME_KARTEN_NUMMER_KURZ = "kartenNummerKurz";
  @SerializedName(SERIALIZED_NAME_KARTEN_NUMMER_KURZ)
  private String kartenNummerKurz;

  public static final String SERIALIZED_NAME_KONTO_INHABER = "kontoInhaber";
  @SerializedName(SERIALIZED_NAME_KONTO_INHABER)
  private String kontoInhaber;

  public static final String SERIALIZED_NAME_GERAETE_INFORMATION = "geraeteInformation";
  /**
   * Kept as a plain String, unlike the structured DeviceInfo object that GiroCardOrder carries, so
   * this class gives its content no structure.
   */
  @SerializedName(SERIALIZED_NAME_GERAETE_INFORMATION)
  private String geraeteInformation;

  public static final String SERIALIZED_NAME_ERSTE_TECH_NUMMER = "ersteTechNummer";
  @SerializedName(SERIALIZED_NAME_ERSTE_TECH_NUMMER)
  private String ersteTechNummer;

  public static final String SERIALIZED_NAME_ZWEITE_TECH_NUMMER = "zweiteTechNummer";
  @SerializedName(SERIALIZED_NAME_ZWEITE_TECH_NUMMER)
  private String zweiteTechNummer;

  /**
   * Gson matches keys exactly, so incoming JSON has to use the literal kontonNummer to fill this
   * field; a differently spelled key is not mapped to it.
   */
  public static final String SERIALIZED_NAME_KONTON_NUMMER = "kontonNummer";
  @SerializedName(SERIALIZED_NAME_KONTON_NUMMER)
  private String kontonNummer;

  /**
   * Every field stays null until set; Gson can create the instance through this constructor and
   * then assign the fields read from JSON.
   */
  public GiroCard() {
  }

  /**
   * Returns this so calls chain, e.g. new GiroCard().tokenId(t).iban(i) yields one instance with
   * two fields set and the other ten still null.
   */
  public GiroCard tokenId(String tokenId) {
    this.tokenId = tokenId;
    return this;
  }

  /**
   * Die ID des Token
   * @return tokenId
   */
  public String getTokenId() {
    return tokenId;
  }

  /**
   * Same effect as tokenId(String) but returns nothing, for code that expects bean-style void
   * setters.
   */
  public void setTokenId(String tokenId) {
    this.tokenId = tokenId;
  }

  public GiroCard imprintErsterName(String imprintErsterName) {
    this.imprintErsterName = imprintErsterName;
    return this;
  }

  /**
   * Der erste Name auf der Karte
   * @return imprintErsterName
   */
  public String getImprintErsterName() {
    return imprintErsterName;
  }

  public void setImprintErsterName(String imprintErsterName) {
    this.imprintErsterName = imprintErsterName;
  }

  public GiroCard imprintZweiterName(String imprintZweiterName) {
    this.imprintZweiterName = imprintZweiterName;
    return this;
  }

  /**
   * Der zweite Name auf der Karte
   * @return imprintZweiterName
   */
  public String getImprintZweiterName() {
    return imprintZweiterName;
  }

  public void setImprintZweiterName(String imprintZweiterName) {
    this.imprintZweiterName = imprintZweiterName;
  }

  public GiroCard iban(String iban) {
    this.iban = iban;
    return this;
  }

  /**
   * Die IBAN der Karte
   * @return iban
   */
  public String getIban() {
    return iban;
  }

  public void setIban(String iban) {
    this.iban = iban;
  }

  /**
   * Stores the given value as is, null included, so passing null clears a previously set expiry
   * date.
   */
  public GiroCard ablaufdatum(LocalDate ablaufdatum) {
    this.ablaufdatum = ablaufdatum;
    return this;
  }

  /**
   * Das Ablaufdatum der Karte
   * @return ablaufdatum
   */
  public LocalDate getAblaufdatum() {
    return ablaufdatum;
  }

  public void setAblaufdatum(LocalDate ablaufdatum) {
    this.ablaufdatum = ablaufdatum;
  }

  public GiroCard kartenNummerLang(String kartenNummerLang) {
    this.kartenNummerLang = kartenNummerLang;
    return this;
  }

  /**
   * Die lange Kartennummer
   * @return kartenNummerLang
   */
  public String getKartenNummerLang() {
    return kartenNummerLang;
  }

  public void setKartenNummerLang(String kartenNummerLang) {
    this.kartenNummerLang = kartenNummerLang;
  }

  public GiroCard kartenNummerKurz(String kartenNummerKurz) {
    this.kartenNummerKurz = kartenNummerKurz;
    return this;
  }

  /**
   * Die kurze Kartennummer
   * @return kartenNummerKurz
   */
  public String getKartenNummerKurz() {
    return kartenNummerKurz;
  }

  public void setKartenNummerKurz(String kartenNummerKurz) {
    this.kartenNummerKurz = kartenNummerKurz;
  }

  public GiroCard kontoInhaber(String kontoInhaber) {
    this.kontoInhaber = kontoInhaber;
    return this;
  }

  /**
   * Der Inhaber des Kontos für diese Karte
   * @return kontoInhaber
   */
  public String getKontoInhaber() {
    return kontoInhaber;
  }

  public void setKontoInhaber(String kontoInhaber) {
    this.kontoInhaber = kontoInhaber;
  }

  public GiroCard geraeteInformation(String geraeteInformation) {
    this.geraeteInformation = geraeteInformation;
    return this;
  }

  /**
   * Geräte-Informationen der Karte
   * @return geraeteInformation
   */
  public String getGeraeteInformation() {
    return geraeteInformation;
  }

  public void setGeraeteInformation(String geraeteInformation) {
    this.geraeteInformation = geraeteInformation;
  }

  public GiroCard ersteTechNummer(String ersteTechNummer) {
    this.ersteTechNummer = ersteTechNummer;
    return this;
  }

  /**
   * Die erste technische Nummer der Karte
   * @return ersteTechNummer
   */
  public String getErsteTechNummer() {
    return ersteTechNummer;
  }

  public void setErsteTechNummer(String ersteTechNummer) {
    this.ersteTechNummer = ersteTechNummer;
  }

  public GiroCard zweiteTechNummer(String zweiteTechNummer) {
    this.zweiteTechNummer = zweiteTechNummer;
    return this;
  }

  /**
   * Die zweite technische Nummer der Karte
   * @return zweiteTechNummer
   */
  public String getZweiteTechNummer() {
    return zweiteTechNummer;
  }

  public void setZweiteTechNummer(String zweiteTechNummer) {
    this.zweiteTechNummer = zweiteTechNummer;
  }

  public GiroCard kontonNummer(String kontonNummer) {
    this.kontonNummer = kontonNummer;
    return this;
  }

  /**
   * Die Kontonummer des Kontos, das mit dieser Karte verknüpft ist
   * @return kontonNummer
   */
  public String getKontonNummer() {
    return kontonNummer;
  }

  public void setKontonNummer(String kontonNummer) {
    this.kontonNummer = kontonNummer;
  }


  @Override
  public boolean equals(Object o) {
    // Same-reference shortcut returns true before any field is compared.
    if (this == o) {
      return true;
    }
    // getClass equality rather than instanceof means a subclass instance is never equal to a
    // GiroCard, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GiroCard rO = (GiroCard) o;
    // Objects.equals treats null on both sides as equal, so two fresh cards compare equal; &&
    // stops at the first field that differs.
    return Objects.equals(this.tokenId, rO.tokenId) &&
        Objects.equals(this.imprintErsterName, rO.imprintErsterName) &&
        Objects.equals(this.imprintZweiterName, rO.imprintZweiterName) &&
        Objects.equals(this.iban, rO.iban) &&
        Objects.equals(this.ablaufdatum, rO.ablaufdatum) &&
        Objects.equals(this.kartenNummerLang, rO.kartenNummerLang) &&
        Objects.equals(this.kartenNummerKurz, rO.kartenNummerKurz) &&
        Objects.equals(this.kontoInhaber, rO.kontoInhaber) &&
        Objects.equals(this.geraeteInformation, rO.geraeteInformation) &&
        Objects.equals(this.ersteTechNummer, rO.ersteTechNummer) &&
        Objects.equals(this.zweiteTechNummer, rO.zweiteTechNummer) &&
        Objects.equals(this.kontonNummer, rO.kontonNummer);
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields in the same order that equals compares, so equal cards always
    // get equal hashes; changing any field after insertion into a HashSet or HashMap changes the
    // hash and the entry can no longer be found.
    return Objects.hash(tokenId, imprintErsterName, imprintZweiterName, iban, ablaufdatum, kartenNummerLang, kartenNummerKurz, kontoInhaber, geraeteInformation, ersteTechNummer, zweiteTechNummer, kontonNummer);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The header text is a fixed literal and does not change if the class is renamed.
    sb.append("class ROGirocard {\n");
    sb.append("    tokenId: ").append(toIndentedString(tokenId)).append("\n");
    sb.append("    imprintErsterName: ").append(toIndentedString(imprintErsterName)).append("\n");
    sb.append("    imprintZweiterName: ").append(toIndentedString(imprintZweiterName)).append("\n");
    sb.append("    iban: ").append(toIndentedString(iban)).append("\n");
    // toIndentedString calls LocalDate.toString here, so the date appears in ISO form, or as null
    // when unset.
    sb.append("    ablaufdatum: ").append(toIndentedString(ablaufdatum)).append("\n");
    sb.append("    kartenNummerLang: ").append(toIndentedString(kartenNummerLang)).append("\n");
    sb.append("    kartenNummerKurz: ").append(toIndentedString(kartenNummerKurz)).append("\n");
    sb.append("    kontoInhaber: ").append(toIndentedString(kontoInhaber)).append("\n");
    sb.append("    geraeteInformation: ").append(toIndentedString(geraeteInformation)).append("\n");
    sb.append("    ersteTechNummer: ").append(toIndentedString(ersteTechNummer)).append("\n");
    sb.append("    zweiteTechNummer: ").append(toIndentedString(zweiteTechNummer)).append("\n");
    sb.append("    kontonNummer: ").append(toIndentedString(kontonNummer)).append("\n");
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
    // Each newline in the value's text gains four spaces, so multi-line content stays indented
    // under its label, e.g. "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

}
