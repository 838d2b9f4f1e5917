/*
 * Describes one message with an id, a text and two Boolean flags, fehler and hinweis, each bound
 * by Gson to the JSON key in its SERIALIZED_NAME constant. Instances are filled through chaining
 * methods or plain setters and compared on all four fields.
 */
package app.api.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class ErrorMessage {

    @SerializedName(SERIALIZED_NAME_FEHLER)
    private Boolean fehler;

    @SerializedName(SERIALIZED_NAME_HINWEIS)
    private Boolean hinweis;

    @SerializedName(SERIALIZED_NAME_ID)
    private String id;

    @SerializedName(SERIALIZED_NAME_TEXT)
    private String text;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ErrorMessage ROFehlerMeldung = (ErrorMessage) o;
        // Objects.equals keeps the three flag states apart, so a message with fehler null is not
        // equal to one with fehler false.
        return Objects.equals(this.id, ROFehlerMeldung.id) &&
                Objects.equals(this.text, ROFehlerMeldung.text) &&
                Objects.equals(this.fehler, ROFehlerMeldung.fehler) &&
                Objects.equals(this.hinweis, ROFehlerMeldung.hinweis);
    }

    public ErrorMessage fehler(Boolean fehler) {
        this.fehler = fehler;
        return this;
    }

    public Boolean getFehler() {
        return fehler;
    }

    public Boolean getHinweis() {
        return hinweis;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        // Hashes id, text, fehler and hinweis, the same fields equals checks, so equal messages
        // always share a hash code.
        return Objects.hash(id, text, fehler, hinweis);
    }

    public ErrorMessage hinweis(Boolean hinweis) {
        this.hinweis = hinweis;
        return this;
    }

    public ErrorMessage id(String id) {
        this.id = id;
        return this;
    }

    public void setFehler(Boolean fehler) {
        this.fehler = fehler;
    }

    public void setHinweis(Boolean hinweis) {
        this.hinweis = hinweis;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ErrorMessage text(String text) {
        this.text = text;
        return this;
    }

    @Override
    public String toString() {
        return "class ROFehlerMeldung {\n" +
                "    id: " + toIndentedString(id) + "\n" +
                "    text: " + toIndentedString(text) + "\n" +
                "    fehler: " + toIndentedString(fehler) + "\n" +
                "    hinweis: " + toIndentedString(hinweis) + "\n" +
                "}";
    }

    public static final String SERIALIZED_NAME_FEHLER = "fehler";

    public static final String SERIALIZED_NAME_HINWEIS = "hinweis";

    public static final String SERIALIZED_NAME_ID = "id";

    public static final String SERIALIZED_NAME_TEXT = "text";

    /**
     * A null flag or text prints as the word null rather than being skipped, so the dump always
     * shows all four keys.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
