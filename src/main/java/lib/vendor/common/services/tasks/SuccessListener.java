/*
 * Receives the result of a Task that completed with neither a failure nor a cancel.
 */
package lib.vendor.common.services.tasks;

public interface SuccessListener<TResult> {
  void onSuccess(TResult result);
}
