/*
 * Task completion listener that cancels its held ScheduledFuture, without interrupting it if it is
 * running, as soon as the task completes.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledTaskCanceller implements OnCompleteListener {
  public final ScheduledFuture future;

  public ScheduledTaskCanceller(ScheduledFuture future) {
    this.future = future;
  }

  @Override public final void onComplete(Task task) {
    future.cancel(false);
  }
}
