/*
 * Exposes the four required views of the input_form layout under a ConstraintLayout root: a label,
 * an edit text, its text input layout and a hint. Both inflate overloads end in bind, which
 * resolves the IDs in declaration order and throws naming the first one it cannot find. Three of
 * the four views are also reachable under a second set of names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView input_form_label;

  @NonNull
  public final TextInputEditText input_form_et;

  @NonNull
  public final TextInputLayout input_form_layout;

  @NonNull
  public final TextView input_form_hint;

  // Names that the screens read for views this binding holds under other names.
  public final TextView shortCodeMessage;
  public final TextInputEditText shortCodeTextInput;
  public final TextInputLayout shortCodeTextInputLayout;

  private InputFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView input_form_label,
      @NonNull TextInputEditText input_form_et, @NonNull TextInputLayout input_form_layout,
      @NonNull TextView input_form_hint) {
    this.rootView = rootView;
    this.input_form_label = input_form_label;
    this.input_form_et = input_form_et;
    this.input_form_layout = input_form_layout;
    this.input_form_hint = input_form_hint;
    // The aliases do not follow declaration order: shortCodeMessage points at the hint view, not
    // the label, and the label has no alias.
    this.shortCodeMessage = input_form_hint;
    this.shortCodeTextInput = input_form_et;
    this.shortCodeTextInputLayout = input_form_layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout's root, and the parent only lends
    // layout params. Attaching is done by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds2.input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.input_form_label;
      TextView input_form_label = ViewBindings.findChildViewById(rootView, id);
      if (input_form_label == null) {
        break missingId;
      }

      // The edit text is looked up before the layout that wraps it. Each lookup covers the whole
      // subtree below rootView, so the nesting does not affect whether it is found.
      id = ViewIds.input_form_et;
      TextInputEditText input_form_et = ViewBindings.findChildViewById(rootView, id);
      if (input_form_et == null) {
        break missingId;
      }

      id = ViewIds.input_form_layout;
      TextInputLayout input_form_layout = ViewBindings.findChildViewById(rootView, id);
      if (input_form_layout == null) {
        break missingId;
      }

      id = ViewIds.input_form_hint;
      TextView input_form_hint = ViewBindings.findChildViewById(rootView, id);
      if (input_form_hint == null) {
        break missingId;
      }

      return new InputFormBinding((ConstraintLayout) rootView, input_form_label, input_form_et,
          input_form_layout, input_form_hint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
