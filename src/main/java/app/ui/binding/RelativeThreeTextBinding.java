/*
 * Binds an existing RelativeLayout root and its three TextView children into final fields,
 * throwing with the resource name of the first child that bind cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;

public final class RelativeThreeTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  // Names that the screens read for views this binding holds under other names.
  public final TextView whatsnewTextExpandedBottom;

  private RelativeThreeTextBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout containerLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    // whatsnewTextExpandedBottom and thirdText hold the same TextView.
    this.whatsnewTextExpandedBottom = thirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RelativeThreeTextBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by name.
    int id;
    // break leaves id at the ID of the failing lookup. For example, if only the third text is
    // absent, id is ViewIds.three_text_third when the throw below runs.
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException even when children are missing. containerLayout ends up the same object
      // as rootLayout.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = ViewIds.three_text_first;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.three_text_second;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.three_text_third;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new RelativeThreeTextBinding((RelativeLayout) rootView, containerLayout, firstText,
          secondText, thirdText);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
