/*
 * Bridges a finished task to a continuation: every outcome, whether success, failure or
 * cancellation, is handed to a ContinueWithRunnable on the given executor. The static accessors
 * let that runnable reach the continuation and the completion source that backs the derived task.
 */
package tasks;

import java.util.concurrent.Executor;

final class ContinueWithListener<TResult, TContinuationResult> implements OnCompleteListener<TResult> {

  private final Executor executor;
  private final Continuation<TResult, TContinuationResult> continuation;
  private final TaskCompletionSource<TContinuationResult> taskCompletionSource;

  public ContinueWithListener(Executor executor, Continuation<TResult, TContinuationResult> continuation, TaskCompletionSource<TContinuationResult> taskCompletionSource) {
    this.executor = executor;
    this.continuation = continuation;
    this.taskCompletionSource = taskCompletionSource;
  }

  static Continuation getContinuation(ContinueWithListener listener) {
    return listener.continuation;
  }

  static TaskCompletionSource getTaskCompletionSource(ContinueWithListener listener) {
    return listener.taskCompletionSource;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    this.executor.execute(new ContinueWithRunnable(this, task));
  }
}
