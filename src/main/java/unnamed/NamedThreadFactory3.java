/*
 * Creates threads from the platform default factory and names each one after a fixed prefix and a
 * per-factory counter. Every task is wrapped before the thread is built.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory3 implements ThreadFactory {

    /**
     * Starts at 0 and is shared across calls, so thread numbers run 0, 1, 2 in creation order,
     * even across threads.
     */
    public final AtomicInteger threadCount = new AtomicInteger();
    public final ThreadFactory delegate = Executors.defaultThreadFactory();

    public final String prefix;

    public NamedThreadFactory3(String prefix) {
        Preconditions3.requireNonNull(prefix, "Name must not be null");
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        runnable = new RunnableWrapper(runnable, 0);
        Thread thread = delegate.newThread(runnable);
        // With prefix "io" the first two threads are named "io[0]" and "io[1]".
        thread.setName(prefix + "[" + threadCount.getAndIncrement() + "]");
        return thread;
    }
}
