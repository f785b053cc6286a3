package unnamed;

import android.os.AsyncTask;

import java.util.function.Supplier;

/**
 * A value made once, on first use: {@link #get} makes it through {@link #compute} (which by
 * default calls {@link #create}) and hands out the same value afterwards. {@link #start} makes it
 * ahead of time on a background thread; a get() that comes while that runs waits for it.
 */
public abstract class LazyValue<T> {
    private final Object lock = new Object();
    private volatile boolean ready;
    private T value;

    /** A lazy value that supplier makes on first use. */
    public static <T> LazyValue<T> of(final Supplier<T> supplier) {
        return new LazyValue<T>() {
            @Override
            public T create() {
                return supplier.get();
            }
        };
    }

    /**
     * Makes the value. Subclasses override this or {@link #create}.
     */
    public T compute() {
        return create();
    }

    /**
     * Makes the value when the subclass does not override {@link #compute}.
     */
    public T create() {
        throw new UnsupportedOperationException(getClass().getName() + " makes no value");
    }

    public T get() {
        if (!ready) {
            synchronized (lock) {
                if (!ready) {
                    value = compute();
                    ready = true;
                }
            }
        }
        return value;
    }

    /** Whether the value is made already. */
    public boolean hasValue() {
        return ready;
    }

    /**
     * Starts making the value on a background thread, if it is not made yet.
     */
    public void start() {
        if (!ready) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(this::get);
        }
    }

    /**
     * Same as {@link #start}.
     */
    public void preload() {
        start();
    }
}
