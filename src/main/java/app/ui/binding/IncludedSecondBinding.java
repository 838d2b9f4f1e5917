/*
 * Gives typed access to the two required views of R.layout.included_second: a text view and a
 * button. inflate builds the tree and passes its root to bind. bind looks up documentName and then
 * documentButton below the root, and returns the binding or throws a NullPointerException naming
 * the first id it lacks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the document part included in the scroll layout: a document name and the button that opens it. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class IncludedSecondBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only exposed here; this binding sets no text on it.
     */
    @NonNull
    public final TextView documentName;

    /**
     * No click handler is set here; callers attach one through this field.
     */
    @NonNull
    public final MaterialButton documentButton;

    private IncludedSecondBinding(@NonNull LinearLayout rootView,
            @NonNull TextView documentName,
            @NonNull MaterialButton documentButton) {
        this.rootView = rootView;
        this.documentName = documentName;
        this.documentButton = documentButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedSecondBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludedSecondBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is a separate step that needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.included_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludedSecondBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked before documentButton, so a layout missing both reports documentName.
            id = R.id.documentName;
            TextView documentName = ViewBindings.findChildViewById(rootView, id);
            if (documentName == null) {
                break missingId;
            }

            id = R.id.documentButton;
            MaterialButton documentButton = ViewBindings.findChildViewById(rootView, id);
            if (documentButton == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout.
            return new IncludedSecondBinding((LinearLayout) rootView, documentName, documentButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
