/*
 * Receives the exception of a failed Task, through the executor given when it was added.
 */
package lib.vendor.common.services.tasks;

public interface FailureListener {
  void onFailure(Exception e);
}
