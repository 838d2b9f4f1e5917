/*
 * Binds the radio item layout: a ConstraintLayout root, which also serves as container, with two
 * TextViews and a RadioButton. inflate builds it from LayoutIds2.radioItem under a required parent
 * and passes the root to bind. bind finds the title, subtitle and radio by id and throws a
 * NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the root itself, as bind assigns it, so container and getRoot() refer to one object.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RadioButton radio;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private RadioItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull ConstraintLayout container,
            @NonNull RadioButton radio) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.container = container;
        this.radio = radio;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload and its parent is non-null, so there is no parentless
     * variant.
     */
    @NonNull
    public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.radioItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioItemBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        missingId: {
            id = ViewIds.radioTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.radioSubtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // The root cast sits between the subtitle and radio lookups, so a root of another type
            // throws ClassCastException before the radio id is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ViewIds.radio;
            RadioButton radio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radio == null) {
                break missingId;
            }

            // container and the first argument are the same object.
            return new RadioItemBinding((ConstraintLayout) rootView, title, subtitle, container,
                    radio);
        }
        // Names the id assigned just before the break, the first of title, subtitle and radio
        // found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
