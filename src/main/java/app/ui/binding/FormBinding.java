/*
 * Binds a form layout with a ConstraintLayout root holding a submit button, three
 * TextInputLayouts, three edit texts and three text views. inflate builds the view from
 * LayoutIds2.form and hands it to bind. bind finds the ten children by id in order and throws
 * naming the first one absent. The constructor then sets a second group of fields to the same
 * objects, so two names reach each shared view.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import de.evtavo.banking.customView.BiggerFocusAreaTextInputEditText;

public final class FormBinding implements ViewBinding {

  /**
   * Same object as formContainer; getRoot returns it.
   */
  private final ConstraintLayout rootLayout;

  public final MaterialButton submitButton;
  public final TextInputLayout emailLayout;
  public final TextInputLayout passwordLayout;
  /**
   * The edit texts are found by their own ids rather than taken from the enclosing
   * TextInputLayout, so each must exist under its id.
   */
  public final BiggerFocusAreaTextInputEditText emailInput;
  public final BiggerFocusAreaTextInputEditText passwordInput;
  public final TextInputLayout confirmLayout;
  public final BiggerFocusAreaTextInputEditText confirmInput;
  public final TextView titleText;
  public final TextView messageText;
  public final TextView helperText;
  /**
   * Not a child lookup: bind sets it to the root view.
   */
  public final ConstraintLayout formContainer;

  // Names that the screens read for views this binding holds under other names.
  public final MaterialButton changeAppPasswordButton;
  public final TextInputLayout changeAppPasswordOldPw;
  public final BiggerFocusAreaTextInputEditText changeAppPasswordOldPwText;
  public final TextInputLayout changeAppPasswordNewPw;
  public final BiggerFocusAreaTextInputEditText changeAppPasswordNewPwText;
  public final TextInputLayout changeAppPasswordNewPwRepeat;
  public final BiggerFocusAreaTextInputEditText changeAppPasswordNewPwRepeatText;
  public final TextView changeAppPasswordPwRequirementMinimumNumber;

  private FormBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton submitButton,
      @NonNull TextInputLayout emailLayout,
      @NonNull TextInputLayout passwordLayout,
      @NonNull BiggerFocusAreaTextInputEditText emailInput,
      @NonNull BiggerFocusAreaTextInputEditText passwordInput,
      @NonNull TextInputLayout confirmLayout,
      @NonNull BiggerFocusAreaTextInputEditText confirmInput,
      @NonNull TextView titleText,
      @NonNull TextView messageText,
      @NonNull TextView helperText,
      @NonNull ConstraintLayout formContainer
  ) {
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.confirmLayout = confirmLayout;
    this.confirmInput = confirmInput;
    this.titleText = titleText;
    this.messageText = messageText;
    this.helperText = helperText;
    this.formContainer = formContainer;
    // Aliases pair names with views by position. The old password reads the email layout and
    // input, the new password reads the password pair, the repeat reads the confirm pair, and the
    // requirement text reads the helper text. Writing through either name changes the same view;
    // for example, an error set on changeAppPasswordOldPw appears on emailLayout.
    this.changeAppPasswordButton = submitButton;
    this.changeAppPasswordOldPw = emailLayout;
    this.changeAppPasswordOldPwText = emailInput;
    this.changeAppPasswordNewPw = passwordLayout;
    this.changeAppPasswordNewPwText = passwordInput;
    this.changeAppPasswordNewPwRepeat = confirmLayout;
    this.changeAppPasswordNewPwRepeatText = confirmInput;
    this.changeAppPasswordPwRequirementMinimumNumber = helperText;
  }

  @NonNull
  public static FormBinding bind(@NonNull View view) {
    int id;
    // id tracks the lookup in progress so the throw names the first missing view. If emailInput is
    // absent, submitButton, emailLayout and passwordLayout were already found, and the confirm
    // views and text views are never searched.
    missingId: {
      id = app.resources3.ViewIds.submitButton;
      final MaterialButton submitButton = ViewBindings.findChildViewById(view, id);
      if (submitButton == null) {
        break missingId;
      }
      id = app.resources3.ViewIds.emailLayout;
      final TextInputLayout emailLayout = ViewBindings.findChildViewById(view, id);
      if (emailLayout == null) {
        break missingId;
      }
      id = app.resources3.ViewIds.passwordLayout;
      final TextInputLayout passwordLayout = ViewBindings.findChildViewById(view, id);
      if (passwordLayout == null) {
        break missingId;
      }
      id = app.resources3.ViewIds.emailInput;
      final BiggerFocusAreaTextInputEditText emailInput = ViewBindings.findChildViewById(view, id);
      if (emailInput == null) {
        break missingId;
      }
      id = app.resources3.ViewIds.passwordInput;
      final BiggerFocusAreaTextInputEditText passwordInput = ViewBindings.findChildViewById(view, id);
      if (passwordInput == null) {
        break missingId;
      }
      id = app.resources3.ViewIds.confirmLayout;
      final TextInputLayout confirmLayout = ViewBindings.findChildViewById(view, id);
      if (confirmLayout == null) {
        break missingId;
      }
      id = app.resources3.ViewIds.confirmInput;
      final BiggerFocusAreaTextInputEditText confirmInput = ViewBindings.findChildViewById(view, id);
      if (confirmInput == null) {
        break missingId;
      }
      id = app.resources3.ViewIds.formTitleText;
      final TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }
      id = app.resources3.ViewIds.formMessageText;
      final TextView messageText = ViewBindings.findChildViewById(view, id);
      if (messageText == null) {
        break missingId;
      }
      id = app.resources3.ViewIds.formHelperText;
      final TextView helperText = ViewBindings.findChildViewById(view, id);
      if (helperText == null) {
        break missingId;
      }

      // The root doubles as formContainer without a lookup. A root that is not a ConstraintLayout
      // throws ClassCastException here, before the constructor runs.
      final ConstraintLayout formContainer = (ConstraintLayout) view;
      return new FormBinding(
          (ConstraintLayout) view,
          submitButton,
          emailLayout,
          passwordLayout,
          emailInput,
          passwordInput,
          confirmLayout,
          confirmInput,
          titleText,
          messageText,
          helperText,
          formContainer
      );
    }
    // Reached only after a break, with id still set to the missing view.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  @NonNull
  @SuppressWarnings("null")
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    int layoutId;
    layoutId = app.resources3.LayoutIds2.form;
    // The view is inflated detached. Only when attachToParent is true is it added with addView,
    // which then needs a non-null parent.
    View view = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @SuppressWarnings("null")
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
