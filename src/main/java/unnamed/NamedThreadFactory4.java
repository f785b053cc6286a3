/*
 * Makes threads through the default thread factory, wrapping each runnable in a WrappedRunnable
 * and naming the thread by the prefix plus the next counter value.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory4 implements ThreadFactory
{
    /**
     * Passed in, so several factories can share one sequence; with prefix "io-" and the counter at
     * 3, threads are named io-3, then io-4.
     */
    public final AtomicLong counter;
    public final String namePrefix;

    public NamedThreadFactory4(final String namePrefix, final AtomicLong counter) {
        this.namePrefix = namePrefix;
        this.counter = counter;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        final Thread thread = Executors.defaultThreadFactory()
                .newThread(
                        new WrappedRunnable() {
                            @Override
                            public void execute() {
                                runnable.run();
                            }
                        }
                );
        thread.setName(this.namePrefix + this.counter.getAndIncrement());
        return thread;
    }
}
