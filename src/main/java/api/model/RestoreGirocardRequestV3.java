/*
 * Carries an authMode string and a list of RestoreGirocardV3 entries, both bound by Gson to the
 * JSON keys in the annotations. The list starts as null and is created by the first
 * addCardListItem call, or replaced by reference through cardList or setCardList. equals, hashCode
 * and toString all use both fields.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * RestoreGirocardRequestV3
 */
public class RestoreGirocardRequestV3 {
  public static final String SERIALIZED_NAME_AUTH_MODE = "authMode";
  public static final String SERIALIZED_NAME_CARD_LIST = "cardList";
  @SerializedName("authMode")
  private String authMode;

  @SerializedName("cardList")
  private List<RestoreGirocardV3> cardList = null;

  /**
   * Creates the list on first use. Appending to a list passed in through cardList also changes the
   * caller's list, and the call fails if that list is unmodifiable.
   */
  public RestoreGirocardRequestV3 addCardListItem(RestoreGirocardV3 cardListItem) {
    if (this.cardList == null) {
      this.cardList = new ArrayList<RestoreGirocardV3>();
    }
    this.cardList.add(cardListItem);
    return this;
  }

  public RestoreGirocardRequestV3 authMode(String authMode) {
    this.authMode = authMode;
    return this;
  }

  public RestoreGirocardRequestV3 cardList(List<RestoreGirocardV3> cardList) {
    this.cardList = cardList;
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
    RestoreGirocardRequestV3 restoreGirocardRequestV3 = (RestoreGirocardRequestV3) o;
    // A null cardList and an empty one count as different, so an instance with no items does not
    // equal one given an empty list.
    return Objects.equals(this.cardList, restoreGirocardRequestV3.cardList)
        && Objects.equals(this.authMode, restoreGirocardRequestV3.authMode);
  }

  /**
   * Get authMode
   * 
   * @return authMode
   */
  public String getAuthMode() {
    return authMode;
  }

  /**
   * Get cardList
   * 
   * @return cardList
   */
  public List<RestoreGirocardV3> getCardList() {
    return cardList;
  }

  @Override
  public int hashCode() {
    return Objects.hash(cardList, authMode);
  }

  public void setAuthMode(String authMode) {
    this.authMode = authMode;
  }

  public void setCardList(List<RestoreGirocardV3> cardList) {
    this.cardList = cardList;
  }

  @Override
  public String toString() {
    // Prints cardList before authMode, the reverse of the field order, and shows nulls as null.
    String sb = "class RestoreGirocardRequestV3 {\n" + "    cardList: " + toIndentedString(cardList) + "\n"
        + "    authMode: " + toIndentedString(authMode) + "\n" + "}";
    return sb;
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
