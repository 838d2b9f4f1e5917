/*
 * Inflates or binds a layout with two buttons, a text input with its TextInputLayout, two labels
 * and an image, and keeps each as a typed final field. inflate delivers the new root to bind,
 * which looks up the seven views by ID in order. bind returns a binding only when all seven are
 * found; otherwise it throws with the resource name of the first missing one. The input view is
 * also stored under the alias createProfileEmailText, which shares its reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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
public final class LoginFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final TextView passwordLabel;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final BiggerFocusAreaTextInputEditText usernameInput;

    @NonNull
    public final TextView usernameLabel;

    @NonNull
    public final TextInputLayout usernameLayout;

    // Names that the screens read for views this binding holds under other names.
    public final BiggerFocusAreaTextInputEditText createProfileEmailText;

    /**
     * The arguments are positional. Both buttons and both TextViews share types, so swapping them
     * in bind's final call would compile but misassign the views.
     */
    private LoginFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
            @NonNull TextView usernameLabel, @NonNull TextInputLayout usernameLayout,
            @NonNull BiggerFocusAreaTextInputEditText usernameInput, @NonNull TextView passwordLabel,
            @NonNull AppCompatImageView logoImage) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.usernameLabel = usernameLabel;
        this.usernameLayout = usernameLayout;
        this.usernameInput = usernameInput;
        this.passwordLabel = passwordLabel;
        this.logoImage = logoImage;
        // The alias takes the same reference as usernameInput, so both names always refer to one
        // view.
        this.createProfileEmailText = usernameInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params come from a container and the root stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root itself, which is what bind
        // needs. Attaching is left to the addView below.
        View root = inflater.inflate(LayoutIds2.loginForm, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginFormBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // id records the ID of each pending lookup. A break keeps it for the error message, and a
        // full run returns inside the block.
        missingId: {
            id = ViewIds.primaryButton;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.usernameLabel;
            TextView usernameLabel = ViewBindings.findChildViewById(rootView, id);
            if (usernameLabel == null) {
                break missingId;
            }

            id = ViewIds.usernameLayout;
            TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
            if (usernameLayout == null) {
                break missingId;
            }

            // The input is searched for under the root, not inside usernameLayout, so it is found
            // wherever it sits below the root.
            id = ViewIds.usernameInput;
            BiggerFocusAreaTextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
            if (usernameInput == null) {
                break missingId;
            }

            id = ViewIds.passwordLabel;
            TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
            if (passwordLabel == null) {
                break missingId;
            }

            id = ViewIds.logoImage;
            AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every view is found, so missing
            // views are reported first.
            return new LoginFormBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
                    usernameLabel, usernameLayout, usernameInput, passwordLabel, logoImage);
        }
        // Builds the error from the resource name of the first missing view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
