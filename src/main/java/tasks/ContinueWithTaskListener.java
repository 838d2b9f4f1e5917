/*
 * Serves a continuation whose result is itself a Task, and plays two roles. As a completion
 * listener on the source task it posts a ContinueWithTaskRunnable to its executor; that runnable
 * then registers this same object on the Task the continuation returned, so the success, failure
 * and cancellation callbacks copy that inner outcome into the completion source.
 */
package tasks;

import java.util.concurrent.Executor;

final class ContinueWithTaskListener<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener, OnCompleteListener {

  private final Executor executor;
  private final Continuation<TResult, Task<TContinuationResult>> continuation;
  private final TaskCompletionSource<TContinuationResult> taskCompletionSource;


  public ContinueWithTaskListener(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation, TaskCompletionSource<TContinuationResult> taskCompletionSource) {
    this.executor = executor;
    this.continuation = continuation;
    this.taskCompletionSource = taskCompletionSource;
  }

  static Continuation getContinuation(ContinueWithTaskListener listener) {
    return listener.continuation;
  }

  static TaskCompletionSource getTaskCompletionSource(ContinueWithTaskListener listener) {
    return listener.taskCompletionSource;
  }

  public final void onCanceled() {
    this.taskCompletionSource.setCanceled();
  }

  public final void onSuccess(TContinuationResult result) {
    this.taskCompletionSource.setResult(result);
  }

  public final void onFailure(Exception e) {
    this.taskCompletionSource.setException(e);
  }

  @Override
  public final void onComplete(Task task) {
    this.executor.execute(new ContinueWithTaskRunnable(this, task));
  }

}
