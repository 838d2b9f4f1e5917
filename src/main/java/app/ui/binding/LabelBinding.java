/*
 * Binds a RelativeLayout root that holds a single label text view. The root is cast first and
 * serves as both container and its alias layoutExpressPayment. bind then looks up the label and
 * throws with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class LabelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final RelativeLayout container;

    // Names that the screens read for views this binding holds under other names.
    public final RelativeLayout layoutExpressPayment;

    private LabelBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.container = container;
        this.label = label;
        this.layoutExpressPayment = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException instead of the missing-view error.
            RelativeLayout container = (RelativeLayout) rootView;
            id = ViewIds.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // rootView, container and layoutExpressPayment all end up pointing at the same view.
            return new LabelBinding((RelativeLayout) rootView, container, label);
        }
        // Only the label can be missing here, so the message always names the label's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
