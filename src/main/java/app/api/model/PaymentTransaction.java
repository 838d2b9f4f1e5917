/*
 * Holds one payment transaction as mapped to and from JSON by Gson, with each field bound to its
 * SerializedName key. Values can be set either with plain setters or with fluent methods that
 * return this, so calls can be chained after construction. equals and hashCode use the same nine
 * fields, which keeps equal objects in the same hash bucket. toString prints the fields one per
 * line.
 */
package app.api.model;

import java.math.BigDecimal;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class PaymentTransaction {
  @SerializedName("akzeptanzstelle") private String akzeptanzstelle;
  /**
   * BigDecimal keeps the amount's scale, which matters for equals below.
   */
  @SerializedName("betrag") private BigDecimal betrag;
  @SerializedName("datum") private String datum;
  @SerializedName("standort") private String standort;
  @SerializedName("status") private String status;
  @SerializedName("terminalId") private String terminalId;
  @SerializedName("trxNummer") private String trxNummer;
  @SerializedName("typ") private String typ;
  @SerializedName("waehrung") private String waehrung;
  /**
   * These public constants hold the same JSON keys as the SerializedName values on the fields
   * above.
   */
  public static final String SERIALIZED_NAME_AKZEPTANZSTELLE = "akzeptanzstelle";
  public static final String SERIALIZED_NAME_BETRAG = "betrag";
  public static final String SERIALIZED_NAME_DATUM = "datum";
  public static final String SERIALIZED_NAME_STANDORT = "standort";
  public static final String SERIALIZED_NAME_STATUS = "status";
  public static final String SERIALIZED_NAME_TERMINAL_ID = "terminalId";
  public static final String SERIALIZED_NAME_TRX_NUMMER = "trxNummer";
  public static final String SERIALIZED_NAME_TYP = "typ";
  public static final String SERIALIZED_NAME_WAEHRUNG = "waehrung";


  /**
   * Null becomes the text null, and every newline in the value is followed by four spaces; for
   * example, a value whose text is "x\ny" comes out as "x\n    y", so later lines stay indented
   * under their field.
   */
  private String toIndentedString(Object o) {
    if(o == null) {
      return "null";
    } else {
      return o.toString().replace("\n", "\n    ");
    }
  }

  public String getAkzeptanzstelle() {
    return akzeptanzstelle;
  }

  public BigDecimal getBetrag() {
    return betrag;
  }

  public String getDatum() {
    return datum;
  }

  public String getStandort() {
    return standort;
  }

  public String getStatus() {
    return status;
  }

  public String getTerminalId() {
    return terminalId;
  }

  public String getTrxNummer() {
    return trxNummer;
  }

  public String getTyp() {
    return typ;
  }

  public String getWaehrung() {
    return waehrung;
  }

  public void setAkzeptanzstelle(String akzeptanzstelle) {
    this.akzeptanzstelle = akzeptanzstelle;
  }

  /**
   * Fluent form of the setter: it sets the field and returns this, so new
   * PaymentTransaction().betrag(x).waehrung(y) builds an object in one expression.
   */
  public PaymentTransaction akzeptanzstelle(String akzeptanzstelle) {
    this.akzeptanzstelle = akzeptanzstelle;
    return this;
  }

  public void setBetrag(BigDecimal betrag) {
    this.betrag = betrag;
  }

  public PaymentTransaction betrag(BigDecimal betrag) {
    this.betrag = betrag;
    return this;
  }

  public void setDatum(String datum) {
    this.datum = datum;
  }

  public PaymentTransaction datum(String datum) {
    this.datum = datum;
    return this;
  }

  public void setStandort(String standort) {
    this.standort = standort;
  }

  public PaymentTransaction standort(String standort) {
    this.standort = standort;
    return this;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public PaymentTransaction status(String status) {
    this.status = status;
    return this;
  }

  public void setTerminalId(String terminalId) {
    this.terminalId = terminalId;
  }

  public PaymentTransaction terminalId(String terminalId) {
    this.terminalId = terminalId;
    return this;
  }

  public void setTrxNummer(String trxNummer) {
    this.trxNummer = trxNummer;
  }

  public PaymentTransaction trxNummer(String trxNummer) {
    this.trxNummer = trxNummer;
    return this;
  }

  public void setTyp(String typ) {
    this.typ = typ;
  }

  public PaymentTransaction typ(String typ) {
    this.typ = typ;
    return this;
  }

  public void setWaehrung(String waehrung) {
    this.waehrung = waehrung;
  }

  public PaymentTransaction waehrung(String waehrung) {
    this.waehrung = waehrung;
    return this;
  }


  @Override
  public boolean equals(Object o) {
    if(this == o) {
      return true;
    } else if(o != null && this.getClass() == o.getClass()) {
      PaymentTransaction rOZahlungTransaktion = (PaymentTransaction)o;
      // Objects.equals treats two nulls as equal. For betrag it uses BigDecimal.equals, which also
      // compares scale, so amounts of 1.0 and 1.00 are not equal.
      return Objects.equals(this.datum, rOZahlungTransaktion.datum) && Objects.equals(this.betrag, rOZahlungTransaktion.betrag) && Objects.equals(this.akzeptanzstelle, rOZahlungTransaktion.akzeptanzstelle) && Objects.equals(this.standort, rOZahlungTransaktion.standort) && Objects.equals(this.waehrung, rOZahlungTransaktion.waehrung) && Objects.equals(this.typ, rOZahlungTransaktion.typ) && Objects.equals(this.trxNummer, rOZahlungTransaktion.trxNummer) && Objects.equals(this.terminalId, rOZahlungTransaktion.terminalId) && Objects.equals(this.status, rOZahlungTransaktion.status);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so equal objects always share a hash code;
    // the order of fields here affects only the hash value.
    return Objects.hash(new Object[]{this.datum, this.betrag, this.akzeptanzstelle, this.standort, this.waehrung, this.typ, this.trxNummer, this.terminalId, this.status});
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The header label is fixed text and is not taken from the class name.
    sb.append("class ROZahlungTransaktion {\n");
    // Each field goes through toIndentedString, so nulls print as null and multi-line values stay
    // indented under their label.
    sb.append("    datum: ").append(this.toIndentedString(this.datum)).append("\n");
    sb.append("    betrag: ").append(this.toIndentedString(this.betrag)).append("\n");
    sb.append("    akzeptanzstelle: ").append(this.toIndentedString(this.akzeptanzstelle)).append("\n");
    sb.append("    standort: ").append(this.toIndentedString(this.standort)).append("\n");
    sb.append("    waehrung: ").append(this.toIndentedString(this.waehrung)).append("\n");
    sb.append("    typ: ").append(this.toIndentedString(this.typ)).append("\n");
    sb.append("    trxNummer: ").append(this.toIndentedString(this.trxNummer)).append("\n");
    sb.append("    terminalId: ").append(this.toIndentedString(this.terminalId)).append("\n");
    sb.append("    status: ").append(this.toIndentedString(this.status)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
