package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs a loading job once, on a background executor (or at once when asked), and hands its value,
 * or the error it threw, to the listeners on the main thread. A listener added after the result
 * arrived is called at once with it.
 */
public class ResultTask<T> {
    public static Executor EXECUTOR = Executors.newCachedThreadPool();

    public final ArrayList<Callback2<T>> successListeners = new ArrayList<>(1);
    public final ArrayList<Callback2<Throwable>> failureListeners = new ArrayList<>(1);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile Result4<T> result;

    public ResultTask(Callable<Result4<T>> callable) {
        this(callable, false);
    }

    public ResultTask(Callable<Result4<T>> callable, boolean runNow) {
        if (runNow) {
            try {
                setResult(callable.call());
            } catch (Throwable e) {
                setResult(new Result4<T>(e));
            }
        } else {
            EXECUTOR.execute(new FutureTask<Result4<T>>(callable) {
                @Override
                protected void done() {
                    if (isCancelled()) {
                        return;
                    }
                    try {
                        setResult(get());
                    } catch (Exception e) {
                        setResult(new Result4<T>(e.getCause() != null ? e.getCause() : e));
                    }
                }
            });
        }
    }

    public synchronized ResultTask<T> addListener(Callback2<T> listener) {
        Result4<T> current = result;
        if (current != null && current.value != null) {
            listener.accept(current.value);
        }
        successListeners.add(listener);
        return this;
    }

    public synchronized ResultTask<T> removeListener(Callback2<T> listener) {
        successListeners.remove(listener);
        return this;
    }

    public synchronized ResultTask<T> addFailureListener(Callback2<Throwable> listener) {
        Result4<T> current = result;
        if (current != null && current.throwable != null) {
            listener.accept(current.throwable);
        }
        failureListeners.add(listener);
        return this;
    }

    public synchronized ResultTask<T> removeFailureListener(Callback2<Throwable> listener) {
        failureListeners.remove(listener);
        return this;
    }

    /**
     * Keeps the first result only, and tells the listeners on the main thread.
     */
    public void setResult(Result4<T> newResult) {
        if (result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        result = newResult;
        handler.post(new ResultDispatcher(this));
    }
}
