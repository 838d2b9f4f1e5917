package app.resources3;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class DrawableIds2 {
    private DrawableIds2() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int card_sketch_girocard = R.drawable.card_sketch_girocard;
    public static final int card_sketch_mastercard = R.drawable.card_sketch_mastercard;
    public static final int card_sketch_visa = R.drawable.card_sketch_visa;
    public static final int cardPlaceholder = R.drawable.card_placeholder;
    public static final int ic_card_girocard = R.drawable.ic_card_girocard;
    public static final int ic_card_mastercard = R.drawable.ic_card_mastercard;
    public static final int ic_card_visa = R.drawable.ic_card_visa;
    public static final int ic_clear = R.drawable.ic_clear;
    public static final int ic_error = R.drawable.ic_error;
    public static final int ic_error_alternative = R.drawable.ic_error_alternative;
    public static final int ic_search = R.drawable.ic_search;
    public static final int requirementFulfilled = R.drawable.requirement_fulfilled;
    public static final int requirementSatisfied = R.drawable.requirement_satisfied;
    public static final int requirementUnfulfilled = R.drawable.requirement_unfulfilled;
    public static final int requirementUnsatisfied = R.drawable.requirement_unsatisfied;
}
