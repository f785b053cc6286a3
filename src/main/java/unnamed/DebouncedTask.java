/*
 * Runs an action at the start of a burst of schedule calls and once more when the burst ends,
 * either by the delay passing with no new call or by cancel. pending marks an open burst, a
 * scheduler-run flush closes it, and a constructor value of true suppresses the first immediate
 * run.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class DebouncedTask {
   public final Scheduler scheduler;
   public final Runnable action;
   public Disposable scheduledTask;
   public boolean pending;

   public DebouncedTask(Scheduler scheduler, Runnable action, boolean pending) {
      this.pending = pending;
      this.scheduler = scheduler;
      this.action = action;
   }

   /**
    * Each call disposes the old timer and restarts the delay: with a delay of 100, calls at 0 and
    * 50 run the action at 0, and flush runs it again near 150.
    */
   public void schedule(long delayMillis) {
      boolean wasPending = this.pending;
      this.pending = true;
      Disposable disposableHandle = this.scheduledTask;
      if(disposableHandle != null) {
         disposableHandle.dispose();
      }

      this.scheduledTask = this.scheduler.scheduleDirect(this::flush, delayMillis, TimeUnit.MILLISECONDS);
      if(!wasPending) {
         this.action.run();
      }
   }

   public void cancel() {
      Disposable disposableHandle = this.scheduledTask;
      if(disposableHandle != null) {
         disposableHandle.dispose();
      }

      boolean wasPending = this.pending;
      this.pending = false;
      if(wasPending) {
         this.action.run();
      }
   }

   public final void flush() {
      boolean wasPending = this.pending;
      this.pending = false;
      if(wasPending) {
         this.action.run();
      }
   }
}
