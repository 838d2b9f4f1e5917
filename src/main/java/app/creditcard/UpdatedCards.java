/*
 * Holds the list of per-card results returned after an update, under the JSON key
 * aktualisierteKarten. The list is null until Gson reads it, a list is assigned, or
 * addAktualisierteKartenItem creates an ArrayList on the first add. equals, hashCode and toString
 * all work through this single list.
 */
package app.creditcard;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Updated credit cards.
 */
public class UpdatedCards {
  public static final String SERIALIZED_NAME_AKTUALISIERTE_KARTEN = "aktualisierteKarten";
  @SerializedName(SERIALIZED_NAME_AKTUALISIERTE_KARTEN)
  private List<UpdatedCard> aktualisierteKarten = null;

  public UpdatedCards() { 
  }

  /**
   * Appends to a list created only on the first call, so after two adds the list holds both cards
   * in the order of the calls.
   */
  public UpdatedCards addAktualisierteKartenItem(UpdatedCard aktualisierteKartenItem) {
    if (this.aktualisierteKarten == null) {
      this.aktualisierteKarten = new ArrayList<>();
    }
    this.aktualisierteKarten.add(aktualisierteKartenItem);
    return this;
  }

   /**
   * List of the updated credit cards
   * @return aktualisierteKarten
  **/
  public List<UpdatedCard> getAktualisierteKarten() {
    return aktualisierteKarten;
  }


  /**
   * Keeps the given list reference itself, so the caller's later edits to that list are seen here.
   */
  public void setAktualisierteKarten(List<UpdatedCard> aktualisierteKarten) {
    this.aktualisierteKarten = aktualisierteKarten;
  }


  public UpdatedCards aktualisierteKarten(List<UpdatedCard> aktualisierteKarten) {
    
    this.aktualisierteKarten = aktualisierteKarten;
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
    UpdatedCards updatedCards = (UpdatedCards) o;
    // List equality compares the elements in order through UpdatedCard.equals, so the same cards
    // in a different order are unequal.
    return Objects.equals(this.aktualisierteKarten, updatedCards.aktualisierteKarten);
  }

  @Override
  public int hashCode() {
    // The hash is taken from the list and so depends on each element's hash and on the elements'
    // order.
    return Objects.hash(aktualisierteKarten);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ROKreditkartenAktualisiert {\n");
    sb.append("    aktualisierteKarten: ").append(toIndentedString(aktualisierteKarten)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // The list's text contains each UpdatedCard's multi-line text, so every newline inside it
    // gains four spaces and the fields of each card indent one level deeper than
    // aktualisierteKarten.
    return o.toString().replace("\n", "\n    ");
  }
}
