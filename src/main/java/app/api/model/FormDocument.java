/*
 * Pairs a document URL with a name under the JSON keys "dokumentUrl" and "name". It is the element
 * type held by FormDocumentList.
 */
package app.api.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FormDocument {

    @SerializedName(SERIALIZED_NAME_DOKUMENT_URL)
    private String dokumentUrl;

    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    public FormDocument dokumentUrl(String dokumentUrl) {
        this.dokumentUrl = dokumentUrl;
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
        FormDocument ROFormular = (FormDocument) o;
        // Both fields take part, so documents with the same URL but different names are not equal.
        return Objects.equals(this.dokumentUrl, ROFormular.dokumentUrl) &&
                Objects.equals(this.name, ROFormular.name);
    }

    public String getDokumentUrl() {
        return dokumentUrl;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so a FormDocument can serve as a HashSet element or
        // HashMap key as long as neither field changes after insertion. A setter call afterwards
        // changes the hash and strands the entry.
        return Objects.hash(dokumentUrl, name);
    }

    public FormDocument name(String name) {
        this.name = name;
        return this;
    }

    public void setDokumentUrl(String dokumentUrl) {
        this.dokumentUrl = dokumentUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "class ROFormular {\n" +
                "    dokumentUrl: " + toIndentedString(dokumentUrl) + "\n" +
                "    name: " + toIndentedString(name) + "\n" +
                "}";
    }

    public static final String SERIALIZED_NAME_DOKUMENT_URL = "dokumentUrl";

    public static final String SERIALIZED_NAME_NAME = "name";

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
