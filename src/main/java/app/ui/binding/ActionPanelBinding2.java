/*
 * Holds typed references to the five required children of the action_panel_alt layout, which has a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * can also be called directly on a view inflated elsewhere. bind looks up each child by ID in a
 * fixed order and builds the instance only when every lookup succeeds. Otherwise it throws with
 * the resource name of the first missing ID.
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

import com.google.android.material.button.MaterialButton;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionPanelBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton mb1;

  @NonNull
  public final MaterialButton mb2;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvi;

  @NonNull
  public final TextView tvn;

  // Names that the screens read for views this binding holds under other names.
  public final MaterialButton firstButton;
  public final MaterialButton secondButton;

  private ActionPanelBinding2(@NonNull ConstraintLayout rootView, @NonNull MaterialButton mb1,
      @NonNull MaterialButton mb2, @NonNull ImageView iv, @NonNull TextView tvi,
      @NonNull TextView tvn) {
    this.rootView = rootView;
    this.mb1 = mb1;
    this.mb2 = mb2;
    this.iv = iv;
    this.tvi = tvi;
    this.tvn = tvn;
    // The alias fields receive the very same button objects, so a listener set through firstButton
    // is set on mb1.
    this.firstButton = mb1;
    this.secondButton = mb2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than the parent, and
    // the parent only lends layout params. Attaching is done by hand below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds2.action_panel_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionPanelBinding2 bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first missing view. For
    // example, if panel_first_button is found and panel_second_button is not, the message carries
    // panel_second_button's resource name.
    missingId: {
      id = ViewIds.panel_first_button;
      MaterialButton mb1 = ViewBindings.findChildViewById(rootView, id);
      if (mb1 == null) {
        break missingId;
      }

      id = ViewIds.panel_second_button;
      MaterialButton mb2 = ViewBindings.findChildViewById(rootView, id);
      if (mb2 == null) {
        break missingId;
      }

      id = ViewIds.panel_image;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = ViewIds.panel_info_text;
      TextView tvi = ViewBindings.findChildViewById(rootView, id);
      if (tvi == null) {
        break missingId;
      }

      id = ViewIds.panel_name_text;
      TextView tvn = ViewBindings.findChildViewById(rootView, id);
      if (tvn == null) {
        break missingId;
      }

      return new ActionPanelBinding2((ConstraintLayout) rootView, mb1, mb2, iv, tvi, tvn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
