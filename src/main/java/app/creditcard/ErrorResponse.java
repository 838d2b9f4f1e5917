package app.creditcard;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Error answer of the credit card service: its list of messages (meldungen), null when none were sent.
 */
public class ErrorResponse {
  public static final String SERIALIZED_NAME_MELDUNGEN = "meldungen";
  @SerializedName(SERIALIZED_NAME_MELDUNGEN)
  private List<ErrorMessage> meldungen;

  public ErrorResponse meldungen(List<ErrorMessage> meldungen) {
    this.meldungen = meldungen;
    return this;
  }

  public List<ErrorMessage> getMeldungen() {
    return meldungen;
  }

  public void setMeldungen(List<ErrorMessage> meldungen) {
    this.meldungen = meldungen;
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
    return Objects.equals(this.meldungen, errorResponse.meldungen);
  }

  @Override
  public int hashCode() {
    return Objects.hash(meldungen);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ErrorResponse {\n");
    sb.append("    meldungen: ").append(toIndentedString(meldungen)).append("\n");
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
