/*
 * Exposes the bank check layout's views to callers as fields, so they are not looked up by id
 * again. Either inflate overload reads the layout and passes its root to bind. bind checks
 * container, edittextBlz, errorText and submitButton in that order. Only after all four are found
 * does it call the private constructor, which is the only way an instance is made. Each field is
 * set once there, and getRoot returns the same view that the lookups ran against.
 */
package databinding;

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

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the bank check screen: the bank code field, its error text and the submit button. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class ActivityBankCheckBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextInputEditText edittextBlz;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final MaterialButton submitButton;

    /**
     * Reached only from bind, after every lookup has returned a view, so none of these references
     * can be null.
     */
    private ActivityBankCheckBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout container,
            @NonNull TextInputEditText edittextBlz,
            @NonNull TextView errorText,
            @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.container = container;
        this.edittextBlz = edittextBlz;
        this.errorText = errorText;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBankCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBankCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the parent only supplies layout params
        // and the add below is explicit. Passing attachToParent true with a null parent fails at
        // addView with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_bank_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBankCheckBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id naming the view that was not
        // found. If container and submitButton are both absent, the message names container
        // because it is checked first.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.edittextBlz;
            TextInputEditText edittextBlz = ViewBindings.findChildViewById(rootView, id);
            if (edittextBlz == null) {
                break missingId;
            }

            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.submitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // If the root handed to bind is not a ConstraintLayout, this cast throws
            // ClassCastException even though all four views were found.
            return new ActivityBankCheckBinding((ConstraintLayout) rootView, container, edittextBlz, errorText, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
