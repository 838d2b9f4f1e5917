/*
 * Binds a view tree that the caller has already inflated, since only bind is offered. The header
 * child is wrapped in its own ContentBinding, and a ConstraintLayout, a TextView, a LinearLayout
 * and an AppCompatTextView are looked up by id. Each view is also exposed through a second public
 * field that holds the same object, so reading either name gives the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView caption;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ContentBinding header;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView label;

    // Names that the screens read for views this binding holds under other names.
    public final ContentBinding cardImageLayout;
    /**
     * Set in the constructor to content, never to a separate view. cardImageLayout, creditNumber,
     * giroCardTextLayout and giroData likewise mirror header, label, container and caption.
     */
    public final ConstraintLayout creditCardTextLayout;
    public final TextView creditNumber;
    public final LinearLayout giroCardTextLayout;
    public final AppCompatTextView giroData;

    /**
     * All five views arrive from bind already found and non-null, so both the primary fields and
     * the mirrored names are non-null even where they are not annotated.
     */
    private IncludeRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ContentBinding header, @NonNull ConstraintLayout content,
            @NonNull TextView label, @NonNull LinearLayout container,
            @NonNull AppCompatTextView caption) {
        this.rootView = rootView;
        this.header = header;
        this.content = content;
        this.label = label;
        this.container = container;
        this.caption = caption;
        this.cardImageLayout = header;
        this.creditCardTextLayout = content;
        this.creditNumber = label;
        this.giroCardTextLayout = container;
        this.giroData = caption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeRowBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        missingId: {
            id = ViewIds.rowHeader;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The nested binding is built as soon as the header view is found, before content,
            // label, container and caption are checked. Anything ContentBinding.bind does with the
            // header therefore happens first.
            ContentBinding binding_header = ContentBinding.bind(header);

            id = ViewIds.rowContent;
            ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.rowLabel;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.rowContainer;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.rowCaption;
            AppCompatTextView caption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The root cast runs last and needs a ConstraintLayout root, throwing
            // ClassCastException otherwise.
            return new IncludeRowBinding((ConstraintLayout) rootView, binding_header, content,
                    label, container, caption);
        }
        // Reports the id set just before the break, that is, the first of the five views found
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
