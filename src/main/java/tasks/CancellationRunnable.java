/*
 * Runs on the listener's executor and calls onCanceled while holding the owner's lock, skipping
 * the call if the owner has no listener.
 */
package tasks;

final class CancellationRunnable implements Runnable {
  final CancellationListener owner;

  CancellationRunnable(CancellationListener owner) {
    this.owner = owner;
  }

  public final void run() {
    synchronized (CancellationListener.getLock(this.owner)) {
      CancellationListener listener = this.owner;
      if (CancellationListener.getListener(listener) != null) {
        CancellationListener.getListener(listener).onCanceled();
      }
    }
  }
}
