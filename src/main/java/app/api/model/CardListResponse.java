/*
 * Carries a list of ChipCardSetup entries under the JSON key "karten". It offers chaining setters
 * that return this, plain getters and setters, field-based equality and a multi-line text dump.
 */
package app.api.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class CardListResponse {

    @SerializedName(SERIALIZED_NAME_KARTEN)
    private List<ChipCardSetup> karten = null;

    public CardListResponse addKartenItem(ChipCardSetup kartenItem) {
        if (this.karten == null) {
            this.karten = new ArrayList<>();
        }
        this.karten.add(kartenItem);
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
        CardListResponse ROEinrichtung = (CardListResponse) o;
        return Objects.equals(this.karten, ROEinrichtung.karten);
    }

    public List<ChipCardSetup> getKarten() {
        return karten;
    }

    @Override
    public int hashCode() {
        return Objects.hash(karten);
    }

    /**
     * Keeps the caller's list itself, not a copy, so a later addKartenItem appends to that same
     * list.
     */
    public CardListResponse karten(List<ChipCardSetup> karten) {
        this.karten = karten;
        return this;
    }

    public void setKarten(List<ChipCardSetup> karten) {
        this.karten = karten;
    }

    @Override
    public String toString() {
        return "class ROEinrichtung {\n" +
                "    karten: " + toIndentedString(karten) + "\n" +
                "}";
    }

    public static final String SERIALIZED_NAME_KARTEN = "karten";

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
