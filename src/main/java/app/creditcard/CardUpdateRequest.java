/*
 * Wraps a list of CreditCard objects sent under the JSON key kreditkarten, so several cards can be
 * updated in one request. The list starts null and stays null until addKreditkartenItem creates an
 * ArrayList on first use or a whole list is assigned, and Gson leaves null fields out by default.
 */
package app.creditcard;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Credit cards to update
 */
public class CardUpdateRequest {
  public static final String SERIALIZED_NAME_KREDITKARTEN = "kreditkarten";
  @SerializedName(SERIALIZED_NAME_KREDITKARTEN)
  private List<CreditCard> kreditkarten = null;

  /**
   * Creates the list lazily, so getKreditkarten returns null rather than an empty list until an
   * item is added or a list is set.
   */
  public CardUpdateRequest addKreditkartenItem(CreditCard kreditkartenItem) {
    if (this.kreditkarten == null) {
      this.kreditkarten = new ArrayList<>();
    }
    this.kreditkarten.add(kreditkartenItem);
    return this;
  }

   /**
   * List of credit cards
   * @return kreditkarten
  **/
  public List<CreditCard> getKreditkarten() {
    return kreditkarten;
  }


  /**
   * Stores the caller's list itself rather than a copy, so later changes to that list show in this
   * request and a later addKreditkartenItem appends to it.
   */
  public void setKreditkarten(List<CreditCard> kreditkarten) {
    this.kreditkarten = kreditkarten;
  }


  public CardUpdateRequest kreditkarten(List<CreditCard> kreditkarten) {
    
    this.kreditkarten = kreditkarten;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CardUpdateRequest cardUpdateRequest = (CardUpdateRequest) o;
    // List equality compares the cards one by one in order, so the same cards in a different order
    // make two requests unequal.
    return Objects.equals(this.kreditkarten, cardUpdateRequest.kreditkarten);
  }

  @Override
  public int hashCode() {
    return Objects.hash(kreditkarten);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ROKreditkartenAktualisieren {\n");
    sb.append("    kreditkarten: ").append(toIndentedString(kreditkarten)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
