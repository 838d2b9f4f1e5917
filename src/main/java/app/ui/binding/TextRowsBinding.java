/*
 * Binds the text_rows layout, a RelativeLayout root with five required text views. The
 * three-argument inflate creates the layout and delegates to bind. bind checks the rows in order
 * from text_row_1 to text_row_5 and builds the binding only when all five are present. No alias
 * names exist here, so callers use att1 to att5 directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextRowsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView att1;

  @NonNull
  public final AppCompatTextView att2;

  @NonNull
  public final AppCompatTextView att3;

  @NonNull
  public final AppCompatTextView att4;

  @NonNull
  public final AppCompatTextView att5;

  private TextRowsBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView att1,
      @NonNull AppCompatTextView att2, @NonNull AppCompatTextView att3,
      @NonNull AppCompatTextView att4, @NonNull AppCompatTextView att5) {
    this.rootView = rootView;
    this.att1 = att1;
    this.att2 = att2;
    this.att3 = att3;
    this.att4 = att4;
    this.att5 = att5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater's return value the new root. parent must be non-null
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(LayoutIds2.text_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the exception names the lowest-numbered missing row.
    // For example, with text_row_1 and text_row_2 found and text_row_3 absent, the block breaks
    // with id equal to text_row_3.
    missingId: {
      id = ViewIds.text_row_1;
      AppCompatTextView att1 = ViewBindings.findChildViewById(rootView, id);
      if (att1 == null) {
        break missingId;
      }

      id = ViewIds.text_row_2;
      AppCompatTextView att2 = ViewBindings.findChildViewById(rootView, id);
      if (att2 == null) {
        break missingId;
      }

      id = ViewIds.text_row_3;
      AppCompatTextView att3 = ViewBindings.findChildViewById(rootView, id);
      if (att3 == null) {
        break missingId;
      }

      id = ViewIds.text_row_4;
      AppCompatTextView att4 = ViewBindings.findChildViewById(rootView, id);
      if (att4 == null) {
        break missingId;
      }

      id = ViewIds.text_row_5;
      AppCompatTextView att5 = ViewBindings.findChildViewById(rootView, id);
      if (att5 == null) {
        break missingId;
      }

      return new TextRowsBinding((RelativeLayout) rootView, att1, att2, att3, att4, att5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
