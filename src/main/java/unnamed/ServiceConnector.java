/*
 * Queues work for a bound service on a background HandlerThread. The thread and its Handler are
 * keyed by thread name in a static map, so every connector using the same name shares one thread
 * and runs its tasks in posting order.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceConnector<T extends IInterface> {

    public final TaskFactory<T> taskFactory;
    public final String threadName;
    public final Intent bindIntent;
    public final WeakReference<ServiceOwner> ownerRef;
    public final Context context;
    public final PrefixedLogger config;
    public boolean bound;

    /**
     * Tasks waiting for the service; nothing in this file touches the list.
     */
    public final List<TaskBase2> pendingTasks = new ArrayList<>();
    public T service;
    public ServiceConnection connection;
    public final IBinder.DeathRecipient deathRecipient = new DeathListener(this);
    /**
     * Shared across all instances and guarded by synchronizing on the map itself.
     */
    public static final Map<String, Handler> handlers = new HashMap<>();

    public ServiceConnector(Context context, PrefixedLogger config, String threadName,
            Intent bindIntent, TaskFactory<T> taskFactory) {
        this.context = context;
        this.config = config;
        this.threadName = threadName;
        this.bindIntent = bindIntent;
        this.taskFactory = taskFactory;
        // The owner reference starts out empty and is never set in this file.
        this.ownerRef = new WeakReference<>(null);
    }

    public final void enqueue(TaskBase2 task) {
        // Each task is wrapped in a ConnectTask along with its source before it reaches the worker
        // thread.
        post(new ConnectTask(this, task.source, task));
    }

    public final void connect() {
        // Posts a ServiceUnbindTask onto the same worker queue.
        post(new ServiceUnbindTask(this));
    }

    public final void post(TaskBase2 task) {
        Handler handler;
        synchronized (handlers) {
            // Starts at most one background-priority HandlerThread per name; later calls reuse its
            // Handler.
            if (!handlers.containsKey(threadName)) {
                HandlerThread handlerThread = new HandlerThread(
                        threadName,
                        Process.THREAD_PRIORITY_BACKGROUND
                );
                handlerThread.start();
                handlers.put(threadName, new Handler(handlerThread.getLooper()));
            }
            handler = handlers.get(threadName);
        }
        // Posting happens outside the lock; only the map lookup and creation are serialized.
        handler.post(task);
    }
}
