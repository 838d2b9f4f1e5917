/*
 * Inflates or binds a scrolling layout that nests two included sub-layouts. It exposes their
 * bindings alongside a MaterialButton, an AppCompatImageView and two TextViews from the outer
 * tree. bind finds the root view of each include by ID and passes it to that include's own bind,
 * so the outer binding holds finished child bindings rather than raw views. A view missing at this
 * level throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;

public final class ScrollIncludeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootScroll;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Binding built from the view found under ViewIds.include_first. Its views are reached through
   * this object, not through fields of this class.
   */
  @NonNull
  public final IncludedFirstBinding includedFirst;

  @NonNull
  public final IncludedSecondBinding includedSecond;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ScrollIncludeBinding(@NonNull ScrollView rootScroll,
      @NonNull MaterialButton actionButton, @NonNull IncludedFirstBinding includedFirst,
      @NonNull IncludedSecondBinding includedSecond, @NonNull AppCompatImageView iconImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootScroll = rootScroll;
    this.actionButton = actionButton;
    this.includedFirst = includedFirst;
    this.includedSecond = includedSecond;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScroll;
  }

  @NonNull
  public static ScrollIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the root. When attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(LayoutIds2.scroll_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollIncludeBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.include_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.include_first;
      View includedFirstView = ViewBindings.findChildViewById(rootView, id);
      if (includedFirstView == null) {
        break missingId;
      }
      // Nothing here catches what IncludedFirstBinding.bind throws, so its failure passes straight
      // to the caller. At this point id still holds ViewIds.include_first.
      IncludedFirstBinding includedFirst = IncludedFirstBinding.bind(includedFirstView);

      id = ViewIds.include_second;
      View includedSecondView = ViewBindings.findChildViewById(rootView, id);
      if (includedSecondView == null) {
        break missingId;
      }
      // The second include is bound only after the first include's binding is complete, so a
      // failure inside the first stops before this lookup runs.
      IncludedSecondBinding includedSecond = IncludedSecondBinding.bind(includedSecondView);

      id = ViewIds.include_icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.include_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.include_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup and both nested binds succeed.
      return new ScrollIncludeBinding((ScrollView) rootView, actionButton, includedFirst,
          includedSecond, iconImage, subtitleText, titleText);
    }
    // Only null lookups at this level reach here. For example, if include_second is absent, id is
    // ViewIds.include_second and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
