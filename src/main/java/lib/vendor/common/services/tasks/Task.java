package lib.vendor.common.services.tasks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * The outcome of some work that completes once, through its CompletionSource: a result, a failure
 * or a cancel. Listeners added before or after completion each run once, in the order added.
 */
public class Task<TResult> {
  private final Object lock = new Object();
  private final TaskListenerQueue<TResult> handlers = new TaskListenerQueue<>();
  private boolean complete;
  private boolean canceled;
  private TResult result;
  private Exception exception;

  /**
   * Throws CancellationException for a canceled task and ExecutionException wrapping the failure
   * of a failed one.
   */
  public TResult getResult() {
    synchronized (this.lock) {
      if (!this.complete) {
        throw new IllegalStateException("Task is not yet complete");
      }
      if (this.canceled) {
        throw new CancellationException("Task is canceled");
      }
      if (this.exception != null) {
        throw new ExecutionException(this.exception);
      }
      return this.result;
    }
  }

  public Task<TResult> addOnSuccessListener(Executor executor, SuccessListener<? super TResult> listener) {
    return addHandler(task -> {
      if (!task.canceled && task.exception == null) {
        executor.execute(() -> listener.onSuccess(task.result));
      }
    });
  }

  public Task<TResult> addOnFailureListener(Executor executor, FailureListener listener) {
    return addHandler(task -> {
      if (!task.canceled && task.exception != null) {
        executor.execute(() -> listener.onFailure(task.exception));
      }
    });
  }

  public Task<TResult> addOnCanceledListener(Executor executor, CancelListener listener) {
    return addHandler(task -> {
      if (task.canceled) {
        executor.execute(listener::onCanceled);
      }
    });
  }

  /**
   * Runs the continuation with this task's result once it succeeds; the returned task completes as
   * the task that the continuation returns does. A failure or cancel of this task passes on to the
   * returned task without running the continuation.
   */
  public <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
    CompletionSource<TContinuationResult> completionSource = new CompletionSource<>();
    addHandler(new ContinueWithListener<>(executor, continuation, completionSource));
    return completionSource.getTask();
  }

  private Task<TResult> addHandler(TaskHandler<TResult> handler) {
    this.handlers.enqueue(handler);
    synchronized (this.lock) {
      if (!this.complete) {
        return this;
      }
    }
    this.handlers.drain(this);
    return this;
  }

  void complete(TResult result, Exception exception, boolean canceled) {
    synchronized (this.lock) {
      if (this.complete) {
        throw new IllegalStateException("Task is already complete");
      }
      this.complete = true;
      this.result = result;
      this.exception = exception;
      this.canceled = canceled;
    }
    this.handlers.drain(this);
  }
}
