package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes daemon threads named prefix-1, prefix-2, ... at the given priority. A non-blocking
 * factory marks its threads as ones that must not wait on blocking calls.
 */
public final class RxThreadFactory extends AtomicLong implements ThreadFactory {
    public final String prefix;
    public final int priority;
    public final boolean nonBlocking;

    public RxThreadFactory(String prefix, int priority) {
        this(prefix, priority, false);
    }

    public RxThreadFactory(String prefix, int priority, boolean nonBlocking) {
        this.prefix = prefix;
        this.priority = priority;
        this.nonBlocking = nonBlocking;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String name = prefix + '-' + incrementAndGet();
        Thread thread = nonBlocking ? new NonBlockingThread(runnable, name) : new Thread(runnable, name);
        thread.setPriority(priority);
        thread.setDaemon(true);
        return thread;
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + prefix + "]";
    }

    /** A thread on which blocking waits are not allowed. */
    public static final class NonBlockingThread extends Thread {
        public NonBlockingThread(Runnable runnable, String name) {
            super(runnable, name);
        }
    }
}
