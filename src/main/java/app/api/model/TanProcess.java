/*
 * Carries, as JSON through Gson, the id of a TAN process and its status, both as plain Strings.
 * The status is not an enum, so whatever text arrives is kept as is. equals compares that text
 * exactly, including case.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A TAN procedure started by the girocard service: the id to confirm it with and its status.
 */
public class TanProcess {
  public static final String SERIALIZED_NAME_TAN_PROZESS_ID = "tanProzessId";
  public static final String SERIALIZED_NAME_TAN_PROZESS_STATUS = "tanProzessStatus";
  @SerializedName(SERIALIZED_NAME_TAN_PROZESS_ID)
  private String tanProzessId;

  /**
   * A plain String, so any status text from the JSON is stored unchanged and nothing here checks
   * it.
   */
  @SerializedName(SERIALIZED_NAME_TAN_PROZESS_STATUS)
  private String tanProzessStatus;

  public TanProcess tanProzessId(String tanProzessId) {
    this.tanProzessId = tanProzessId;
    return this;
  }

  public String getTanProzessId() {
    return tanProzessId;
  }

  public void setTanProzessId(String tanProzessId) {
    this.tanProzessId = tanProzessId;
  }

  /**
   * Sets the status and returns this, so it can be chained after tanProzessId(...).
   */
  public TanProcess tanProzessStatus(String tanProzessStatus) {
    this.tanProzessStatus = tanProzessStatus;
    return this;
  }

  public String getTanProzessStatus() {
    return tanProzessStatus;
  }

  public void setTanProzessStatus(String tanProzessStatus) {
    this.tanProzessStatus = tanProzessStatus;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check keeps subclasses from ever equalling an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TanProcess tanProcess = (TanProcess) o;
    // Objects.equals treats two nulls as equal and otherwise compares the strings exactly.
    return Objects.equals(this.tanProzessId, tanProcess.tanProzessId)
        && Objects.equals(this.tanProzessStatus, tanProcess.tanProzessStatus);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares.
    return Objects.hash(tanProzessId, tanProzessStatus);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TanProcess {\n");
    sb.append("    tanProzessId: ").append(toIndentedString(tanProzessId)).append("\n");
    sb.append("    tanProzessStatus: ").append(toIndentedString(tanProzessStatus)).append("\n");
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
    // Moves each line after the first four spaces to the right. A null value prints as "null".
    return o.toString().replace("\n", "\n    ");
  }
}
