/*
 * Declares two callbacks, one for confirming and one for dismissing.
 */
package app.ui;

public interface UiCallback {
  void onConfirm();
  void onDismiss();
}
