/*
 * Binds the guideline button layout: a ConstraintLayout root holding a MaterialButton, an
 * ImageView, two TextViews and a Guideline. inflate builds it from LayoutIds2.guidelineButton and
 * passes the root to bind. bind resolves the five children by their guideline-prefixed ids in
 * order and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidelineButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView icon;

    /**
     * The Guideline is required just like the visible views, so a layout without it fails in bind
     * even when the other four are present.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * guideline comes last among the parameters but ahead of subtitle and title among the fields.
     * bind passes arguments in parameter order.
     */
    private GuidelineButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton actionButton, @NonNull ImageView icon,
            @NonNull TextView subtitle, @NonNull TextView title, @NonNull Guideline guideline) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
        this.guideline = guideline;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuidelineButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuidelineButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the new root, not the parent, is returned. attachToParent
        // true needs a non-null parent for addView.
        View root = inflater.inflate(LayoutIds2.guidelineButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuidelineButtonBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        missingId: {
            // These ids differ from the ones ActionItemBinding looks up, so the two bindings
            // cannot bind the same view tree interchangeably.
            id = ViewIds.guidelineActionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.guidelineIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.guidelineSubtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.guidelineTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The Guideline is checked last, so a missing guideline is reported only when the four
            // other views exist.
            id = ViewIds.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            return new GuidelineButtonBinding((ConstraintLayout) rootView, actionButton, icon,
                    subtitle, title, guideline);
        }
        // Names the id assigned just before the break, which is the first view found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
