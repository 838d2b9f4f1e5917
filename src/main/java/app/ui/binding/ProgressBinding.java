/*
 * Binds a small layout whose ConstraintLayout root holds one ProgressBar. inflate builds the view
 * from LayoutIds2.progress, and bind finds the bar, throwing with its resource name if absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressBinding implements ViewBinding {

  private final ConstraintLayout rootLayout;

  public final ProgressBar progressBar;

  private ProgressBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull ProgressBar progressBar
  ) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View view) {
    int id;
    id = app.resources3.ViewIds.progressBar;
    final ProgressBar progressBar = ViewBindings.findChildViewById(view, id);

    // With one lookup there is no labeled block; id still holds the progress bar's id for the
    // message.
    if (progressBar == null) {
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ProgressBinding(
        (ConstraintLayout) view,
        progressBar
    );
  }

  @NonNull
  @SuppressWarnings("null")
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    int layoutId;
    layoutId = app.resources3.LayoutIds2.progress;
    View view = inflater.inflate(layoutId, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @SuppressWarnings("null")
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
