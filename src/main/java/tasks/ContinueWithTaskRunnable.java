/*
 * Applies the continuation to the finished source task and links the Task it returns to the
 * owner's completion source.
 */
package tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.Executor;

final class ContinueWithTaskRunnable implements Runnable {

  final ContinueWithTaskListener owner;
  final Task task;

  ContinueWithTaskRunnable(ContinueWithTaskListener owner, Task task) {
    this.owner = owner;
    this.task = task;
  }

  public final void run() {
    Task then;
    try {
      then = (Task) ContinueWithTaskListener.getContinuation(this.owner).apply(this.task);
    } catch (RuntimeExecutionException e) {
      if (e.getCause() instanceof Exception) {
        ContinueWithTaskListener.getTaskCompletionSource(this.owner).setException((Exception) e.getCause());
        return;
      }
      ContinueWithTaskListener.getTaskCompletionSource(this.owner).setException(e);
      return;
    } catch (Exception e2) {
      ContinueWithTaskListener.getTaskCompletionSource(this.owner).setException(e2);
      return;
    }
    // A null returned task fails the derived task instead of having listeners added to it.
    if (then == null) {
      this.owner.onFailure(new NullPointerException("Continuation returned null"));
      return;
    }
    Executor executor = TaskExecutors.executor;
    then.addOnSuccessListener(executor, this.owner);
    then.addOnFailureListener(executor, this.owner);
    then.addOnCanceledListener(executor, this.owner);
  }
}
