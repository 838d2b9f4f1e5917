/*
 * Wraps a list of FormDocument entries under the JSON key "formulare". OrderDetails nests it as
 * its dokumente field.
 */
package app.api.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FormDocumentList {

    @SerializedName(SERIALIZED_NAME_FORMULARE)
    private List<FormDocument> formulare = null;

    /**
     * Example: on a fresh instance, addFormulareItem(a).addFormulareItem(b) first creates an
     * ArrayList, then yields [a, b] in insertion order.
     */
    public FormDocumentList addFormulareItem(FormDocument formulareItem) {
        if (this.formulare == null) {
            this.formulare = new ArrayList<>();
        }
        this.formulare.add(formulareItem);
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
        FormDocumentList ROFormulare = (FormDocumentList) o;
        return Objects.equals(this.formulare, ROFormulare.formulare);
    }

    public FormDocumentList formulare(List<FormDocument> formulare) {
        this.formulare = formulare;
        return this;
    }

    public List<FormDocument> getFormulare() {
        return formulare;
    }

    @Override
    public int hashCode() {
        return Objects.hash(formulare);
    }

    public void setFormulare(List<FormDocument> formulare) {
        this.formulare = formulare;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, and toIndentedString indents every line of
        // that output after the first.
        return "class ROFormulare {\n" +
                "    formulare: " + toIndentedString(formulare) + "\n" +
                "}";
    }

    public static final String SERIALIZED_NAME_FORMULARE = "formulare";

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
