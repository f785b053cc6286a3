package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small static helpers that the shrunk build keeps in one class: logging, null checks, platform
 * version checks, byte tests, a named executor and styled colours.
 */
public final class Logger5 {
    private static final String TAG = "App";

    private Logger5() {}

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }

    public static void logWarning(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }

    public static void error(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    public static void logError(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastApi20() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    /** Whether the byte is a one-byte (ASCII) UTF-8 sequence. */
    public static boolean isAscii(byte b) {
        return b >= 0;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static <T> T requireNonNull(T reference, String message) {
        return checkNotNull(reference, message);
    }

    /** Map entries may hold neither a null key nor a null value. */
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    public static Object checkElementNotNull(Object element, int index) {
        if (element == null) {
            throw new NullPointerException("at index " + index);
        }
        return element;
    }

    /** One worker thread, named after the executor's purpose. */
    public static ExecutorService createExecutor(String name) {
        AtomicInteger count = new AtomicInteger();
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name + " " + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * The colour list of a styled attribute: a referenced colour resource is resolved through
     * AppCompat (so colour state lists with theme attributes work), a plain value is read as it is.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = AppCompatResources.getColorStateList(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /** Waits for the task and gives its result; a failed task throws ExecutionException. */
    @SuppressWarnings("unchecked")
    public static <T> T await(TaskResult task) throws ExecutionException, InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        task.listeners.enqueue(result -> done.countDown());
        task.notifyIfComplete();
        done.await();
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.exception);
        }
        return (T) task.result;
    }
}
