/*
 * Carries a credit card as JSON through Gson, with typed fields: the card type as CardType, the
 * expiry as LocalDate and the price as BigDecimal. Code builds an instance only through the
 * chained fluent methods and reads it through getters, since there are no plain setters. equals
 * and hashCode compare all eight fields. The class does not override toString.
 */
package app.creditcard;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Objects;

import de.evtavo.android.vrwallet_module.data.model.CardType;

/**
 * A credit card as the OKP card service lists it and as an update request sends it back. Any
 * field may be null. kartenTyp travels as the card type's code ("1" girocard, "2" Mastercard, ...), which
 * CardType maps.
 */
public class CreditCard {
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private String id;

  public static final String SERIALIZED_NAME_BLZ = "blz";
  @SerializedName(SERIALIZED_NAME_BLZ)
  private String blz;

  public static final String SERIALIZED_NAME_KONTO_NUMMER = "kontoNummer";
  @SerializedName(SERIALIZED_NAME_KONTO_NUMMER)
  private String kontoNummer;

  public static final String SERIALIZED_NAME_KARTEN_NUMMER = "kartenNummer";
  @SerializedName(SERIALIZED_NAME_KARTEN_NUMMER)
  private String kartenNummer;

  public static final String SERIALIZED_NAME_KARTEN_TYP = "kartenTyp";
  @SerializedName(SERIALIZED_NAME_KARTEN_TYP)
  private CardType kartenTyp;

  public static final String SERIALIZED_NAME_ABLAUFDATUM = "ablaufdatum";
  /**
   * Gson needs a LocalDate type adapter to handle this field, such as the ISO-string adapters that
   * AuthSessionFactory registers.
   */
  @SerializedName(SERIALIZED_NAME_ABLAUFDATUM)
  private LocalDate ablaufdatum;

  public static final String SERIALIZED_NAME_PREIS = "preis";
  /**
   * BigDecimal keeps the price's decimal digits exactly. No method here sets preis, so only Gson
   * deserialisation fills it, and a card built in code has a null price.
   */
  @SerializedName(SERIALIZED_NAME_PREIS)
  private BigDecimal preis;

  public static final String SERIALIZED_NAME_KARTEN_IMAGE_URL = "kartenImageUrl";
  @SerializedName(SERIALIZED_NAME_KARTEN_IMAGE_URL)
  private String kartenImageUrl;

  /**
   * Fluent setters return this for chaining. They are the only way code here can set fields, since
   * the class has no plain setters.
   */
  public CreditCard id(String id) {
    this.id = id;
    return this;
  }

  public CreditCard blz(String blz) {
    this.blz = blz;
    return this;
  }

  public CreditCard kontoNummer(String kontoNummer) {
    this.kontoNummer = kontoNummer;
    return this;
  }

  public CreditCard kartenNummer(String kartenNummer) {
    this.kartenNummer = kartenNummer;
    return this;
  }

  public CreditCard kartenTyp(CardType kartenTyp) {
    this.kartenTyp = kartenTyp;
    return this;
  }

  public CreditCard ablaufdatum(LocalDate ablaufdatum) {
    this.ablaufdatum = ablaufdatum;
    return this;
  }

  public CreditCard kartenImageUrl(String kartenImageUrl) {
    this.kartenImageUrl = kartenImageUrl;
    return this;
  }

  public String getId() {
    return id;
  }

  public String getBlz() {
    return blz;
  }

  public String getKontoNummer() {
    return kontoNummer;
  }

  public String getKartenNummer() {
    return kartenNummer;
  }

  public CardType getKartenTyp() {
    return kartenTyp;
  }

  public LocalDate getAblaufdatum() {
    return ablaufdatum;
  }

  public BigDecimal getPreis() {
    return preis;
  }

  public String getKartenImageUrl() {
    return kartenImageUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check keeps subclasses from ever equalling an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreditCard other = (CreditCard) o;
    // BigDecimal.equals also compares scale, so two cards whose prices are 1.0 and 1.00 are not
    // equal.
    return Objects.equals(this.id, other.id) &&
        Objects.equals(this.blz, other.blz) &&
        Objects.equals(this.kontoNummer, other.kontoNummer) &&
        Objects.equals(this.kartenNummer, other.kartenNummer) &&
        Objects.equals(this.kartenTyp, other.kartenTyp) &&
        Objects.equals(this.ablaufdatum, other.ablaufdatum) &&
        Objects.equals(this.preis, other.preis) &&
        Objects.equals(this.kartenImageUrl, other.kartenImageUrl);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares. BigDecimal.hashCode also depends on scale,
    // which keeps it consistent with equals.
    return Objects.hash(id, blz, kontoNummer, kartenNummer, kartenTyp, ablaufdatum, preis, kartenImageUrl);
  }
}
