package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * An ExecutorService that runs its tasks one at a time, in the order given, on the delegate
 * executor (through a SerialExecutor). After shutdown new tasks are rejected, while the tasks
 * already queued still run; it is terminated once the last of them has finished.
 */
public class SerialExecutor2 extends AbstractExecutorService {
    public final SerialExecutor serial;
    public final Object lock = new Object();
    /** Tasks queued or running. Always accessed under lock. */
    public int pending;
    public boolean shutdown;

    public SerialExecutor2(Executor delegate) {
        this.serial = new SerialExecutor(delegate);
    }

    @Override
    public void execute(Runnable command) {
        if (command == null) {
            throw new NullPointerException();
        }
        synchronized (lock) {
            if (shutdown) {
                throw new RejectedExecutionException("Executor has been shut down");
            }
            pending++;
        }
        serial.execute(() -> {
            try {
                command.run();
            } finally {
                synchronized (lock) {
                    pending--;
                    lock.notifyAll();
                }
            }
        });
    }

    @Override
    public void shutdown() {
        synchronized (lock) {
            shutdown = true;
            lock.notifyAll();
        }
    }

    /**
     * Also drops the tasks that have not started and returns them; a running task is not
     * interrupted.
     */
    @Override
    public List<Runnable> shutdownNow() {
        List<Runnable> dropped = new ArrayList<>();
        synchronized (serial.lock) {
            dropped.addAll(serial.tasks);
            serial.tasks.clear();
        }
        synchronized (lock) {
            shutdown = true;
            pending -= dropped.size();
            lock.notifyAll();
        }
        return dropped;
    }

    @Override
    public boolean isShutdown() {
        synchronized (lock) {
            return shutdown;
        }
    }

    @Override
    public boolean isTerminated() {
        synchronized (lock) {
            return shutdown && pending == 0;
        }
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!(shutdown && pending == 0)) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    return false;
                }
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return true;
        }
    }
}
