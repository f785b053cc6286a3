/*
 * Each createWorker takes an idle thread worker from the queue, or makes one if the queue is
 * empty, and wraps it in an event-loop worker. The callback handed to that wrapper puts the thread
 * worker back on the queue for a later worker.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Gives each worker a thread of its own, reusing threads whose workers were disposed.
 */
public final class IoScheduler extends Scheduler {
    /**
     * Priority comes from the rx2.io-priority system property, normal by default, clamped to
     * 1..10; e.g. 15 becomes 10.
     */
    public static final RxThreadFactory WORKER_THREAD_FACTORY = new RxThreadFactory("RxCachedThreadScheduler",
            Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.io-priority", Thread.NORM_PRIORITY))));

    public final ConcurrentLinkedQueue<ScheduledWorker> idle = new ConcurrentLinkedQueue<>();

    @Override
    public Scheduler.Worker2 createWorker() {
        ScheduledWorker cached = idle.poll();
        final ScheduledWorker threadWorker = cached != null ? cached : new ScheduledWorker(WORKER_THREAD_FACTORY);
        return new ComputationScheduler.EventLoopWorker(threadWorker, () -> idle.offer(threadWorker));
    }
}
