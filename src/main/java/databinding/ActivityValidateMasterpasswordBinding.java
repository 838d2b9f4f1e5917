/*
 * Exposes the password screen's six views as fields. inflate reads the layout and passes the root
 * to bind. bind checks, in order, the container, the title, the text input layout, the edit text
 * and the two buttons. It builds the object through the private constructor only when all six were
 * found. The instance keeps these references for the life of the view tree it was bound to. The
 * root view is not looked up: it is the view handed to bind, cast to LinearLayout.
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
import com.google.android.material.textfield.TextInputLayout;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the app password screen: title, password field and the password and biometrics buttons. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class ActivityValidateMasterpasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout containerValidateMp;

    @NonNull
    public final TextView textviewValidateMpTitle;

    @NonNull
    public final TextInputLayout textInputLayoutValidateMp;

    @NonNull
    public final TextInputEditText edittextValidateMp;

    @NonNull
    public final MaterialButton buttonValidateMp;

    @NonNull
    public final MaterialButton buttonValidateBiometrics;

    /**
     * Only bind calls this, once all six lookups have returned views, so every field is non-null
     * from the start and never reassigned.
     */
    private ActivityValidateMasterpasswordBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout containerValidateMp,
            @NonNull TextView textviewValidateMpTitle,
            @NonNull TextInputLayout textInputLayoutValidateMp,
            @NonNull TextInputEditText edittextValidateMp,
            @NonNull MaterialButton buttonValidateMp,
            @NonNull MaterialButton buttonValidateBiometrics) {
        this.rootView = rootView;
        this.containerValidateMp = containerValidateMp;
        this.textviewValidateMpTitle = textviewValidateMpTitle;
        this.textInputLayoutValidateMp = textInputLayoutValidateMp;
        this.edittextValidateMp = edittextValidateMp;
        this.buttonValidateMp = buttonValidateMp;
        this.buttonValidateBiometrics = buttonValidateBiometrics;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityValidateMasterpasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent, leaving the root detached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityValidateMasterpasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false on purpose: the parent only provides layout params, and the add
        // below is what attaches. With attachToParent true, a null parent makes addView throw a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_validate_masterpassword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityValidateMasterpasswordBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first records its id, so when a lookup fails and breaks out, id still holds
        // that view's id for the message below. If both the title and the biometrics button are
        // absent, the title is reported because it is checked earlier.
        missingId: {
            id = R.id.containerValidateMp;
            ConstraintLayout containerValidateMp = ViewBindings.findChildViewById(rootView, id);
            if (containerValidateMp == null) {
                break missingId;
            }

            id = R.id.textviewValidateMpTitle;
            TextView textviewValidateMpTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewValidateMpTitle == null) {
                break missingId;
            }

            id = R.id.textInputLayoutValidateMp;
            // The text input layout and the edit text are separate lookups, so each must carry its
            // own id in the layout.
            TextInputLayout textInputLayoutValidateMp = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutValidateMp == null) {
                break missingId;
            }

            id = R.id.edittextValidateMp;
            TextInputEditText edittextValidateMp = ViewBindings.findChildViewById(rootView, id);
            if (edittextValidateMp == null) {
                break missingId;
            }

            id = R.id.buttonValidateMp;
            MaterialButton buttonValidateMp = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidateMp == null) {
                break missingId;
            }

            id = R.id.buttonValidateBiometrics;
            MaterialButton buttonValidateBiometrics = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidateBiometrics == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a LinearLayout,
            // even when every child view was found.
            return new ActivityValidateMasterpasswordBinding((LinearLayout) rootView, containerValidateMp, textviewValidateMpTitle, textInputLayoutValidateMp, edittextValidateMp, buttonValidateMp, buttonValidateBiometrics);
        }
        // Turns the numeric id into its full resource name, so the exception text names the view
        // instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
