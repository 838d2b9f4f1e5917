/*
 * Binds the main screen layout's app bar, progress overlay, toolbar and web view to typed fields.
 * inflate builds the view tree and hands it to bind, which looks up each required child by ID and
 * fails on the first one missing; the progress overlay gets its own nested binding.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.veltevan.apputils.customView.TabletAwareToolBar;

import resources.LayoutRes;

public final class MainLayoutBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appBar;

  public final ProgressBarBinding progressBarBinding;

  public final TabletAwareToolBar toolbar;

  public final WebView webView;

  // Names that the screens read for views this binding holds under other names.
  public final WebView webview;
  public final ProgressBarBinding casLoadingIndicatorView;

  private MainLayoutBinding(
      ConstraintLayout rootView,
      AppBarLayout appBar,
      ProgressBarBinding progressBarBinding, TabletAwareToolBar toolbar,
      WebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.progressBarBinding = progressBarBinding;
    this.toolbar = toolbar;
    this.webView = webView;
    this.webview = webView;
    this.casLoadingIndicatorView = progressBarBinding;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MainLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still uses the parent for layout parameters; the view is
    // added by hand only when asked, so parent must be non-null in that case.
    View root = inflater.inflate(LayoutRes.layoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainLayoutBinding bind(View view) {
    // Each lookup overwrites id before it runs, so when a step fails, id names the view that was
    // missing as the exception is built; for example, a missing toolbar leaves id at the toolbar
    // ID.
    int id = resources.ViewIds.appBar;
    AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
    if (appBar != null) {
      id = resources.ViewIds.progressLayout;
      View progress_bar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (progress_bar != null) {
        ProgressBarBinding progressBarBinding = ProgressBarBinding.bind(progress_bar);
        id = resources.ViewIds.toolbar;
        TabletAwareToolBar toolbar = (TabletAwareToolBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
          id = resources.ViewIds.webView;
          WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
          if (webView != null) {
            // The root itself must be a ConstraintLayout, or this cast fails.
            return new MainLayoutBinding((ConstraintLayout) view, appBar, progressBarBinding, toolbar, webView);
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
