/*
 * Holds the fields of a card order exchanged as JSON: bank code, client and cloud identifiers,
 * card type, account number, card identifier, card number and expiry date. Gson reads and writes
 * each private field under the key held in its SERIALIZED_NAME constant, so the Java field names
 * never reach the wire. Callers fill an instance either with the void setters or with the
 * same-named fluent methods, which assign and return this so calls chain. Every field starts null
 * and no method checks its value, while equals, hashCode and toString each read all eight fields.
 */
package app.creditcard;

import com.google.gson.annotations.SerializedName;
import java.time.LocalDate;
import java.util.Objects;

import de.evtavo.android.vrwallet_module.data.model.CardType;

public class CardOrderRequest {
  public static final String SERIALIZED_NAME_BANKLEITZAHL = "bankleitzahl";
  @SerializedName(SERIALIZED_NAME_BANKLEITZAHL)
  private String bankleitzahl;

  public static final String SERIALIZED_NAME_CLIENT_ID = "clientId";
  @SerializedName(SERIALIZED_NAME_CLIENT_ID)
  private String clientId;

  public static final String SERIALIZED_NAME_CLOUD_ID = "cloudId";
  @SerializedName(SERIALIZED_NAME_CLOUD_ID)
  private String cloudId;

  public static final String SERIALIZED_NAME_KARTEN_TYP = "kartenTyp";
  @SerializedName(SERIALIZED_NAME_KARTEN_TYP)
  private CardType kartenTyp;

  public static final String SERIALIZED_NAME_KONTO_NUMMER = "kontoNummer";
  @SerializedName(SERIALIZED_NAME_KONTO_NUMMER)
  private String kontoNummer;

  public static final String SERIALIZED_NAME_KREDIT_KARTEN_ID = "kreditKartenId";
  @SerializedName(SERIALIZED_NAME_KREDIT_KARTEN_ID)
  private String kreditKartenId;

  public static final String SERIALIZED_NAME_KREDITKARTEN_NUMMER = "kreditkartenNummer";
  @SerializedName(SERIALIZED_NAME_KREDITKARTEN_NUMMER)
  private String kreditkartenNummer;

  public static final String SERIALIZED_NAME_VERFALLS_DATUM = "verfallsDatum";
  @SerializedName(SERIALIZED_NAME_VERFALLS_DATUM)
  private LocalDate verfallsDatum;

  /**
   * Gson can create instances through this no-argument constructor, after which every field stays
   * null until its key is read.
   */
  public CardOrderRequest() { 
  }

  /**
   * Stores the value without any check and returns this, so a request can be built as new
   * CardOrderRequest().bankleitzahl(a).clientId(b) and so on; every other fluent method in this
   * class works the same way.
   */
  public CardOrderRequest bankleitzahl(String bankleitzahl) {
    
    this.bankleitzahl = bankleitzahl;
    return this;
  }

   /**
   * German bank code
   * @return bankleitzahl
  **/
  public String getBankleitzahl() {
    return bankleitzahl;
  }


  /**
   * Void counterpart of the fluent bankleitzahl method with the same effect; if both are called,
   * the last value wins.
   */
  public void setBankleitzahl(String bankleitzahl) {
    this.bankleitzahl = bankleitzahl;
  }


  public CardOrderRequest clientId(String clientId) {
    
    this.clientId = clientId;
    return this;
  }

   /**
   * Get clientId
   * @return clientId
  **/
  public String getClientId() {
    return clientId;
  }


  public void setClientId(String clientId) {
    this.clientId = clientId;
  }


  public CardOrderRequest cloudId(String cloudId) {
    
    this.cloudId = cloudId;
    return this;
  }

   /**
   * Cloud identifier
   * @return cloudId
  **/
  public String getCloudId() {
    return cloudId;
  }


  public void setCloudId(String cloudId) {
    this.cloudId = cloudId;
  }


  /**
   * Accepts null, which leaves the card type unset exactly as in a freshly constructed request.
   */
  public CardOrderRequest kartenTyp(CardType kartenTyp) {
    
    this.kartenTyp = kartenTyp;
    return this;
  }

   /**
   * Card type
   * @return kartenTyp
  **/
  public CardType getKartenTyp() {
    return kartenTyp;
  }


  public void setKartenTyp(CardType kartenTyp) {
    this.kartenTyp = kartenTyp;
  }


