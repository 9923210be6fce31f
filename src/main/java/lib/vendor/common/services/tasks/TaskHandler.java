/*
 * Callback that receives a task; TaskListenerQueue.drain passes its task to each queued handler.
 */
package lib.vendor.common.services.tasks;

interface TaskHandler<TResult> {
  void handle(Task<TResult> task);
}
