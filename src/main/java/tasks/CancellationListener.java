/*
 * Turns task completion into a cancellation callback: only cancelled outcomes are acted on, and
 * the callback is posted to the given executor as a CancellationRunnable. The lock and the
 * listener are exposed within the package so that runnable can check the listener again under the
 * same lock.
 */
package tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class CancellationListener<TResult> implements OnCompleteListener<TResult> {
  private final Object lock = new Object();
  private final Executor executor;
  private OnCanceledListener listener;

  public CancellationListener(Executor executor, OnCanceledListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  static OnCanceledListener getListener(CancellationListener cancellationListener) {
    return cancellationListener.listener;
  }

  static Object getLock(CancellationListener cancellationListener) {
    return cancellationListener.lock;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    if (task.isCanceled()) {
      synchronized (this.lock) {
        if (this.listener == null) {
          return;
        }
      }
      this.executor.execute(new CancellationRunnable(this));
    }
  }
}
