package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Hands the result on, then counts the latch down, so a thread waiting for the result is released.
 */
public class LatchResultCallback<T> implements ResultCallback<T> {
    public final CountDownLatch latch;
    public final ResultCallback<T> callback;

    public LatchResultCallback(CountDownLatch latch, ResultCallback<T> callback) {
        this.latch = latch;
        this.callback = callback;
    }

    @Override
    public void onResult(T result) {
        try {
            callback.onResult(result);
        } finally {
            latch.countDown();
        }
    }
}
