package unnamed;

import java.util.ArrayDeque;

/** TaskDispatcher's queue: entries wait in pending and run on the ad SDK's worker. */
public class TaskQueue {
    public static TaskQueue instance;

    public final ArrayDeque<QueuedTask> pending = new ArrayDeque<>();
    public boolean ready = true;

    public void submit(Runnable runnable) {
        WebViewLogger.getInstance().executor.execute(runnable);
    }

    public static void runEntry(QueuedTask entry) {
        entry.task.run(entry.name);
    }
}
