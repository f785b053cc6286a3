/*
 * Posts lifecycle events for a registry around owner to the front of the handler's queue. Each
 * post first runs the still-pending earlier event, keeping posting order, and the ran flag stops
 * the queued copy from applying it twice.
 */
package unnamed;

import android.os.Handler;

public class TaskPoster {
    public final LifecycleRegistry worker;
    public final Handler handler;
    public TaskPoster(Source2 owner) {
        worker = new LifecycleRegistry(owner);
        // Bound to the Looper of the thread constructing this object.
        handler = new Handler();
    }
    public static class OnceRunnable implements Runnable {
        public final LifecycleRegistry target;
        public final Lifecycle2.Event callback;

        public boolean ran = false;

        public OnceRunnable(LifecycleRegistry target, Lifecycle2.Event callback) {
            this.target = target;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (!ran) {
                target.handleLifecycleEvent(callback);
                ran = true;
            }
        }
    }

    public OnceRunnable pending;

    public final void post(Lifecycle2.Event event) {
        // Dispatch the previous event first so events keep their order
        OnceRunnable previous = pending;
        if (previous != null) {
            previous.run();
        }

        pending = new OnceRunnable(worker, event);
        // Front of queue, so the event runs ahead of messages already waiting.
        handler.postAtFrontOfQueue(pending);
    }
}
