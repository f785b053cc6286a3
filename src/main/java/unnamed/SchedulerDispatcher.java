/*
 * Runs coroutine tasks on a Scheduler2 built from its pool settings. A task the scheduler rejects
 * goes to the shared FallbackExecutor instead. dispatch and dispatchYield differ only in the flag
 * and the final integer passed to dispatchTask.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public class SchedulerDispatcher extends BaseKeyHolder {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleKeepAliveNs;
    public final String schedulerName;
    public Scheduler2 scheduler;

    // Bits of defaultsMask select the default for the matching argument.
    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, String schedulerName, int defaultsMask) {
        // Bit 1 selects the default core size, bit 2 the default max size, bit 4 the name
        // "DefaultDispatcher"; otherwise the supplied name is used.
        int core = (defaultsMask & 1) != 0 ? SchedulerDefaults.corePoolSize : corePoolSize;
        int max = (defaultsMask & 2) != 0 ? SchedulerDefaults.maxPoolSize : maxPoolSize;
        // The keep-alive always comes from SchedulerDefaults; no argument or mask bit overrides
        // it.
        long keepAlive = SchedulerDefaults.idleWorkerKeepAliveNs;
        String name = (defaultsMask & 4) != 0 ? "DefaultDispatcher" : schedulerName;
        this.corePoolSize = core;
        this.maxPoolSize = max;
        this.idleKeepAliveNs = keepAlive;
        this.schedulerName = name;
        // The scheduler is built once here from the resolved values.
        this.scheduler = new Scheduler2(this.corePoolSize, this.maxPoolSize, this.idleKeepAliveNs, this.schedulerName);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        try {
            Scheduler2.dispatchTask(this.scheduler, runnable, null, false, 6);
        } catch (RejectedExecutionException e) {
            // A rejected task is not dropped but queued on the fallback executor.
            FallbackExecutor.instance.enqueue(runnable);
        }
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable runnable) {
        try {
            // The true argument sets a yield apart from a plain dispatch.
            Scheduler2.dispatchTask(this.scheduler, runnable, null, true, 2);
        } catch (RejectedExecutionException e) {
            FallbackExecutor.instance.enqueue(runnable);
        }
    }
}
