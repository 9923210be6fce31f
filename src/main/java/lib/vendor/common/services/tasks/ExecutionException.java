package lib.vendor.common.services.tasks;

/**
 * Thrown by Task.getResult for a failed task; the failure is its cause.
 */
public class ExecutionException extends RuntimeException {
  public ExecutionException(Throwable cause) {
    super(cause);
  }
}
