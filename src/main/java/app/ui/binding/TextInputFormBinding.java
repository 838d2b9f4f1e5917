/*
 * Binds a form layout under a ConstraintLayout root, which also serves as content. The form holds
 * two text inputs with their TextInputLayouts, a MaterialButton, and title and footer TextViews.
 * inflate builds the tree from LayoutIds2.textInputForm and passes the root to bind. bind resolves
 * the seven child ids in order and builds the binding only when every one is found. The first
 * missing id is reported by resource name in a NullPointerException, and four extra public fields
 * mirror existing views under other names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import de.evtavo.banking.customView.BiggerFocusAreaTextInputEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextInputFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root itself, as assigned in bind, not a separate child, so content and getRoot() return
     * one object.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final BiggerFocusAreaTextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextView footer;

    @NonNull
    public final BiggerFocusAreaTextInputEditText passwordInput;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextView title;

    // Names that the screens read for views this binding holds under other names.
    public final MaterialButton buttonLogin;
    /**
     * Same object as passwordInput. edittextVrnk mirrors emailInput, textInputLayoutPin mirrors
     * passwordLayout and buttonLogin mirrors submitButton, so writes through either name reach one
     * view.
     */
    public final BiggerFocusAreaTextInputEditText edittextPin;
    public final BiggerFocusAreaTextInputEditText edittextVrnk;
    public final TextInputLayout textInputLayoutPin;

    /**
     * Parameters follow the lookup order in bind. emailInput and passwordInput share a type, as do
     * the two TextInputLayouts, so swapping them compiles silently.
     */
    private TextInputFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton submitButton,
            @NonNull BiggerFocusAreaTextInputEditText emailInput,
            @NonNull BiggerFocusAreaTextInputEditText passwordInput,
            @NonNull ConstraintLayout content, @NonNull TextView title,
            @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout passwordLayout,
            @NonNull TextView footer) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.content = content;
        this.title = title;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.footer = footer;
        this.buttonLogin = submitButton;
        this.edittextPin = passwordInput;
        this.edittextVrnk = emailInput;
        this.textInputLayoutPin = passwordLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the form's root rather than the parent. Attachment follows
        // below and requires a non-null parent.
        View root = inflater.inflate(LayoutIds2.textInputForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextInputFormBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        missingId: {
            id = ViewIds.submitButton;
            MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.emailInput;
            // The cast requires the view under emailInput to be a
            // BiggerFocusAreaTextInputEditText, not just any EditText; otherwise
            // ClassCastException is thrown.
            BiggerFocusAreaTextInputEditText emailInput = (BiggerFocusAreaTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ViewIds.passwordInput;
            BiggerFocusAreaTextInputEditText passwordInput = (BiggerFocusAreaTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            // The root cast runs after the three input lookups and before the title lookup, so a
            // root of another type throws ClassCastException once those three are found.
            ConstraintLayout rootView0 = (ConstraintLayout) rootView;

            id = ViewIds.formTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.emailLayout;
            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ViewIds.passwordLayout;
            TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = ViewIds.formFooter;
            TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // rootView0 fills both the root and content parameters.
            return new TextInputFormBinding(rootView0, submitButton, emailInput, passwordInput,
                    rootView0, title, emailLayout, passwordLayout, footer);
        }
        // id holds the value set just before the break. For example, a missing formFooter is
        // reported only once the six earlier views were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
