/*
 * Pairs an account with a product as a mutable two-field object that Gson maps to the JSON keys
 * konto and produkt. Both fields start null and are set through chainable methods returning this
 * or through void setters. equals, hashCode and toString delegate to the AccountInternal and
 * Product values.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Das Produkt zur Girocard
 */
public class GiroCardProduct {
  public static final String SERIALIZED_NAME_KONTO = "konto";
  @SerializedName(SERIALIZED_NAME_KONTO)
  private AccountInternal konto;

  public static final String SERIALIZED_NAME_PRODUKT = "produkt";
  @SerializedName(SERIALIZED_NAME_PRODUKT)
  private Product produkt;

  /**
   * Leaves both fields null until set; Gson can create the instance through this constructor.
   */
  public GiroCardProduct() {
  }

  public GiroCardProduct konto(AccountInternal konto) {
    this.konto = konto;
    return this;
  }

  /**
   * Das Konto, für das das Girocard-Produkt gilt
   * @return konto
   */
  public AccountInternal getKonto() {
    return konto;
  }

  public void setKonto(AccountInternal konto) {
    this.konto = konto;
  }

  public GiroCardProduct produkt(Product produkt) {
    this.produkt = produkt;
    return this;
  }

  /**
   * Das Produkt
   * @return produkt
   */
  public Product getProdukt() {
    return produkt;
  }

  public void setProdukt(Product produkt) {
    this.produkt = produkt;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GiroCardProduct rO = (GiroCardProduct) o;
    // Null on both sides compares equal through Objects.equals, and a subclass instance never
    // matches because getClass has to be the same.
    return Objects.equals(this.konto, rO.konto) &&
        Objects.equals(this.produkt, rO.produkt);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields that equals compares, so equal objects always hash alike.
    return Objects.hash(konto, produkt);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ROGirocardProdukt {\n");
    // A multi-line toString from konto or produkt gets four extra spaces after each newline from
    // toIndentedString, so it nests under its label.
    sb.append("    konto: ").append(toIndentedString(konto)).append("\n");
    sb.append("    produkt: ").append(toIndentedString(produkt)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
