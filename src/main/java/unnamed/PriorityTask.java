/*
 * FutureTask that orders itself for a priority queue. Urgent tasks come before non-urgent ones,
 * and within the same urgency tasks follow creation order, given by an index drawn from the
 * scheduler's shared counter. Failures are logged under the task's name before being recorded.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityTask<V> extends FutureTask<V> implements Comparable<PriorityTask<V>> {


    public final long index;
    public final boolean urgent;
    public final String name;
    public final TaskScheduler owner;

    public PriorityTask(TaskScheduler owner, Callable<V> callable, boolean urgent, String name) {
        super(callable);
        Preconditions.checkNotEmpty(name);
        this.owner = owner;
        // getAndIncrement gives each task a distinct, increasing index. Reaching Long.MAX_VALUE is
        // logged as an error because the next increment wraps to a negative value.
        this.index = TaskScheduler.nextTaskIndex.getAndIncrement();
        this.name = name;
        this.urgent = urgent;
        if (index == Long.MAX_VALUE) {
            owner.getLogger().error.log("Tasks index overflow");
        }
    }

    public PriorityTask(TaskScheduler owner, Runnable r, boolean urgent, String name) {
        super(r, null);
        Preconditions.checkNotEmpty(name);
        this.owner = owner;
        this.index = TaskScheduler.nextTaskIndex.getAndIncrement();
        this.name = name;
        this.urgent = urgent;
        if (this.index == Long.MAX_VALUE) {
            owner.getLogger().error.log("Tasks index overflow");
        }
    }


    @Override
    public final int compareTo(PriorityTask<V> task) {


        // Example: an urgent task with index 7 sorts before a non-urgent task with index 3.
        if (this.urgent != task.urgent) {
            return this.urgent ? -1 : 1;
        }

        if (this.index < task.index) {
            return -1;
        } else if (this.index > task.index) {
            return 1;
        } else {
            owner.getLogger().warning.logWithArg("Two tasks share the same index. index", this.index);
            return 0;
        }
    }

    @Override
    public final void setException(Throwable throwable) {
        owner.getLogger().error.logWithArg(this.name, throwable);
        super.setException(throwable);
    }
}
