/*
 * Runs queued jobs on a fixed pool of three threads; waiting work is ordered by job priority, then
 * by job sequence.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {
    public PriorityThreadPool() {
        // With core and maximum both set to 3, the pool never grows past three threads. A task is
        // queued, and so ordered, only while all three threads are busy.
        super(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new Preconditions2.PoolThreadFactory());
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // Only QueuedJob runnables may be submitted; anything else fails this cast. The returned
        // future yields null once the job finishes.
        PrioritizedTask prioritizedTask = new PrioritizedTask((QueuedJob)runnable);
        this.execute(prioritizedTask);
        return prioritizedTask;
    }

    public static final class PrioritizedTask
    extends FutureTask<QueuedJob>
    implements Comparable {
        public final QueuedJob job;

        public PrioritizedTask(QueuedJob job) {
            super(job, null);
            this.job = job;
        }

        // Higher priority first; equal priorities keep submission order
        @Override
        public int compareTo(Object object) {
            PrioritizedTask prioritizedTask = (PrioritizedTask)object;
            JobQueue.Priority priority = this.job.priority;
            JobQueue.Priority otherPriority = prioritizedTask.job.priority;
            if (priority == otherPriority) {
                return this.job.sequence - prioritizedTask.job.sequence;
            }
            // For example, a priority with ordinal 2 against one with ordinal 0 gives 0 - 2 = -2,
            // so the higher ordinal leaves the queue first.
            return otherPriority.ordinal() - priority.ordinal();
        }
    }
}
