package unnamed;

import android.os.Bundle;

/**
 * Takes one result bundle from another thread; the asking thread waits for it a bounded time.
 */
public final class BlockingResultReceiver {
    /** Key of the string answer in the result bundle. */
    public static final String KEY_RESULT = "result";

    public final Object lock = new Object();
    public Bundle result;
    public boolean received;

    public void sendResult(Bundle bundle) {
        synchronized (lock) {
            result = bundle;
            received = true;
            lock.notifyAll();
        }
    }

    /**
     * The result, or null when none came within timeoutMs milliseconds (or the wait was
     * interrupted).
     */
    public Bundle getResult(long timeoutMs) {
        synchronized (lock) {
            long end = System.currentTimeMillis() + timeoutMs;
            long left = timeoutMs;
            while (!received && left > 0) {
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    return null;
                }
                left = end - System.currentTimeMillis();
            }
            return result;
        }
    }

    /**
     * The string answer of the result bundle, or null when no result came in time.
     */
    public String getString(long timeoutMs) {
        Bundle bundle = getResult(timeoutMs);
        return bundle == null ? null : bundle.getString(KEY_RESULT);
    }
}
