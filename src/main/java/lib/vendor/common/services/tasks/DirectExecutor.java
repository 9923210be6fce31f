package lib.vendor.common.services.tasks;

import java.util.concurrent.Executor;

// Runs each command on the calling thread.
final class DirectExecutor implements Executor {
  @Override
  public final void execute(Runnable runnable) {
    // Runs synchronously, so any exception propagates straight to the caller of execute.
    runnable.run();
  }
}
