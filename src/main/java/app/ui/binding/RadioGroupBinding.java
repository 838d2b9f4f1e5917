/*
 * Binds the radio_group_panel layout: a ConstraintLayout root holding an action button, a radio
 * group with two radio buttons, and four text views. Either inflate overload ends in bind, which
 * looks up all eight IDs in a fixed order. It constructs the binding only when none is missing.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing ID.
 * Five of the eight views also get alias names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton mb;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final TextView tvi;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final TextView tvi2;

  @NonNull
  public final TextView tsd;

  @NonNull
  public final TextView tvn;

  // Names that the screens read for views this binding holds under other names.
  public final MaterialButton actionButton;
  public final RadioGroup radioGroup;
  public final RadioButton firstRadioButton;
  public final RadioButton secondRadioButton;
  public final TextView firstLabel;

  private RadioGroupBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton mb,
      @NonNull RadioGroup rg, @NonNull RadioButton rb1, @NonNull TextView tvi,
      @NonNull RadioButton rb2, @NonNull TextView tvi2, @NonNull TextView tsd,
      @NonNull TextView tvn) {
    this.rootView = rootView;
    this.mb = mb;
    this.rg = rg;
    this.rb1 = rb1;
    this.tvi = tvi;
    this.rb2 = rb2;
    this.tvi2 = tvi2;
    this.tsd = tsd;
    this.tvn = tvn;
    // Aliases cover mb, rg, rb1, rb2 and tvi only, so tvi2, tsd and tvn are reachable solely under
    // their short names. firstLabel is tvi, the first radio button's text, not tvn.
    this.actionButton = mb;
    this.radioGroup = rg;
    this.firstRadioButton = rb1;
    this.secondRadioButton = rb2;
    this.firstLabel = tvi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout's root. addView then attaches it, so the
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds2.radio_group_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // panel_button and panel_name_text are ID constants also used by RecyclerPanelBinding, and
      // panel_name_text by ActionPanelBinding2. Each lookup is confined to this rootView's
      // subtree, so the shared IDs do not mix up views between layouts.
      id = ViewIds.panel_button;
      MaterialButton mb = ViewBindings.findChildViewById(rootView, id);
      if (mb == null) {
        break missingId;
      }

      id = ViewIds.radio_group;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      // The radio buttons are looked up from rootView rather than from rg. The search covers every
      // descendant of rootView, so it finds them wherever they sit below the root.
      id = ViewIds.radio_first;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = ViewIds.radio_first_text;
      TextView tvi = ViewBindings.findChildViewById(rootView, id);
      if (tvi == null) {
        break missingId;
      }

      id = ViewIds.radio_second;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = ViewIds.panel_second_info_text;
      TextView tvi2 = ViewBindings.findChildViewById(rootView, id);
      if (tvi2 == null) {
        break missingId;
      }

      id = ViewIds.panel_detail_text;
      TextView tsd = ViewBindings.findChildViewById(rootView, id);
      if (tsd == null) {
        break missingId;
      }

      id = ViewIds.panel_name_text;
      TextView tvn = ViewBindings.findChildViewById(rootView, id);
      if (tvn == null) {
        break missingId;
      }

      return new RadioGroupBinding((ConstraintLayout) rootView, mb, rg, rb1, tvi, rb2, tvi2, tsd,
          tvn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
