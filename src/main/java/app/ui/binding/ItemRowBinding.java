/*
 * Binds an already inflated row layout to typed fields for its nine child views: text views, two
 * images and a plain divider View. bind looks each one up by ID in the order the constructor takes
 * them. It returns the binding only if all are present; otherwise it throws at the first missing
 * view with that view's resource name. There is no inflate method, so the caller supplies the view
 * tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ItemRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView dateText;

    /**
     * Typed as a plain View, so any view class carrying the divider ID satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView leadIcon;

    @NonNull
    public final TextView leadText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView trailIcon;

    @NonNull
    public final TextView trailText;

    @NonNull
    public final TextView titleText;

    /**
     * Six positional TextView arguments sit next to one another. Swapping any two in bind's final
     * call would compile and silently cross the views.
     */
    private ItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView leadText, @NonNull TextView trailText,
            @NonNull ImageView leadIcon, @NonNull ImageView trailIcon,
            @NonNull TextView amountText, @NonNull TextView dateText, @NonNull View divider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leadText = leadText;
        this.trailText = trailText;
        this.leadIcon = leadIcon;
        this.trailIcon = trailIcon;
        this.amountText = amountText;
        this.dateText = dateText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // id holds the pending lookup's ID. A break leaves it set for the error message below, and
        // success returns inside the block.
        missingId: {
            id = ViewIds.rowTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.rowSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.leadText;
            TextView leadText = ViewBindings.findChildViewById(rootView, id);
            if (leadText == null) {
                break missingId;
            }

            id = ViewIds.trailText;
            TextView trailText = ViewBindings.findChildViewById(rootView, id);
            if (trailText == null) {
                break missingId;
            }

            id = ViewIds.leadIcon;
            ImageView leadIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadIcon == null) {
                break missingId;
            }

            id = ViewIds.trailIcon;
            ImageView trailIcon = ViewBindings.findChildViewById(rootView, id);
            if (trailIcon == null) {
                break missingId;
            }

            id = ViewIds.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = ViewIds.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all nine views are found, so missing
            // views are reported before a wrong root type.
            return new ItemRowBinding((ConstraintLayout) rootView, titleText, subtitleText, leadText,
                    trailText, leadIcon, trailIcon, amountText, dateText, divider);
        }
        // The exception names the first missing view by resource name, taken from the last value
        // of id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
