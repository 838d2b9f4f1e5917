/*
 * Binds a card layout with two MaterialButtons, an AppCompatImageView and three TextViews under a
 * ConstraintLayout root that doubles as container. inflate builds the tree from
 * LayoutIds2.twoButtonCard and passes the root to bind. bind resolves the six child ids in order
 * and constructs the binding only when all are found. The first absent id is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoButtonCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView caption;

    /**
     * Holds the root itself, assigned in bind, so container and getRoot() are the same object.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Typed as AppCompatImageView, so the layout's view under cardIcon must be that class or a
     * subclass for the cast in bind to pass.
     */
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Parameter order differs from field order. title, subtitle and caption are all TextViews and
     * the two buttons share a type, so a swapped argument compiles silently.
     */
    private TwoButtonCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
            @NonNull AppCompatImageView icon, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull TextView caption,
            @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.container = container;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoButtonCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the card root rather than the parent. Attaching follows and
        // needs a non-null parent.
        View root = inflater.inflate(LayoutIds2.twoButtonCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoButtonCardBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        missingId: {
            // Lookups go buttons, icon, then texts, and the first missing view in this order is
            // the one reported.
            id = ViewIds.primaryButton;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.cardIcon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.cardTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.cardSubtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.cardCaption;
            TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The root is cast only after all six lookups, so a wrong root type surfaces as
            // ClassCastException rather than the missing-id message.
            ConstraintLayout rootView0 = (ConstraintLayout) rootView;

            return new TwoButtonCardBinding(rootView0, primaryButton, secondaryButton, icon, title,
                    subtitle, caption, rootView0);
        }
        // Names the id assigned just before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
