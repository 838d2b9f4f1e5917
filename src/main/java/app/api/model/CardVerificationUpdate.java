/*
 * Carries, as JSON through Gson, a girocard token (tokenId and chipkartennummer) together with the
 * VerificationMethod to use for it. Gson reads and writes each field under the key in its
 * SERIALIZED_NAME constant. Code builds an instance with the chained fluent methods or the
 * setters. equals, hashCode and toString all cover the same three fields.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Changes how payments with one girocard token are verified (verifikation).
 */
public class CardVerificationUpdate {
  public static final String SERIALIZED_NAME_TOKEN_ID = "tokenId";
  public static final String SERIALIZED_NAME_CHIPKARTENNUMMER = "chipkartennummer";
  public static final String SERIALIZED_NAME_VERIFIKATION = "verifikation";
  @SerializedName(SERIALIZED_NAME_TOKEN_ID)
  private String tokenId;

  @SerializedName(SERIALIZED_NAME_CHIPKARTENNUMMER)
  private String chipkartennummer;

  @SerializedName(SERIALIZED_NAME_VERIFIKATION)
  private VerificationMethod verifikation;

  /**
   * Sets the field and returns this so calls can chain, as in new
   * CardVerificationUpdate().tokenId(t).verifikation(v). The plain setters change the same fields
   * but return nothing.
   */
  public CardVerificationUpdate tokenId(String tokenId) {
    this.tokenId = tokenId;
    return this;
  }

  public String getTokenId() {
    return tokenId;
  }

  public void setTokenId(String tokenId) {
    this.tokenId = tokenId;
  }

  public CardVerificationUpdate chipkartennummer(String chipkartennummer) {
    this.chipkartennummer = chipkartennummer;
    return this;
  }

  public String getChipkartennummer() {
    return chipkartennummer;
  }

  public void setChipkartennummer(String chipkartennummer) {
    this.chipkartennummer = chipkartennummer;
  }

  public CardVerificationUpdate verifikation(VerificationMethod verifikation) {
    this.verifikation = verifikation;
    return this;
  }

  public VerificationMethod getVerifikation() {
    return verifikation;
  }

  public void setVerifikation(VerificationMethod verifikation) {
    this.verifikation = verifikation;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares classes with getClass instead of instanceof, so an instance of a subclass is never
    // equal to an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CardVerificationUpdate cardVerificationUpdate = (CardVerificationUpdate) o;
    // Objects.equals counts two nulls as equal, and it compares verifikation with
    // VerificationMethod's own equals.
    return Objects.equals(this.tokenId, cardVerificationUpdate.tokenId)
        && Objects.equals(this.chipkartennummer, cardVerificationUpdate.chipkartennummer)
        && Objects.equals(this.verifikation, cardVerificationUpdate.verifikation);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal objects give equal hashes.
    return Objects.hash(tokenId, chipkartennummer, verifikation);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CardVerificationUpdate {\n");
    sb.append("    tokenId: ").append(toIndentedString(tokenId)).append("\n");
    sb.append("    chipkartennummer: ").append(toIndentedString(chipkartennummer)).append("\n");
    sb.append("    verifikation: ").append(toIndentedString(verifikation)).append("\n");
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
    // Indents each line after the first, so a nested two-line value prints its second line four
    // spaces further in, under its key. A null value prints as "null".
    return o.toString().replace("\n", "\n    ");
  }
}
