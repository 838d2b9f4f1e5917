/*
 * Reports the result of updating one credit card: its identifier, card number, expiry date, image
 * URL, and two Boolean flags saying whether the card was changed and whether it was not found.
 * Gson binds each private field to the JSON key in the matching SERIALIZED_NAME constant.
 * Instances are filled by Gson, the void setters or the fluent methods that assign and return
 * this. UpdatedCards keeps these objects in a list, and its toString relies on the indentation
 * done here to nest each card's text.
 */
package app.creditcard;

import com.google.gson.annotations.SerializedName;
import java.time.LocalDate;
import java.util.Objects;

/**
 * Updated information about a credit card.
 */
public class UpdatedCard {
  public static final String SERIALIZED_NAME_ABLAUFDATUM = "ablaufdatum";
  @SerializedName(SERIALIZED_NAME_ABLAUFDATUM)
  private LocalDate ablaufdatum;

  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private String id;

  public static final String SERIALIZED_NAME_KARTEN_IMAGE_URL = "kartenImageUrl";
  @SerializedName(SERIALIZED_NAME_KARTEN_IMAGE_URL)
  private String kartenImageUrl;

  public static final String SERIALIZED_NAME_KREDITKARTEN_NUMMER = "kreditkartenNummer";
  @SerializedName(SERIALIZED_NAME_KREDITKARTEN_NUMMER)
  private String kreditkartenNummer;

  public static final String SERIALIZED_NAME_WURDE_AKTUALISIERT = "wurdeAktualisiert";
  /**
   * Boxed Boolean rather than boolean, so the flag can be null when its key is absent; code that
   * unboxes it, as in if (getWurdeAktualisiert()), throws a NullPointerException in that case.
   */
  @SerializedName(SERIALIZED_NAME_WURDE_AKTUALISIERT)
  private Boolean wurdeAktualisiert;

  public static final String SERIALIZED_NAME_WURDE_NICHT_GEFUNDEN = "wurdeNichtGefunden";
  /**
   * Also a Boolean that may be null; no code ties it to wurdeAktualisiert, so the two flags can
   * hold any combination of true, false and null.
   */
  @SerializedName(SERIALIZED_NAME_WURDE_NICHT_GEFUNDEN)
  private Boolean wurdeNichtGefunden;

  /**
   * Gson can create instances through this constructor, and all six fields start null.
   */
  public UpdatedCard() { 
  }

  /**
   * Like every other fluent method here, this accepts null and performs no check on the date.
   */
  public UpdatedCard ablaufdatum(LocalDate ablaufdatum) {
    
    this.ablaufdatum = ablaufdatum;
    return this;
  }

  /**
   * Date of expiration
   * @return ablaufdatum
   */
  public LocalDate getAblaufdatum() {
    return ablaufdatum;
  }


  public void setAblaufdatum(LocalDate ablaufdatum) {
    this.ablaufdatum = ablaufdatum;
  }


  public UpdatedCard id(String id) {
    
    this.id = id;
    return this;
  }

  /**
   * Identifier of the credit card
   * @return id
   */
  public String getId() {
    return id;
  }


  public void setId(String id) {
    this.id = id;
  }


  /**
   * The URL is kept as a plain String and is neither parsed nor validated.
   */
  public UpdatedCard kartenImageUrl(String kartenImageUrl) {
    
    this.kartenImageUrl = kartenImageUrl;
    return this;
  }

  /**
   * Credit card image URL
   * @return kartenImageUrl
   */
  public String getKartenImageUrl() {
    return kartenImageUrl;
  }


  public void setKartenImageUrl(String kartenImageUrl) {
    this.kartenImageUrl = kartenImageUrl;
  }


  public UpdatedCard kreditkartenNummer(String kreditkartenNummer) {
    
    this.kreditkartenNummer = kreditkartenNummer;
    return this;
  }

  /**
   * Credit card number.
   * @return kreditkartenNummer
   */
  public String getKreditkartenNummer() {
    return kreditkartenNummer;
  }


  public void setKreditkartenNummer(String kreditkartenNummer) {
    this.kreditkartenNummer = kreditkartenNummer;
  }


  public UpdatedCard wurdeAktualisiert(Boolean wurdeAktualisiert) {
    
    this.wurdeAktualisiert = wurdeAktualisiert;
    return this;
  }

  /**
   * Was changed
   * @return wurdeAktualisiert
   */
  public Boolean getWurdeAktualisiert() {
    return wurdeAktualisiert;
  }


  public void setWurdeAktualisiert(Boolean wurdeAktualisiert) {
    this.wurdeAktualisiert = wurdeAktualisiert;
  }


  public UpdatedCard wurdeNichtGefunden(Boolean wurdeNichtGefunden) {
    
    this.wurdeNichtGefunden = wurdeNichtGefunden;
    return this;
  }

  /**
   * Was not found
   * @return wurdeNichtGefunden
   */
  public Boolean getWurdeNichtGefunden() {
    return wurdeNichtGefunden;
  }


  public void setWurdeNichtGefunden(Boolean wurdeNichtGefunden) {
    this.wurdeNichtGefunden = wurdeNichtGefunden;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdatedCard updatedCard = (UpdatedCard) o;
    // Compares all six fields with the null-safe Objects.equals, starting with id, so two reports
    // for the same id that differ only in one flag are not equal.
    return Objects.equals(this.id, updatedCard.id) &&
        Objects.equals(this.kreditkartenNummer, updatedCard.kreditkartenNummer) &&
        Objects.equals(this.ablaufdatum, updatedCard.ablaufdatum) &&
        Objects.equals(this.kartenImageUrl, updatedCard.kartenImageUrl) &&
        Objects.equals(this.wurdeAktualisiert, updatedCard.wurdeAktualisiert) &&
        Objects.equals(this.wurdeNichtGefunden, updatedCard.wurdeNichtGefunden);
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals, which keeps the two consistent for hash-based
    // collections.
    return Objects.hash(id, kreditkartenNummer, ablaufdatum, kartenImageUrl, wurdeAktualisiert, wurdeNichtGefunden);
  }

  @Override
  public String toString() {
    // Writes one line per field in the order id, number, expiry date, image URL, then the two
    // flags.
    StringBuilder sb = new StringBuilder();
    sb.append("class ROKreditkarteAktualisiert {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    kreditkartenNummer: ").append(toIndentedString(kreditkartenNummer)).append("\n");
    sb.append("    ablaufdatum: ").append(toIndentedString(ablaufdatum)).append("\n");
    sb.append("    kartenImageUrl: ").append(toIndentedString(kartenImageUrl)).append("\n");
    sb.append("    wurdeAktualisiert: ").append(toIndentedString(wurdeAktualisiert)).append("\n");
    sb.append("    wurdeNichtGefunden: ").append(toIndentedString(wurdeNichtGefunden)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Returns null as the text null; for other values every newline gains four spaces after it, so
   * the extra lines of a nested value indent under their key.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
