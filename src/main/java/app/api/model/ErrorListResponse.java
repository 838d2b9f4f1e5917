/*
 * Wraps a list of StatusMessage entries under the JSON key "statusMessageListe" and serves as the
 * nested error list in DeviceSetupResponse. The list is created lazily on the first
 * addStatusMessageListeItem call. Equality is the list's own ordered, element-by-element equality.
 */
package app.api.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import api.model.StatusMessage;

import com.google.gson.annotations.SerializedName;

public class ErrorListResponse {

    @SerializedName(SERIALIZED_NAME_STATUS_MESSAGE_LISTE)
    private List<StatusMessage> statusMessageListe = null;

    /**
     * Creates an ArrayList only while the field is still null. After setStatusMessageListe, adding
     * appends to the list the caller passed in, and a fixed-size or unmodifiable list there makes
     * add throw.
     */
    public ErrorListResponse addStatusMessageListeItem(StatusMessage statusMessageListeItem) {
        if (this.statusMessageListe == null) {
            this.statusMessageListe = new ArrayList<>();
        }
        this.statusMessageListe.add(statusMessageListeItem);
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
        ErrorListResponse ROFehlerListe = (ErrorListResponse) o;
        return Objects.equals(this.statusMessageListe, ROFehlerListe.statusMessageListe);
    }

    public List<StatusMessage> getStatusMessageListe() {
        return statusMessageListe;
    }

    @Override
    public int hashCode() {
        // Objects.hash with a single null element gives 31 * 1 + 0 = 31, so every instance without
        // a list hashes to 31.
        return Objects.hash(statusMessageListe);
    }

    public void setStatusMessageListe(List<StatusMessage> statusMessageListe) {
        this.statusMessageListe = statusMessageListe;
    }

    public ErrorListResponse statusMessageListe(List<StatusMessage> statusMessageListe) {
        this.statusMessageListe = statusMessageListe;
        return this;
    }

    @Override
    public String toString() {
        return "class ROFehlerListe {\n" +
                "    statusMessageListe: " + toIndentedString(statusMessageListe) + "\n" +
                "}";
    }

    public static final String SERIALIZED_NAME_STATUS_MESSAGE_LISTE = "statusMessageListe";

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
