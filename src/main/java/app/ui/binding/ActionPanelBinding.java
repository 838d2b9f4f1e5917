/*
 * Wraps an already inflated panel layout and exposes its child views as typed final fields. The
 * static bind looks up seven child views by ID in a fixed order, wraps the included row in its own
 * binding, and passes everything to the private constructor. The first missing view ends the
 * lookup with an exception that names its ID. The constructor also stores six of these views a
 * second time under alias fields, so each pair of names refers to one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances come only from bind, because the constructor is private and this class has no inflate
 * method.
 */
public final class ActionPanelBinding implements ViewBinding {
    /**
     * Holds the root passed to bind after it is cast to ConstraintLayout; only getRoot exposes it,
     * and it is a different object from contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final FloatingActionButton addButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A nested binding rather than a View, so the included row's own views are reached through
     * this object.
     */
    @NonNull
    public final IncludeRowBinding includeRow;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    // Names that the screens read for views this binding holds under other names.
    public final FloatingActionButton buttonEditCard;
    public final IncludeRowBinding cardImageLayoutWithDetails;
    public final ConstraintLayout cardNotReadyForPaymentLayout;
    public final TextView cardNotReadyForPaymentText;
    public final TextView cardNotReadyForPaymentTitle;
    public final LinearLayout editButtonLayout;

    private ActionPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton addButton, @NonNull IncludeRowBinding includeRow,
            @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull LinearLayout actionRow) {
        // Arguments are positional and several share a type, so swapping two TextView arguments
        // here or in bind's final call would compile but cross the views.
        this.rootView = rootView;
        this.addButton = addButton;
        this.includeRow = includeRow;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionRow = actionRow;
        // Each alias takes the same reference as its primary field, so both names always point at
        // one view. The aliases lack @NonNull but are set from non-null constructor arguments.
        this.buttonEditCard = addButton;
        this.cardImageLayoutWithDetails = includeRow;
        this.cardNotReadyForPaymentLayout = contentLayout;
        this.cardNotReadyForPaymentText = subtitleText;
        this.cardNotReadyForPaymentTitle = titleText;
        this.editButtonLayout = actionRow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout. The cast comes only after all seven lookups succeed, so
     * a missing view is reported before a wrong root type.
     */
    @NonNull
    public static ActionPanelBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // Each failed lookup leaves id holding the ID it searched for, so the code after this
        // block knows which view was missing. A successful run returns inside the block and never
        // reaches that code.
        missingId: {
            id = ViewIds.addButton;
            FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = ViewIds.includeRow;
            View includeRow = ViewBindings.findChildViewById(rootView, id);
            if (includeRow == null) {
                break missingId;
            }
            // The included view is found as a plain View and then passed to
            // IncludeRowBinding.bind. Only the resulting binding is kept, as includeRow and
            // cardImageLayoutWithDetails.
            IncludeRowBinding binding_includeRow = IncludeRowBinding.bind(includeRow);

            id = ViewIds.panelContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.panelIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.panelTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.panelSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.actionRow;
            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            return new ActionPanelBinding((ConstraintLayout) rootView, addButton, binding_includeRow,
                    contentLayout, iconImage, titleText, subtitleText, actionRow);
        }
        // getResourceName turns the numeric ID into its resource name, so the message names the
        // missing view rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
