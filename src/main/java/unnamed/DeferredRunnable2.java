/*
 * Queues a task on the host's pending list inside a beginUpdate and endUpdate pair, after
 * checkState.
 */
package unnamed;

import java.util.ArrayList;

public final class DeferredRunnable2 implements Runnable {
   public final TaskQueueHost host;
   public final Runnable task;

   public DeferredRunnable2(TaskQueueHost host, Runnable task) {
      this.host = host;
      this.task = task;
   }

   @Override
   public final void run() {
      this.host.beginUpdate();
      TaskQueueHost host = this.host;
      Runnable task = this.task;
      host.checkState();
      // The list is created on first use, so it stays null until a task is queued.
      if (host.pendingTasks == null) {
         host.pendingTasks = new ArrayList();
      }
      host.pendingTasks.add(task);
      this.host.endUpdate();
   }
}
