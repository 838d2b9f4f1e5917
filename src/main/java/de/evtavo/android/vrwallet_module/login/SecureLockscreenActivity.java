/*
 * Shows a screen with a close button and a settings button, which other code launches with the
 * explicit Intent from createIntent or Companion.buildIntent. onCreate inflates the layout, keeps
 * the binding in a field, sets it as the content view and wires both buttons. Close ends the task
 * affinity; settings opens the system settings screen and then finishes this activity.
 */
package de.evtavo.android.vrwallet_module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.UiHelper;

import lib.wallet.app.res.databinding.ActivitySecureLockscreenBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SecureLockscreenActivity extends AppCompatActivity {
  public static final SecureLockscreenActivity.Companion Companion = new SecureLockscreenActivity.Companion(
      (DefaultConstructorMarker)null);

  /**
   * Set once in onCreate; every later read in onCreate goes back through this field and throws if
   * it is still null.
   */
  private ActivitySecureLockscreenBinding binding;

  public static final Intent createIntent(Context context) {
    return Companion.buildIntent(context);
  }

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    ActivitySecureLockscreenBinding currentBinding = ActivitySecureLockscreenBinding.inflate(this.getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(currentBinding, "inflate(layoutInflater)");
    this.binding = currentBinding;
    if(currentBinding == null) {
      // throwUninitializedPropertyAccessException always throws, so the null assignment after it
      // is never reached.
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      currentBinding = null;
    }

    this.setContentView(currentBinding.getRoot());
    currentBinding = this.binding;
    if(currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      currentBinding = null;
    }

    final SecureLockscreenActivity activity = this;
    currentBinding.closeButton.setOnClickListener(view -> onCloseClicked(activity, view));
    currentBinding = this.binding;
    if(currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      currentBinding = null;
    }

    currentBinding.settingsButton.setOnClickListener(view -> onSettingsClicked(activity, view));
  }

  private static final void onCloseClicked(SecureLockscreenActivity activity, View buttonView) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // Finishes this activity and the activities below it in the task that share its affinity, so
    // back navigation cannot return into them.
    activity.finishAffinity();
  }

  private static final void onSettingsClicked(SecureLockscreenActivity activity, View buttonView) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    UiHelper.startActivityByAction(activity, "android.settings.SETTINGS");
    // Finishing after the launch means pressing back from settings does not come back to this
    // screen.
    activity.finish();
  }

  public static final class Companion {
    private Companion() {
    }

    public final Intent buildIntent(Context context) {
      return new Intent(context, SecureLockscreenActivity.class);
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
