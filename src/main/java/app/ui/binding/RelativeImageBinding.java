/*
 * Binds an existing view whose root is a RelativeLayout holding an AppCompatImageView and two
 * TextViews, and exposes them as final fields. bind either returns a binding with every reference
 * set or throws, naming the first child it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;

public final class RelativeImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView secondText;

  // Names that the screens read for views this binding holds under other names.
  public final TextView whatsnewText;

  private RelativeImageBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatImageView iconImage, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull RelativeLayout containerLayout) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.firstText = firstText;
    this.iconImage = iconImage;
    this.secondText = secondText;
    // whatsnewText refers to the same TextView as firstText, not to a separate view.
    this.whatsnewText = firstText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RelativeImageBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in the order icon, first text, second text. If the icon and the second text are
    // both absent, the message names only the icon's ID.
    missingId: {
      id = ViewIds.image_row_icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.image_row_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.image_row_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // containerLayout is the root view itself, so it and rootLayout are one object. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      return new RelativeImageBinding((RelativeLayout) rootView, iconImage, firstText, secondText,
          containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
