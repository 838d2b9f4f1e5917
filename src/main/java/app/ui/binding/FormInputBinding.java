/*
 * Inflates or binds a form layout made of two BiggerFocusAreaTextInputEditText inputs, their
 * TextInputLayouts, two labels, a help text and a submit button, and keeps each as a typed final
 * field. inflate passes the new view tree to bind. bind looks up eight child views by ID in order
 * and stops at the first missing one with an exception naming it. The root itself serves as
 * formLayout, so that field and getRoot return the same object. Six views are also stored under
 * alias fields that share references with the primary fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import de.evtavo.banking.customView.BiggerFocusAreaTextInputEditText;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class FormInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not looked up by ID: bind casts the root itself into this field.
     */
    @NonNull
    public final ConstraintLayout formLayout;

    @NonNull
    public final BiggerFocusAreaTextInputEditText firstInput;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextInputLayout firstInputLayout;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final BiggerFocusAreaTextInputEditText secondInput;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextInputLayout secondInputLayout;

    // Names that the screens read for views this binding holds under other names.
    public final MaterialButton buttonLogin;
    public final BiggerFocusAreaTextInputEditText edittextCreateMpEnter;
    public final BiggerFocusAreaTextInputEditText edittextCreateMpRepeat;
    public final TextInputLayout textInputLayoutCreateMpEnter;
    public final TextInputLayout textInputLayoutCreateMpRepeat;
    public final TextView pwRequirementMinimumNumber;

    /**
     * The constructor takes ten positional arguments, several of the same type. bind's final call
     * must list them in exactly this order, or views are swapped without a compile error.
     */
    private FormInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton submitButton, @NonNull ConstraintLayout formLayout,
            @NonNull BiggerFocusAreaTextInputEditText firstInput,
            @NonNull BiggerFocusAreaTextInputEditText secondInput, @NonNull TextView firstLabel,
            @NonNull TextView secondLabel, @NonNull TextInputLayout firstInputLayout,
            @NonNull TextInputLayout secondInputLayout, @NonNull TextView helpText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.formLayout = formLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.helpText = helpText;
        // Each alias is assigned the same reference as its primary field, for example
        // pwRequirementMinimumNumber and helpText. Changes made through either name affect the
        // same view.
        this.buttonLogin = submitButton;
        this.edittextCreateMpEnter = firstInput;
        this.edittextCreateMpRepeat = secondInput;
        this.textInputLayoutCreateMpEnter = firstInputLayout;
        this.textInputLayoutCreateMpRepeat = secondInputLayout;
        this.pwRequirementMinimumNumber = helpText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent. The root therefore gets no container layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but
        // attachToRoot stays false. With attachToRoot true, inflate would return the parent, and
        // bind would receive the wrong root.
        View root = inflater.inflate(LayoutIds2.formInput, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so a layout lacking any required view fails
        // right here.
        return bind(root);
    }

    @NonNull
    public static FormInputBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // On a failed lookup, id keeps the ID that was searched for, and the break jumps to the
        // code that reports it. A fully successful run returns from inside the block.
        missingId: {
            id = ViewIds.submitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The cast sits between lookups. A missing submitButton is reported first, but a root
            // that is not a ConstraintLayout then throws ClassCastException before the remaining
            // views are checked.
            ConstraintLayout formLayout = (ConstraintLayout) rootView;

            // findChildViewById searches under rootView, so the inputs, labels and layouts are
            // each found from the root rather than from their containers.
            id = ViewIds.firstInput;
            BiggerFocusAreaTextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = ViewIds.secondInput;
            BiggerFocusAreaTextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = ViewIds.firstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ViewIds.secondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = ViewIds.firstInputLayout;
            TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstInputLayout == null) {
                break missingId;
            }

            id = ViewIds.secondInputLayout;
            TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondInputLayout == null) {
                break missingId;
            }

            id = ViewIds.helpText;
            TextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }

            // The same root reference is passed twice, once as rootView and once as formLayout.
            return new FormInputBinding((ConstraintLayout) rootView, submitButton, formLayout,
                    firstInput, secondInput, firstLabel, secondLabel, firstInputLayout,
                    secondInputLayout, helpText);
        }
        // Builds the message from the resource name of the last assigned id, which is the first
        // view found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
