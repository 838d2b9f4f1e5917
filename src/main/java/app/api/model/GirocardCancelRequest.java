/*
 * Carries, as JSON through Gson, the four String values that identify a girocard token to cancel.
 * Each value sits under the key in its SERIALIZED_NAME constant. Code builds an instance with the
 * chained fluent methods or the setters. Instances compare by value over all four fields, and none
 * of the fields is checked, so any of them may be null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Cancels (kuendigt) a girocard token: card number, token id and the account it belongs to.
 */
public class GirocardCancelRequest {
  public static final String SERIALIZED_NAME_CHIPKARTENNUMMER = "chipkartennummer";
  public static final String SERIALIZED_NAME_TOKEN_ID = "tokenId";
  public static final String SERIALIZED_NAME_KONTO_INHABER_NAME = "kontoInhaberName";
  public static final String SERIALIZED_NAME_IBAN = "iban";
  @SerializedName(SERIALIZED_NAME_CHIPKARTENNUMMER)
  private String chipkartennummer;

  @SerializedName(SERIALIZED_NAME_TOKEN_ID)
  private String tokenId;

  @SerializedName(SERIALIZED_NAME_KONTO_INHABER_NAME)
  private String kontoInhaberName;

  @SerializedName(SERIALIZED_NAME_IBAN)
  private String iban;

  /**
   * Sets the field and returns this, so a request can be built in one chain, such as new
   * GirocardCancelRequest().tokenId(t).iban(i).
   */
  public GirocardCancelRequest chipkartennummer(String chipkartennummer) {
    this.chipkartennummer = chipkartennummer;
    return this;
  }

  public String getChipkartennummer() {
    return chipkartennummer;
  }

  public void setChipkartennummer(String chipkartennummer) {
    this.chipkartennummer = chipkartennummer;
  }

  public GirocardCancelRequest tokenId(String tokenId) {
    this.tokenId = tokenId;
    return this;
  }

  public String getTokenId() {
    return tokenId;
  }

  public void setTokenId(String tokenId) {
    this.tokenId = tokenId;
  }

  public GirocardCancelRequest kontoInhaberName(String kontoInhaberName) {
    this.kontoInhaberName = kontoInhaberName;
    return this;
  }

  public String getKontoInhaberName() {
    return kontoInhaberName;
  }

  public void setKontoInhaberName(String kontoInhaberName) {
    this.kontoInhaberName = kontoInhaberName;
  }

  public GirocardCancelRequest iban(String iban) {
    this.iban = iban;
    return this;
  }

  public String getIban() {
    return iban;
  }

  public void setIban(String iban) {
    this.iban = iban;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check means an instance of a subclass never equals an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GirocardCancelRequest girocardCancelRequest = (GirocardCancelRequest) o;
    // Objects.equals treats two nulls as equal, so two requests with the same unset fields are
    // equal.
    return Objects.equals(this.chipkartennummer, girocardCancelRequest.chipkartennummer)
        && Objects.equals(this.tokenId, girocardCancelRequest.tokenId)
        && Objects.equals(this.kontoInhaberName, girocardCancelRequest.kontoInhaberName)
        && Objects.equals(this.iban, girocardCancelRequest.iban);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, keeping hashCode consistent with equals.
    return Objects.hash(chipkartennummer, tokenId, kontoInhaberName, iban);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GirocardCancelRequest {\n");
    sb.append("    chipkartennummer: ").append(toIndentedString(chipkartennummer)).append("\n");
    sb.append("    tokenId: ").append(toIndentedString(tokenId)).append("\n");
    sb.append("    kontoInhaberName: ").append(toIndentedString(kontoInhaberName)).append("\n");
    sb.append("    iban: ").append(toIndentedString(iban)).append("\n");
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
    // Moves every line after the first four spaces to the right. A null value prints as "null".
    return o.toString().replace("\n", "\n    ");
  }
}
