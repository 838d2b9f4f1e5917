/*
 * Binds a card layout with a ConstraintLayout root holding an action button, an icon and two text
 * views. inflate builds the view from LayoutIds2.buttonCard and hands it to bind. bind looks up
 * each child by id and either returns a binding holding all four or throws naming the first one
 * absent. Every field is final and set once in the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ButtonCardBinding implements ViewBinding {

  private final ConstraintLayout rootLayout;

  public final MaterialButton actionButton;
  public final ImageView iconImage;
  public final TextView titleText;
  public final TextView subtitleText;

  private ButtonCardBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton actionButton,
      @NonNull ImageView iconImage,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText
  ) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View view) {
    int id;
    // id is reassigned before each lookup, so a break leaves the block with the id of the view
    // that was missing. For example, if the icon is absent, the button is found, the search stops
    // at cardIcon, the title and subtitle are never searched, and the message names cardIcon.
    missingId: {
      id = app.resources3.ViewIds.cardActionButton;
      final MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }
      id = app.resources3.ViewIds.cardIcon;
      final ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }
      id = app.resources3.ViewIds.cardTitleText;
      final TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }
      id = app.resources3.ViewIds.cardSubtitleText;
      final TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the return leaves the method, so the
      // throw below runs only after a break.
      return new ButtonCardBinding(
          (ConstraintLayout) view,
          actionButton,
          iconImage,
          titleText,
          subtitleText
      );
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  @NonNull
  @SuppressWarnings("null")
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    int layoutId;
    layoutId = app.resources3.LayoutIds2.buttonCard;
    // The view is always inflated with attach set to false, so parent only supplies layout
    // parameters. Attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View view = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @SuppressWarnings("null")
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
