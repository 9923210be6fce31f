package lib.vendor.common.services.tasks;

/**
 * Turns the result of a finished task into the next task.
 */
public interface Continuation<TResult, TContinuationResult> {
  Task<TContinuationResult> then(TResult result) throws Exception;
}
