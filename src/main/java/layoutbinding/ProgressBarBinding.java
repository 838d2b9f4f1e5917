/*
 * Binds the progress overlay, a FrameLayout root holding one required progress bar, and fails with
 * the missing view's resource name when the bar is absent.
 */
package layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class ProgressBarBinding implements androidx.viewbinding.ViewBinding {
  private final FrameLayout rootView;

  public final ProgressBar progressBar;

  private ProgressBarBinding(FrameLayout rootView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ProgressBarBinding bind(View view) {
    int id = resources.ViewIds.progressBar;
    ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
    if (progressBar == null) {
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The view passed in must itself be the FrameLayout root; any other type fails this cast.
    return new ProgressBarBinding((FrameLayout) view, progressBar);
  }

}
