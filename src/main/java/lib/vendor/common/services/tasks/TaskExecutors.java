package lib.vendor.common.services.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
  /**
   * Runs each command on the thread that completes the task.
   */
  public static final Executor background = new DirectExecutor();

  private TaskExecutors() {
  }
}
