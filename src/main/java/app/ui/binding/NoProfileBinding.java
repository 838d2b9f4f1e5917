/*
 * Gives typed access to the five required views of R.layout.activity_no_profile: an inner layout,
 * a description text, a text input layout, its edit field and a submit button. inflate builds the
 * tree and passes its root to bind. bind looks the ids up in a fixed order below the root, and
 * returns the binding or throws naming the first one missing. Callers read the entered text
 * through edittextEmail and react to submitButton.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the screen that registers an e-mail profile: description, e-mail field and submit button. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class NoProfileBinding implements ViewBinding {
    /**
     * The root is a ConstraintLayout, while rootLayout is a LinearLayout found under it. Because
     * findChildViewById does not test the root itself, the two are never the same view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextInputLayout emailLayout;

    /**
     * Exposed separately from emailLayout; bind finds each by its own id and does not check how
     * they nest.
     */
    @NonNull
    public final TextInputEditText edittextEmail;

    @NonNull
    public final MaterialButton submitButton;

    private NoProfileBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout rootLayout,
            @NonNull TextView description,
            @NonNull TextInputLayout emailLayout,
            @NonNull TextInputEditText edittextEmail,
            @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.description = description;
        this.emailLayout = emailLayout;
        this.edittextEmail = edittextEmail;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout name differs from the class name, so edits to this screen's XML go to
        // activity_no_profile.
        View root = inflater.inflate(R.layout.activity_no_profile, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order of the checks decides the error. If rootLayout is present but emailLayout and
            // submitButton are both missing, the description lookup passes, the emailLayout lookup
            // breaks, and the message names emailLayout.
            id = R.id.rootLayout;
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.emailLayout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.edittextEmail;
            TextInputEditText edittextEmail = ViewBindings.findChildViewById(rootView, id);
            if (edittextEmail == null) {
                break missingId;
            }

            id = R.id.submitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; a root that is not a ConstraintLayout
            // makes the cast throw ClassCastException.
            return new NoProfileBinding((ConstraintLayout) rootView, rootLayout, description, emailLayout, edittextEmail, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
