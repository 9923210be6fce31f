/*
 * Runs a continuation on a finished task's result and relays the outcome to its listener. A thrown
 * failure or cancellation goes straight to the listener, and a null returned task becomes a
 * NullPointerException failure. Otherwise the listener is registered on the returned task for
 * success, failure and cancellation, using the background executor.
 */
package lib.vendor.common.services.tasks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class ContinuationRunnable implements Runnable {
  private final ContinueWithListener listener;
  private final Task task;

  ContinuationRunnable(ContinueWithListener listener, Task task) {
    this.listener = listener;
    this.task = task;
  }

  @Override
  public final void run() {
    Task then;
    try {
      // getResult sits inside the try as well, so a failure reading the earlier task's result is
      // reported the same way as one thrown by the continuation.
      then = this.listener.continuation.then(this.task.getResult());
    } catch (ExecutionException e) {
      // Report the wrapped cause when it is an Exception.
      if (e.getCause() instanceof Exception) {
        this.listener.onFailure((Exception) e.getCause());
      } else {
        this.listener.onFailure(e);
      }
      return;
    } catch (CancellationException e) {
      this.listener.onCanceled();
      return;
    } catch (Exception e) {
      this.listener.onFailure(e);
      return;
    }
    if (then == null) {
      this.listener.onFailure(new NullPointerException("Continuation returned null"));
      return;
    }
    Executor executor = TaskExecutors.background;
    then.addOnSuccessListener(executor, this.listener);
    then.addOnFailureListener(executor, this.listener);
    then.addOnCanceledListener(executor, this.listener);
  }
}
