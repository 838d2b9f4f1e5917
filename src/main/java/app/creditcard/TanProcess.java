/*
 * Represents a TAN procedure by its identifier and a status string, each mapped by Gson to the
 * JSON key in its SERIALIZED_NAME constant. The status is free text, and no method limits the
 * values it may take. Fields are set through Gson, the void setters or the fluent methods that
 * return this, while equals, hashCode and toString all use both fields.
 */
package app.creditcard;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * An object representing a TAN procedure
 */
public class TanProcess {
  public static final String SERIALIZED_NAME_TAN_PROZESS_ID = "tanProzessId";
  @SerializedName(SERIALIZED_NAME_TAN_PROZESS_ID)
  private String tanProzessId;

  public static final String SERIALIZED_NAME_TAN_PROZESS_STATUS = "tanProzessStatus";
  @SerializedName(SERIALIZED_NAME_TAN_PROZESS_STATUS)
  private String tanProzessStatus;

  /**
   * Gson can create instances through this constructor, and both fields stay null until they are
   * set.
   */
  public TanProcess() { 
  }


   /**
   * Identifier of the TAN process
   * @return tanProzessId
  **/
  public String getTanProzessId() {
    return tanProzessId;
  }


  public void setTanProzessId(String tanProzessId) {
    this.tanProzessId = tanProzessId;
  }


  /**
   * Fluent twin of setTanProzessId, which assigns and returns this so it can be chained with
   * tanProzessStatus(...).
   */
  public TanProcess tanProzessId(String tanProzessId) {
    this.tanProzessId = tanProzessId;
    return this;
  }

   /**
   * Status of the TAN Process. 
   * @return tanProzessStatus
  **/
  public String getTanProzessStatus() {
    return tanProzessStatus;
  }


  public void setTanProzessStatus(String tanProzessStatus) {
    this.tanProzessStatus = tanProzessStatus;
  }


  public TanProcess tanProzessStatus(String tanProzessStatus) {
    this.tanProzessStatus = tanProzessStatus;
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
    TanProcess tanProcess = (TanProcess) o;
    // Two processes are equal only when both the identifier and the status match, so the same
    // identifier with a different status compares unequal.
    return Objects.equals(this.tanProzessId, tanProcess.tanProzessId) &&
        Objects.equals(this.tanProzessStatus, tanProcess.tanProzessStatus);
  }

  @Override
  public int hashCode() {
    return Objects.hash(tanProzessId, tanProzessStatus);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ROTanProzess {\n");
    sb.append("    tanProzessId: ").append(toIndentedString(tanProzessId)).append("\n");
    sb.append("    tanProzessStatus: ").append(toIndentedString(tanProzessStatus)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Writes null as the text null and shifts every line after a newline four spaces to the right.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
