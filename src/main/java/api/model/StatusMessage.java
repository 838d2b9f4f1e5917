/*
 * Carries a message text, a message ID and two Boolean flags, error and hint, as a mutable Gson
 * model whose fields map to JSON keys of the same names. Values go in through the chaining methods
 * or the void setters and come out through getters. equals, hashCode and toString each cover all
 * four fields.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class StatusMessage
{
    public static final String SERIALIZED_NAME_MESSAGE = "message";
    @SerializedName("message")
    private String message;
    public static final String SERIALIZED_NAME_MESSAGE_I_D = "messageID";
    @SerializedName("messageID")
    private String messageID;
    /**
     * Its key constant, SERIALIZED_NAME_ERROR, is declared at the end of the class, while the
     * annotation here uses the literal key.
     */
    @SerializedName("error")
    private Boolean error;
    public static final String SERIALIZED_NAME_HINT = "hint";
    @SerializedName("hint")
    private Boolean hint;

    /**
     * Null gives "null"; otherwise each newline gets four spaces appended so multi-line values
     * stay indented in toString output.
     */
    private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

    @Override
    public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never compares
    // equal.
    if (obj == null || (getClass() != obj.getClass())) {
      return false;
    }
      StatusMessage other = (StatusMessage)obj;
    return Objects.equals(this.message, other.message) &&
        Objects.equals(this.messageID, other.messageID) &&
        Objects.equals(this.error, other.error) &&
        Objects.equals(this.hint, other.hint);
  }

    public StatusMessage error(Boolean error) {
        this.error = error;
    return this;
}

    /**
     * error and hint are boxed and stay null when absent from the JSON, so check for null before
     * unboxing.
     */
    public Boolean getError() {
    return error;
  }

    public Boolean getHint() {
    return hint;
  }

    public String getMessage() {
    return message;
  }

    public String getMessageID() {
    return messageID;
  }

    @Override
    public int hashCode() {
    return Objects.hash(message, messageID, error, hint);
  }

    public StatusMessage hint(Boolean hint) {
        this.hint = hint;
    return this;
}
    public StatusMessage message(String message) {
        this.message = message;
    return this;
}
    public StatusMessage messageID(String messageID) {
        this.messageID = messageID;
    return this;
}
    public void setError(Boolean error) {
        this.error = error;
  }

    public void setHint(Boolean hint) {
        this.hint = hint;
  }

    public void setMessage(String message) {
        this.message = message;
  }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
  }

    /**
     * Output keeps the field order message, messageID, error, hint, one indented line each.
     */
    @Override
    public String toString() {
    StringBuilder sb = new StringBuilder();
        sb.append("class StatusMessage {\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    messageID: ").append(toIndentedString(messageID)).append("\n");
    sb.append("    error: ").append(toIndentedString(error)).append("\n");
    sb.append("    hint: ").append(toIndentedString(hint)).append("\n");
    sb.append("}");
    return sb.toString();
  }
    public static final String SERIALIZED_NAME_ERROR = "error";
}
