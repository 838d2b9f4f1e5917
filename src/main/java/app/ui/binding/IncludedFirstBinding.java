/*
 * Gives typed access to the two required views of R.layout.included_first: a check box and a
 * LinearLayout container. inflate builds the tree and passes its root to bind. bind finds checkBox
 * and then consentContainer below the root, and returns the binding or throws naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the consent part included in the scroll layout: the consent check box and the container it reveals. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class IncludedFirstBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    /**
     * A LinearLayout separate from checkBox; nothing in this binding ties its visibility or
     * contents to the check box state.
     */
    @NonNull
    public final LinearLayout consentContainer;

    private IncludedFirstBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox checkBox,
            @NonNull LinearLayout consentContainer) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.consentContainer = consentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedFirstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludedFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null or addView throws. Otherwise the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.included_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludedFirstBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The break below leaves id on R.id.checkBox, so a missing check box is reported
            // before consentContainer is ever looked up.
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.consentContainer;
            LinearLayout consentContainer = ViewBindings.findChildViewById(rootView, id);
            if (consentContainer == null) {
                break missingId;
            }

            // Both views exist; the cast throws ClassCastException if the root is not a
            // LinearLayout.
            return new IncludedFirstBinding((LinearLayout) rootView, checkBox, consentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