  public CardOrderRequest kontoNummer(String kontoNummer) {
    
    this.kontoNummer = kontoNummer;
    return this;
  }

   /**
   * Bank account number
   * @return kontoNummer
  **/
  public String getKontoNummer() {
    return kontoNummer;
  }


  public void setKontoNummer(String kontoNummer) {
    this.kontoNummer = kontoNummer;
  }


  public CardOrderRequest kreditKartenId(String kreditKartenId) {
    
    this.kreditKartenId = kreditKartenId;
    return this;
  }

   /**
   * Credit card identifier
   * @return kreditKartenId
  **/
  public String getKreditKartenId() {
    return kreditKartenId;
  }


  public void setKreditKartenId(String kreditKartenId) {
    this.kreditKartenId = kreditKartenId;
  }


  public CardOrderRequest kreditkartenNummer(String kreditkartenNummer) {
    
    this.kreditkartenNummer = kreditkartenNummer;
    return this;
  }

   /**
   * Credit card number
   * @return kreditkartenNummer
  **/
  public String getKreditkartenNummer() {
    return kreditkartenNummer;
  }


  public void setKreditkartenNummer(String kreditkartenNummer) {
    this.kreditkartenNummer = kreditkartenNummer;
  }


  /**
   * LocalDate carries only a calendar day with no time or zone, so the expiry is kept as a date
   * alone.
   */
  public CardOrderRequest verfallsDatum(LocalDate verfallsDatum) {
    
    this.verfallsDatum = verfallsDatum;
    return this;
  }

   /**
   * Date of expiration of the card
   * @return verfallsDatum
  **/
  public LocalDate getVerfallsDatum() {
    return verfallsDatum;
  }


  public void setVerfallsDatum(LocalDate verfallsDatum) {
    this.verfallsDatum = verfallsDatum;
  }


  @Override
  public boolean equals(Object o) {
    // The same reference is equal at once, without comparing fields.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to a plain CardOrderRequest, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail here because the class check above has passed.
    CardOrderRequest cardOrderRequest = (CardOrderRequest) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed requests compare equal;
    // the order of the checks only decides which mismatch ends the chain first.
    return Objects.equals(this.kreditKartenId, cardOrderRequest.kreditKartenId) &&
        Objects.equals(this.bankleitzahl, cardOrderRequest.bankleitzahl) &&
        Objects.equals(this.clientId, cardOrderRequest.clientId) &&
        Objects.equals(this.cloudId, cardOrderRequest.cloudId) &&
        Objects.equals(this.verfallsDatum, cardOrderRequest.verfallsDatum) &&
        Objects.equals(this.kartenTyp, cardOrderRequest.kartenTyp) &&
        Objects.equals(this.kontoNummer, cardOrderRequest.kontoNummer) &&
        Objects.equals(this.kreditkartenNummer, cardOrderRequest.kreditkartenNummer);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal requests give equal hashes as
    // HashMap and HashSet require; a null field contributes 0 inside Objects.hash.
    return Objects.hash(kreditKartenId, bankleitzahl, clientId, cloudId, verfallsDatum, kartenTyp, kontoNummer,
        kreditkartenNummer);
  }

  @Override
  public String toString() {
    // Builds one line per field in the form "    name: value", in the same field order that equals
    // uses.
    StringBuilder sb = new StringBuilder();
    sb.append("class ROKreditkarteBestellungRequest {\n");
    sb.append("    kreditKartenId: ").append(toIndentedString(kreditKartenId)).append("\n");
    sb.append("    bankleitzahl: ").append(toIndentedString(bankleitzahl)).append("\n");
    sb.append("    clientId: ").append(toIndentedString(clientId)).append("\n");
    sb.append("    cloudId: ").append(toIndentedString(cloudId)).append("\n");
    sb.append("    verfallsDatum: ").append(toIndentedString(verfallsDatum)).append("\n");
    sb.append("    kartenTyp: ").append(toIndentedString(kartenTyp)).append("\n");
    sb.append("    kontoNummer: ").append(toIndentedString(kontoNummer)).append("\n");
    sb.append("    kreditkartenNummer: ").append(toIndentedString(kreditkartenNummer)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Renders null as the text null and adds four spaces after every newline in a value, so a
   * multi-line value lines up under its key; for example "a\nb" becomes "a\n    b".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
