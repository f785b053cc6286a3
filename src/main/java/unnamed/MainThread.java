package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * The main (UI) thread: a handler on the main looper, posting to it, waiting for work done on
 * it, and checks that code runs on it or off it.
 */
public final class MainThread {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    /**
     * A value computed on the main thread for a thread that waits for it.
     */
    public interface BlockingTask<T> {
        T compute();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean post(Runnable runnable) {
        return mainHandler.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs the runnable on the main thread and returns once it has finished; on the main thread
     * it runs at once. An exception it throws is rethrown to the caller.
     */
    public static void runAndWait(final Runnable runnable) {
        try {
            runBlocking(new BlockingTask<Void>() {
                @Override
                public Void compute() {
                    runnable.run();
                    return null;
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Computes the task on the main thread while the calling thread waits for the result; on the
     * main thread it is computed at once. An exception the task throws is rethrown to the caller.
     */
    public static <T> T runBlocking(final BlockingTask<T> task) throws InterruptedException {
        if (isMainThread()) {
            return task.compute();
        }
        final Object[] result = new Object[1];
        final RuntimeException[] failure = new RuntimeException[1];
        final Error[] error = new Error[1];
        final CountDownLatch done = new CountDownLatch(1);
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = task.compute();
                } catch (RuntimeException e) {
                    failure[0] = e;
                } catch (Error e) {
                    error[0] = e;
                } finally {
                    done.countDown();
                }
            }
        });
        done.await();
        if (failure[0] != null) {
            throw failure[0];
        }
        if (error[0] != null) {
            throw error[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** Throws unless called on the main thread. */
    public static void assertOnMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Must be called on the main thread, not on " + Thread.currentThread());
        }
    }

    /** Throws if called on the main thread. */
    public static void assertOffMainThread() {
        if (isMainThread()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }

    /** Same as {@link #assertOnMainThread()}. */
    public static void init() {
        assertOnMainThread();
    }

    /** Same as {@link #assertOnMainThread()}. */
    public static void check() {
        assertOnMainThread();
    }

    /** Same as {@link #assertOnMainThread()}. */
    public static void checkOrThrow() {
        assertOnMainThread();
    }

    /** Same as {@link #assertOnMainThread()}. */
    public static void assertMainThread() {
        assertOnMainThread();
    }

    /** Same as {@link #assertOnMainThread()}. */
    public static void validateMainThread() {
        assertOnMainThread();
    }

    /** Same as {@link #assertOffMainThread()}. */
    public static void assertNotMainThread() {
        assertOffMainThread();
    }

    /** Same as {@link #assertOffMainThread()}: for blocking work (files, network, waits). */
    public static void shutdown() {
        assertOffMainThread();
    }
}
