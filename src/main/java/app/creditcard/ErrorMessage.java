/*
 * Carries one message from the credit card service as JSON through Gson: an id, a text and two
 * flags. The flags are boxed Booleans, so a key missing from the JSON leaves null, which is
 * different from false. Code builds an instance with the fluent methods or the setters. equals,
 * hashCode and toString cover all four fields.
 */
package app.creditcard;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A message of the credit card service: its id and text, flagged as error (fehler) or hint (hinweis).
 */
public class ErrorMessage {
  public static final String SERIALIZED_NAME_FEHLER = "fehler";
  public static final String SERIALIZED_NAME_HINWEIS = "hinweis";
  public static final String SERIALIZED_NAME_ID = "id";
  public static final String SERIALIZED_NAME_TEXT = "text";
  /**
   * Unboxing this when it is null, for example in an if test, throws NullPointerException. Nothing
   * here stops both flags from being true, or both from being null.
   */
  @SerializedName(SERIALIZED_NAME_FEHLER)
  private Boolean fehler;

  @SerializedName(SERIALIZED_NAME_HINWEIS)
  private Boolean hinweis;

  @SerializedName(SERIALIZED_NAME_ID)
  private String id;

  @SerializedName(SERIALIZED_NAME_TEXT)
  private String text;

  /**
   * Sets the flag and returns this, so it can be chained with id(...) and text(...).
   */
  public ErrorMessage fehler(Boolean fehler) {
    this.fehler = fehler;
    return this;
  }

  public Boolean getFehler() {
    return fehler;
  }

  public void setFehler(Boolean fehler) {
    this.fehler = fehler;
  }

  public ErrorMessage hinweis(Boolean hinweis) {
    this.hinweis = hinweis;
    return this;
  }

  public Boolean getHinweis() {
    return hinweis;
  }

  public void setHinweis(Boolean hinweis) {
    this.hinweis = hinweis;
  }

  public ErrorMessage id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public ErrorMessage text(String text) {
    this.text = text;
    return this;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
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
    ErrorMessage errorMessage = (ErrorMessage) o;
    // Objects.equals treats a null flag as different from false, so a message without fehler
    // differs from one with fehler set to false.
    return Objects.equals(this.fehler, errorMessage.fehler)
        && Objects.equals(this.hinweis, errorMessage.hinweis)
        && Objects.equals(this.id, errorMessage.id)
        && Objects.equals(this.text, errorMessage.text);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares. A null flag adds 0, which differs from the
    // hash of false.
    return Objects.hash(fehler, hinweis, id, text);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ErrorMessage {\n");
    sb.append("    fehler: ").append(toIndentedString(fehler)).append("\n");
    sb.append("    hinweis: ").append(toIndentedString(hinweis)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    text: ").append(toIndentedString(text)).append("\n");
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
