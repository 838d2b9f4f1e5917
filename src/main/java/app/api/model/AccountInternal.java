/*
 * Holds one account as four nullable strings (its label, account number, IBAN and holder), which
 * Gson binds to the keys in the public constants. Instances are built with the fluent methods or
 * the setters, or filled by Gson directly. equals, hashCode and toString each use all four fields.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Das Konto, für das ein Girocard-Produkt gilt: Bezeichnung, Kontonummer, IBAN und Kontoinhaber.
 */
public class AccountInternal {
  public static final String SERIALIZED_NAME_BEZEICHNUNG = "bezeichnung";
  /**
   * The keys kontoNummer and kontoInhaber are camel case, so the JSON must use that exact spelling
   * or the field stays null.
   */
  public static final String SERIALIZED_NAME_KONTO_NUMMER = "kontoNummer";
  public static final String SERIALIZED_NAME_IBAN = "iban";
  public static final String SERIALIZED_NAME_KONTO_INHABER = "kontoInhaber";
  @SerializedName(SERIALIZED_NAME_BEZEICHNUNG)
  private String bezeichnung;

  @SerializedName(SERIALIZED_NAME_KONTO_NUMMER)
  private String kontoNummer;

  /**
   * The IBAN is stored as received; no format or checksum check happens here.
   */
  @SerializedName(SERIALIZED_NAME_IBAN)
  private String iban;

  @SerializedName(SERIALIZED_NAME_KONTO_INHABER)
  private String kontoInhaber;

  public AccountInternal bezeichnung(String bezeichnung) {
    this.bezeichnung = bezeichnung;
    return this;
  }

  public String getBezeichnung() {
    return bezeichnung;
  }

  public void setBezeichnung(String bezeichnung) {
    this.bezeichnung = bezeichnung;
  }

  /**
   * Like every fluent method here it returns this, so new AccountInternal().kontoNummer(n).iban(i)
   * sets two fields in one expression.
   */
  public AccountInternal kontoNummer(String kontoNummer) {
    this.kontoNummer = kontoNummer;
    return this;
  }

  public String getKontoNummer() {
    return kontoNummer;
  }

  public void setKontoNummer(String kontoNummer) {
    this.kontoNummer = kontoNummer;
  }

  public AccountInternal iban(String iban) {
    this.iban = iban;
    return this;
  }

  public String getIban() {
    return iban;
  }

  public void setIban(String iban) {
    this.iban = iban;
  }

  public AccountInternal kontoInhaber(String kontoInhaber) {
    this.kontoInhaber = kontoInhaber;
    return this;
  }

  public String getKontoInhaber() {
    return kontoInhaber;
  }

  public void setKontoInhaber(String kontoInhaber) {
    this.kontoInhaber = kontoInhaber;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AccountInternal accountInternal = (AccountInternal) o;
    // Two accounts are equal only when all four strings match, so the same account number with a
    // different label counts as a different account.
    return Objects.equals(this.bezeichnung, accountInternal.bezeichnung)
        && Objects.equals(this.kontoNummer, accountInternal.kontoNummer)
        && Objects.equals(this.iban, accountInternal.iban)
        && Objects.equals(this.kontoInhaber, accountInternal.kontoInhaber);
  }

  @Override
  public int hashCode() {
    return Objects.hash(bezeichnung, kontoNummer, iban, kontoInhaber);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountInternal {\n");
    sb.append("    bezeichnung: ").append(toIndentedString(bezeichnung)).append("\n");
    sb.append("    kontoNummer: ").append(toIndentedString(kontoNummer)).append("\n");
    sb.append("    iban: ").append(toIndentedString(iban)).append("\n");
    sb.append("    kontoInhaber: ").append(toIndentedString(kontoInhaber)).append("\n");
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
    // A value containing a newline, such as a multi-line holder name, has its later lines indented
    // four spaces under the label.
    return o.toString().replace("\n", "\n    ");
  }
}
