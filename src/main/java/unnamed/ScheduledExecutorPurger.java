/*
 * Periodically removes cancelled tasks from registered scheduled executors. Class initialization
 * reads two system properties. When purging is enabled, it starts one background service that runs
 * PurgeTask at a fixed period. newPurgingExecutor registers each executor it creates, so the task
 * can purge it and drop it once it is shut down.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ScheduledExecutorPurger {

    public static final boolean purgeEnabled;

    public static final int purgePeriodSeconds;

    /**
     * Used as a concurrent set, with each key mapped to itself.
     */
    public static final Map<ScheduledThreadPoolExecutor, Object> registry = new ConcurrentHashMap<>();

    public static final AtomicReference<ScheduledExecutorService> purgeService = new AtomicReference<>();

    public static final class PurgeTask implements Runnable {

        @Override
        public void run() {
            // Works on a copy of the keys, so an executor registered during a pass waits for the
            // next run.
            List<ScheduledThreadPoolExecutor> list = new ArrayList<>(registry.keySet());

            for (ScheduledThreadPoolExecutor e : list) {
                if (e.isShutdown()) {
                    registry.remove(e);
                } else {
                    e.purge();
                }
            }
        }
    }

    public static ScheduledExecutorService newPurgingExecutor(ThreadFactory threadFactory) {
        ScheduledExecutorService result = Executors.newScheduledThreadPool(1, threadFactory);
        if (purgeEnabled) {
            // Only ScheduledThreadPoolExecutor offers purge(), so any other implementation is
            // returned without being registered.
            if (result instanceof ScheduledThreadPoolExecutor) {
                ScheduledThreadPoolExecutor exec = (ScheduledThreadPoolExecutor) result;
                registry.put(exec, result);
            }
        }
        return result;
    }

    static {
        boolean pe;
        try {
            String property = System.getProperty("rx2.purge-enabled");
            if (property != null) {
                // An unset property enables purging. A set property enables it only when it is
                // exactly "true", and a failure to read it also enables purging.
                pe = "true".equals(property);
            } else {
                pe = true;
            }
        } catch (Throwable ex) {
            pe = true;
        }

        purgeEnabled = pe;

        int periodSeconds = 1;

        if (pe) {
            try {
                String property = System.getProperty("rx2.purge-period-seconds");
                if (property != null) {
                    // A non-numeric value throws NumberFormatException, which is caught below and
                    // leaves the period at 1 second. The value must be positive, since
                    // scheduleAtFixedRate rejects zero or negative periods.
                    periodSeconds = Integer.parseInt(property);
                }
            } catch (Throwable ex) {
                // keeps the default period
            }
        }

        purgePeriodSeconds = periodSeconds;

        if (purgeEnabled) {
            // The compare-and-set loop keeps at most one purge service. If another service was
            // installed first, the new one is shut down and the loop ends on the next check.
            for (; ; ) {
                ScheduledExecutorService curr = purgeService.get();
                if (curr != null) {
                    break;
                }
                ScheduledExecutorService next = Executors.newScheduledThreadPool(1, new PriorityThreadFactory("RxSchedulerPurge", android.os.Process.THREAD_PRIORITY_DEFAULT));
                if (purgeService.compareAndSet(curr, next)) {
                    PurgeTask task = new PurgeTask();
                    next.scheduleAtFixedRate(task, periodSeconds, periodSeconds, TimeUnit.SECONDS);

                    break;
                } else {
                    next.shutdownNow();
                }
            }
        }
    }
}
