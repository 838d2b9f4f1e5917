/*
 * Inflates or binds a form layout and exposes its root ConstraintLayout, two MaterialButtons, an
 * input field with its TextInputLayout, a guideline, an icon and two TextViews as final fields.
 * inflate builds the view tree from LayoutIds2.form_guideline, optionally attaches it, then hands
 * it to bind. bind looks up each child and either returns a fully populated binding or throws,
 * naming the first view it could not find. The references cannot change once the binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import de.evtavo.banking.customView.BiggerFocusAreaTextInputEditText;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;

public final class FormGuidelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Same object as rootLayout, because bind fills both from the cast root view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final BiggerFocusAreaTextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final MaterialButton secondButton;

  private FormGuidelineBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialButton firstButton,
      @NonNull TextView footerText, @NonNull Guideline guideline, @NonNull ImageView iconImage,
      @NonNull BiggerFocusAreaTextInputEditText inputField, @NonNull TextInputLayout inputLayout,
      @NonNull TextView labelText, @NonNull MaterialButton secondButton) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.firstButton = firstButton;
    this.footerText = footerText;
    this.guideline = guideline;
    this.iconImage = iconImage;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.labelText = labelText;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FormGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate uses parent only to build layout params and
    // attaching happens only through the addView below. parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds2.form_guideline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if it throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FormGuidelineBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in this order, which is not the field order. If several children are absent,
    // only the first one in this order is reported.
    missingId: {
      id = ViewIds.guide_first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.guide_second_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.guide_input_field;
      BiggerFocusAreaTextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.guide_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.guide_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root cast happens between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only when the five views above were all found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.guide_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.guide_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.guide_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root view is passed twice, once as rootLayout and once through contentLayout.
      return new FormGuidelineBinding((ConstraintLayout) rootView, contentLayout, firstButton,
          footerText, guideline, iconImage, inputField, inputLayout, labelText, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
