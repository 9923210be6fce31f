/*
 * Collects handlers and, when drain is called, hands each queued handler the given task in
 * insertion order, removing it as it goes. The lock guards the lazily created queue and the
 * running flag, and drain holds it only while polling, so handlers run outside the lock. A second
 * drain that arrives while one is running returns at once; the running one keeps polling, so
 * handlers enqueued meanwhile are still reached.
 */
package lib.vendor.common.services.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

final class TaskListenerQueue<TResult> {
  @GuardedBy("lock")
  private Queue<TaskHandler<TResult>> queue;
  @GuardedBy("lock")
  private boolean running;
  private final Object lock = new Object();

  TaskListenerQueue() {
  }

  public final void drain(Task<TResult> task) {
    synchronized (this.lock) {
      if (this.queue != null) {
        if (this.running) {
          return;
        }
        this.running = true;
      } else {
        // No handler was ever enqueued, so there is nothing to run.
        return;
      }
    }
    while (true) {
      TaskHandler<TResult> handler;
      synchronized (this.lock) {
        handler = this.queue.poll();
        if (handler == null) {
          this.running = false;
          return;
        }
      }
      handler.handle(task);
    }
  }

  public final void enqueue(TaskHandler<TResult> taskHandler) {
    synchronized (this.lock) {
      if (this.queue == null) {
        this.queue = new ArrayDeque<>();
      }
      this.queue.add(taskHandler);
    }
  }
}
