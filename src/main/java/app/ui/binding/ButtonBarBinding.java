/*
 * Wraps a button-bar view and gives access to its one required MaterialButton. bind finds the
 * button under the root and rejects a missing button with its resource name. The button is exposed
 * under two field names, and the root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ButtonBarBinding implements ViewBinding {

  private final LinearLayout rootLayout;

  public final MaterialButton barButton;

  // Names that the screens read for views this binding holds under other names.
  public final MaterialButton nfcSettingsButton;

  private ButtonBarBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull MaterialButton barButton
  ) {
    this.rootLayout = rootLayout;
    this.barButton = barButton;
    // Alias of barButton: both fields hold one object, so a listener or text set through either
    // name acts on the same button.
    this.nfcSettingsButton = barButton;
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View view) {
    int id;
    id = app.resources3.ViewIds.barButton;
    final MaterialButton barButton = ViewBindings.findChildViewById(view, id);

    // With a single lookup there is no labeled block; id still holds the button's id, and
    // getResourceName turns it into a readable name for the message.
    if (barButton == null) {
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    // A root that is not a LinearLayout fails here with ClassCastException, so no partial binding
    // is ever returned.
    return new ButtonBarBinding(
        (LinearLayout) view,
        barButton
    );
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
