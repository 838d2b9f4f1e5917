/*
 * Binds the recycler_panel layout, whose ConstraintLayout root contains a button, an image, a
 * RecyclerView list and two text views. The inflate overloads inflate the layout and hand its root
 * to bind. bind resolves the five IDs one by one and builds the binding only after all are found.
 * The button, image and list have alias fields pointing at the same objects.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton mb;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvi;

  @NonNull
  public final TextView tvn;

  // Names that the screens read for views this binding holds under other names.
  public final MaterialButton button;
  public final ImageView image;
  public final RecyclerView list;

  private RecyclerPanelBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton mb,
      @NonNull ImageView iv, @NonNull RecyclerView rv, @NonNull TextView tvi,
      @NonNull TextView tvn) {
    this.rootView = rootView;
    this.mb = mb;
    this.iv = iv;
    this.rv = rv;
    this.tvi = tvi;
    this.tvn = tvn;
    // The text views tvi and tvn have no aliases. Each alias is a final copy of the reference,
    // assigned once here.
    this.button = mb;
    this.image = iv;
    this.list = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the return value is its own root. When attachToParent
    // is true the parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(LayoutIds2.recycler_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.panel_button;
      MaterialButton mb = ViewBindings.findChildViewById(rootView, id);
      if (mb == null) {
        break missingId;
      }

      // The image uses its own recycler_panel_image ID. The button and both texts use panel_* IDs
      // that other panel layouts also look up.
      id = ViewIds.recycler_panel_image;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = ViewIds.panel_list;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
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

      // Reaching this line means all five lookups returned non-null. The cast requires the root to
      // be a ConstraintLayout.
      return new RecyclerPanelBinding((ConstraintLayout) rootView, mb, iv, rv, tvi, tvn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
