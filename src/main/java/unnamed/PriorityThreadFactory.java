/*
 * Creates named threads that set their own OS priority once started, numbering them from 1 with a
 * shared atomic counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory producing threads with given priority
 */
public class PriorityThreadFactory implements ThreadFactory{

    public final AtomicInteger threadCounter = new AtomicInteger(1);
    public final String namePrefix;
    public final int priority;

    public PriorityThreadFactory(String namePrefix, int priority){
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        // Names read prefix #1, prefix #2 and so on; the atomic counter gives concurrent calls
        // distinct numbers.
        return new Thread(runnable, namePrefix + " #" + threadCounter.getAndIncrement()){
            @Override
            public void run() {
                // The priority is applied inside run because setThreadPriority with one argument
                // changes the calling thread, here the new one.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
