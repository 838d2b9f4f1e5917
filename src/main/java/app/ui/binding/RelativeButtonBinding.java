/*
 * Binds the relative_button layout, a RelativeLayout root with one button and two text views. The
 * three-argument inflate creates the layout and calls bind. bind looks up the button and then the
 * two texts, throwing with the resource name of the first missing ID. Only the button is also
 * exposed under a second name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton mb;

  @NonNull
  public final AppCompatTextView att1;

  @NonNull
  public final AppCompatTextView att2;

  // Names that the screens read for views this binding holds under other names.
  public final MaterialButton button;

  private RelativeButtonBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton mb,
      @NonNull AppCompatTextView att1, @NonNull AppCompatTextView att2) {
    this.rootView = rootView;
    this.mb = mb;
    this.att1 = att1;
    this.att2 = att2;
    // button and mb are the same object, so state set through one shows through the other.
    this.button = mb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching afterwards means the returned binding always
    // wraps the new layout's root. A null parent works only when attachToParent is false.
    View root = inflater.inflate(LayoutIds2.relative_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.relative_action_button;
      MaterialButton mb = ViewBindings.findChildViewById(rootView, id);
      if (mb == null) {
        break missingId;
      }

      id = ViewIds.relative_first_text;
      AppCompatTextView att1 = ViewBindings.findChildViewById(rootView, id);
      if (att1 == null) {
        break missingId;
      }

      id = ViewIds.relative_second_text;
      AppCompatTextView att2 = ViewBindings.findChildViewById(rootView, id);
      if (att2 == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all three children are found.
      return new RelativeButtonBinding((RelativeLayout) rootView, mb, att1, att2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
