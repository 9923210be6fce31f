package lib.vendor.common.services.tasks;

import java.util.concurrent.Executor;

/**
 * Bridges a finished task to a continuation and a CompletionSource. handle schedules a
 * ContinuationRunnable on the given executor; that runnable then registers this same object on the
 * task the continuation returns. That task's success, failure or cancellation then settles
 * completionSource through the three callbacks.
 */
final class ContinueWithListener<TResult, TContinuationResult> implements CancelListener, FailureListener, SuccessListener<TContinuationResult>, TaskHandler<TResult> {
  private final Executor executor;
  /**
   * Package-visible so ContinuationRunnable can call it directly.
   */
  final Continuation<TResult, TContinuationResult> continuation;
  private final CompletionSource<TContinuationResult> completionSource;

  public ContinueWithListener(Executor executor, Continuation<TResult, TContinuationResult> continuation, CompletionSource<TContinuationResult> completionSource) {
    this.executor = executor;
    this.continuation = continuation;
    this.completionSource = completionSource;
  }

  @Override
  public final void onSuccess(TContinuationResult result) {
    this.completionSource.setResult(result);
  }

  @Override
  public final void onCanceled() {
    this.completionSource.setCanceled();
  }

  @Override
  public final void handle(Task<TResult> task) {
    this.executor.execute(new ContinuationRunnable(this, task));
  }

  @Override
  public final void onFailure(Exception e) {
    this.completionSource.setException(e);
  }
}
