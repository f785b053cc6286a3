/*
 * Callback wrapper that passes each result to a delegate and then counts down a latch, so a
 * waiting thread resumes only after delivery.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public class LatchedObserver<T> implements ResultCallback<T> {
    public final CountDownLatch latch;
    public final ResultCallback<T> delegate;

    public LatchedObserver(CountDownLatch latch, ResultCallback<T> delegate) {
        this.delegate = delegate;
        this.latch    = latch;
    }

    @Override
    public void onResult(T result) {
        delegate.onResult(result);
        // Skipped if the delegate throws.
        latch.countDown();
    }
}
