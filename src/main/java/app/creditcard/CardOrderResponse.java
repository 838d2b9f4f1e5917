/*
 * Carries the result of a card order: the card identifier and the card number, each bound by Gson
 * to the JSON key in its SERIALIZED_NAME constant. Values arrive through Gson, through the void
 * setters or through the fluent methods that return this for chaining. Both fields start null, and
 * equals, hashCode and toString all use both.
 */
package app.creditcard;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class CardOrderResponse {
  public static final String SERIALIZED_NAME_KARTEN_ID = "kartenId";
  @SerializedName(SERIALIZED_NAME_KARTEN_ID)
  private String kartenId;

  public static final String SERIALIZED_NAME_KREDITKARTEN_NUMMER = "kreditkartenNummer";
  @SerializedName(SERIALIZED_NAME_KREDITKARTEN_NUMMER)
  private String kreditkartenNummer;

  /**
   * No-argument constructor through which Gson can create the object before filling its fields
   * from JSON.
   */
  public CardOrderResponse() { 
  }

  public CardOrderResponse kartenId(String kartenId) {
    
    this.kartenId = kartenId;
    return this;
  }

   /**
   * Credit card identifier
   * @return kartenId
  **/
  public String getKartenId() {
    return kartenId;
  }


  public void setKartenId(String kartenId) {
    this.kartenId = kartenId;
  }


  public CardOrderResponse kreditkartenNummer(String kreditkartenNummer) {
    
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


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CardOrderResponse cardOrderResponse = (CardOrderResponse) o;
    // Null-safe comparison of both fields, so two responses whose fields are both null are equal.
    return Objects.equals(this.kartenId, cardOrderResponse.kartenId) &&
        Objects.equals(this.kreditkartenNummer, cardOrderResponse.kreditkartenNummer);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields as equals, keeping the two consistent.
    return Objects.hash(kartenId, kreditkartenNummer);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ROKreditkarteBestellungResponse {\n");
    sb.append("    kartenId: ").append(toIndentedString(kartenId)).append("\n");
    sb.append("    kreditkartenNummer: ").append(toIndentedString(kreditkartenNummer)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Null becomes the text null, and each newline in a value gets four spaces after it so
   * continuation lines sit indented under their key.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
