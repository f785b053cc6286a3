/*
 * Scheduler whose workers are ScheduledWorker instances built on one shared thread factory named
 * RxNewThreadScheduler.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler {

    public static final RxThreadFactory DEFAULT_THREAD_FACTORY;

    static {
        // Priority comes from the rx2.newthread-priority system property, defaulting to
        // NORM_PRIORITY, and is clamped to 1..10, so 15 becomes 10 and 0 becomes 1.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY)));
        DEFAULT_THREAD_FACTORY = new RxThreadFactory("RxNewThreadScheduler", priority);
    }

    public final ThreadFactory threadFactory;

    public NewThreadScheduler() {
        this.threadFactory = DEFAULT_THREAD_FACTORY;
    }

    @Override
    public Scheduler.Worker2 createWorker() {
        return new ScheduledWorker(threadFactory);
    }
}
