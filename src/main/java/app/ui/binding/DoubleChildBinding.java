/*
 * Binds the double_child layout, a RelativeLayout holding two included sub-layouts, and wraps each
 * in its own nested binding. bind finds each include by ID and at once passes the found view to
 * ActionPanelBinding.bind or LabelBinding.bind. This binding therefore owns two child binding
 * objects rather than plain views. Only the three-argument inflate exists, so callers must state a
 * parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DoubleChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionPanelBinding childOne;

  @NonNull
  public final LabelBinding childTwo;

  // Names that the screens read for views this binding holds under other names.
  public final ActionPanelBinding firstChild;
  public final LabelBinding layoutExpressPayment;

  private DoubleChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionPanelBinding childOne, @NonNull LabelBinding childTwo) {
    this.rootView = rootView;
    this.childOne = childOne;
    this.childTwo = childTwo;
    // Each alias shares its nested binding with the short name, so views reached through either
    // name are the same objects.
    this.firstChild = childOne;
    this.layoutExpressPayment = childTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.double_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.child_one;
      View childOne = ViewBindings.findChildViewById(rootView, id);
      if (childOne == null) {
        break missingId;
      }
      // The first include is bound before child_two is looked up, so its nested bind runs even
      // when child_two later turns out to be missing.
      ActionPanelBinding binding_childOne = ActionPanelBinding.bind(childOne);

      id = ViewIds.child_two;
      View childTwo = ViewBindings.findChildViewById(rootView, id);
      if (childTwo == null) {
        break missingId;
      }
      LabelBinding binding_childTwo = LabelBinding.bind(childTwo);

      return new DoubleChildBinding((RelativeLayout) rootView, binding_childOne, binding_childTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
