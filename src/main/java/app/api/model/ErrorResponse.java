/*
 * Collects ErrorMessage entries under the JSON key "meldungen", with chaining and plain setters,
 * list-based equality and an indented dump of every message.
 */
package app.api.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName(SERIALIZED_NAME_MELDUNGEN)
    private List<ErrorMessage> meldungen = null;

    public ErrorResponse addMeldungenItem(ErrorMessage meldungenItem) {
        if (this.meldungen == null) {
            this.meldungen = new ArrayList<>();
        }
        this.meldungen.add(meldungenItem);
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
        // Two responses are equal only if their lists hold equal ErrorMessage entries in the same
        // order, or both lists are null.
        ErrorResponse ROFehler = (ErrorResponse) o;
        return Objects.equals(this.meldungen, ROFehler.meldungen);
    }

    public List<ErrorMessage> getMeldungen() {
        return meldungen;
    }

    @Override
    public int hashCode() {
        return Objects.hash(meldungen);
    }

    public ErrorResponse meldungen(List<ErrorMessage> meldungen) {
        this.meldungen = meldungen;
        return this;
    }

    public void setMeldungen(List<ErrorMessage> meldungen) {
        this.meldungen = meldungen;
    }

    @Override
    public String toString() {
        return "class ROFehler {\n" +
                "    meldungen: " + toIndentedString(meldungen) + "\n" +
                "}";
    }

    public static final String SERIALIZED_NAME_MELDUNGEN = "meldungen";

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
