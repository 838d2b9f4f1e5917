/*
 * Binds a scrolling layout made of two included sections, each handled by its own binding class.
 * bind finds each section's view by id, hands it to that class's bind, and wraps both bindings
 * with the ScrollView root. inflate builds the view from LayoutIds2.scrollContent before binding
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollContentBinding implements ViewBinding {

  private final ScrollView rootView;

  public final RelativeThreeTextBinding topBinding;
  public final RelativeImageBinding bottomBinding;

  // Names that the screens read for views this binding holds under other names.
  public final RelativeThreeTextBinding detailsLayout;

  private ScrollContentBinding(
      @NonNull ScrollView rootView,
      @NonNull RelativeThreeTextBinding topBinding,
      @NonNull RelativeImageBinding bottomBinding
  ) {
    this.rootView = rootView;
    this.topBinding = topBinding;
    this.bottomBinding = bottomBinding;
    // detailsLayout and topBinding are one object, so the top section is reachable under both
    // names.
    this.detailsLayout = topBinding;
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View view) {
    int id;
    // A missing section view breaks out with id set to it, so the message names topSection or
    // bottomLayout. An exception thrown by a nested bind propagates unchanged.
    missingId: {
      id = app.resources3.ViewIds.topSection;
      final View topView = ViewBindings.findChildViewById(view, id);
      if (topView == null) {
        break missingId;
      }
      // The top section is bound before the bottom is searched, so a failure inside it ends bind
      // early.
      final RelativeThreeTextBinding topBinding = RelativeThreeTextBinding.bind(topView);

      id = app.resources3.ViewIds.bottomLayout;
      final View bottomView = ViewBindings.findChildViewById(view, id);
      if (bottomView == null) {
        break missingId;
      }
      final RelativeImageBinding bottomBinding = RelativeImageBinding.bind(bottomView);

      // The root must be a ScrollView, or the cast throws ClassCastException.
      return new ScrollContentBinding(
          (ScrollView) view,
          topBinding,
          bottomBinding
      );
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  @NonNull
  @SuppressWarnings("null")
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    int layoutId;
    layoutId = app.resources3.LayoutIds2.scrollContent;
    View view = inflater.inflate(layoutId, parent, false);
    // addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @SuppressWarnings("null")
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
