/*
 * Combines the outcomes of a fixed number of underlying tasks into one PendingTask<Void>. Each
 * callback bumps its counter under the shared lock and then calls checkCompletion, which settles
 * the task only once successes, failures and cancellations add up to total. Any failure outranks
 * cancellation, and cancellation outranks success.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class AllTasksListener
  implements CombinedTaskListener
{
  public int successCount;
  public int failureCount;
  public int cancelCount;
  public Exception exception;
  public boolean canceled;
  public final Object lock = new Object();
  public final int total;
  public final PendingTask<Void> task;
  
  public AllTasksListener(int paramInt, PendingTask<Void> paramTask)
  {
    this.total = paramInt;
    this.task = paramTask;
  }
  
  @Override
  public final void onFailure(Exception paramException)
  {
    synchronized (this.lock)
    {
      this.failureCount += 1;
      // Only the latest failure is kept as the cause; earlier ones are counted but dropped.
      this.exception = paramException;
      checkCompletion();
      return;
    }
  }
  
  @Override
  public final void onSuccess(Object paramObject)
  {
    synchronized (this.lock)
    {
      this.successCount += 1;
      checkCompletion();
      return;
    }
  }
  
  public final void checkCompletion()
  {
    if (this.successCount + this.failureCount + this.cancelCount == this.total) {
      if (this.exception != null)
      {
        int failed = this.failureCount;
        // With total 3 and one failure, this reads "1 out of 3 underlying tasks failed".
        String message = new StringBuilder(54).append(failed).append(" out of ").append(this.total).append(" underlying tasks failed").toString();
        Exception localException = this.exception;
        this.task.setException(new ExecutionException(message, localException));
      }
      else if (this.canceled)
      {
        this.task.setCanceled();
      }
      else
      {
        this.task.setResult(null);
      }
    }
  }
  
  @Override
  public final void onCanceled()
  {
    synchronized (this.lock)
    {
      this.cancelCount += 1;
      this.canceled = true;
      checkCompletion();
      return;
    }
  }
}
