/*
 * Runs, through the executor it was added with, when its Task is canceled.
 */
package lib.vendor.common.services.tasks;

public interface CancelListener {
  void onCanceled();
}
