/*
 * Wraps the list of status messages that Gson reads from the listMeldungen key. The fluent method
 * and the setter store the given list reference and the getter returns that same reference, so
 * changes made to the returned list change this object. equals, hashCode and toString all go
 * through that list.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * ErrorResponse: the status messages (listMeldungen) that come with a failed or partly failed request.
 */
public class ErrorResponse {
  public static final String SERIALIZED_NAME_LIST_MELDUNGEN = "listMeldungen";
  /**
   * The field is null when the key is absent and empty when the JSON holds an empty array, so
   * readers of getListMeldungen() need to handle both.
   */
  @SerializedName(SERIALIZED_NAME_LIST_MELDUNGEN)
  private List<StatusMessage> listMeldungen;

  public ErrorResponse listMeldungen(List<StatusMessage> listMeldungen) {
    this.listMeldungen = listMeldungen;
    return this;
  }

  public List<StatusMessage> getListMeldungen() {
    return listMeldungen;
  }

  public void setListMeldungen(List<StatusMessage> listMeldungen) {
    this.listMeldungen = listMeldungen;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ErrorResponse errorResponse = (ErrorResponse) o;
    return Objects.equals(this.listMeldungen, errorResponse.listMeldungen);
  }

  @Override
  public int hashCode() {
    // Delegates to the list's own hashCode. With a null list, Objects.hash yields 31.
    return Objects.hash(listMeldungen);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ErrorResponse {\n");
    sb.append("    listMeldungen: ").append(toIndentedString(listMeldungen)).append("\n");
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
