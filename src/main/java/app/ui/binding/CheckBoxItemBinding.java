/*
 * Wraps an already inflated check-box row whose root is a ConstraintLayout, exposing its check box
 * and its text view. Only bind is offered, so callers inflate the row themselves and pass its root
 * in. bind throws a NullPointerException naming the first of the two IDs it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox mcb;

  @NonNull
  public final AppCompatTextView mtv;

  private CheckBoxItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCheckBox mcb,
      @NonNull AppCompatTextView mtv) {
    this.rootView = rootView;
    this.mcb = mcb;
    this.mtv = mtv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run check box first, then text. The root is cast only after both succeed, so a
    // missing child is reported before any wrong root type.
    missingId: {
      id = ViewIds.item_check_box;
      MaterialCheckBox mcb = ViewBindings.findChildViewById(rootView, id);
      if (mcb == null) {
        break missingId;
      }

      id = ViewIds.item_check_text;
      AppCompatTextView mtv = ViewBindings.findChildViewById(rootView, id);
      if (mtv == null) {
        break missingId;
      }

      return new CheckBoxItemBinding((ConstraintLayout) rootView, mcb, mtv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
