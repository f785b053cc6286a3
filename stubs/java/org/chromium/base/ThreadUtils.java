package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for ThreadUtils of the Chromium base library (not served by any registry): runs work on
 * the UI thread.
 */
public class ThreadUtils {
    /**
     * Runs the callable on the UI thread and waits for its result; on the UI thread it runs at
     * once. What the callable throws comes back wrapped in an ExecutionException.
     */
    public static <T> T runOnUiThreadBlocking(Callable<T> callable) throws ExecutionException {
        FutureTask<T> task = new FutureTask<>(callable);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
        try {
            return task.get();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted waiting for the UI thread", e);
        }
    }
}
