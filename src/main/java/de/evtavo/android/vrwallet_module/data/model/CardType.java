/*
 * Lists the supported card types, each with a string ID, a name resource, an icon and a card
 * sketch drawable. Gson reads the JSON values "1" to "5" into the matching constants through
 * SerializedName.
 */
package de.evtavo.android.vrwallet_module.data.model;

import com.google.gson.annotations.SerializedName;

import app.resources3.DrawableIds2;
import app.resources3.ResourceIds;

public enum CardType {

    @SerializedName("1")
    GIROCARD("1", ResourceIds.card_name_girocard, DrawableIds2.ic_card_girocard, DrawableIds2.card_sketch_girocard),

    @SerializedName("2")
    MASTERCARD("2", ResourceIds.card_name_mastercard, DrawableIds2.ic_card_mastercard, DrawableIds2.card_sketch_mastercard),

    @SerializedName("3")
    VISA("3", ResourceIds.card_name_visa, DrawableIds2.ic_card_visa, DrawableIds2.card_sketch_visa),

    /**
     * CPACE uses the girocard name, icon and sketch.
     */
    @SerializedName("4")
    CPACE("4", ResourceIds.card_name_girocard, DrawableIds2.ic_card_girocard, DrawableIds2.card_sketch_girocard),

    @SerializedName("5")
    PHYS_GIROCARD("5", ResourceIds.card_name_phys_girocard, DrawableIds2.ic_card_girocard, DrawableIds2.card_sketch_girocard);

    /**
     * Must equal the SerializedName value so that getById and JSON parsing resolve the same
     * constant.
     */
    private final String id;
    private final int nameResourceId;
    private final int iconResourceId;
    private final int cardSketchResourceId;

    CardType(String id, int nameResourceId, int iconResourceId, int cardSketchResourceId) {

        this.id = id;
        this.nameResourceId = nameResourceId;
        this.iconResourceId = iconResourceId;
        this.cardSketchResourceId = cardSketchResourceId;
    }

    public static CardType getById(String id) {

        // Scans values() in order. An unmatched or null id returns null, e.g. "3" gives VISA and
        // "6" gives null, so callers must check the result.
        for (CardType value : CardType.values()) {

            if (value.id.equals(id)) {

                return value;
            }
        }

        return null;
    }

    public int getCardSketchResourceId() {

        return cardSketchResourceId;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public String getId() {
        return id;
    }

    public int getNameResourceId() {
        return nameResourceId;
    }

    public boolean isCreditCard() {

        // Only MASTERCARD and VISA count as credit cards.
        return this.name() == MASTERCARD.name() || this.name() == VISA.name();
    }
}
