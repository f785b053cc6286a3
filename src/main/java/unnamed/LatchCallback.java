package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Counts down once on success, failure or cancel, so a waiter is released however the work ends.
 */
public final class LatchCallback implements CompletionCallback2 {
    public final CountDownLatch latch = new CountDownLatch(1);

    public LatchCallback(CallableTaskRunner callableTaskRunner) {
    }

    @Override // unnamed.CompletionCallback2
    public final void onSuccess(Object result) {
        this.latch.countDown();
    }

    @Override // unnamed.CompletionCallback2
    public final void onFailure(Exception e) {
        this.latch.countDown();
    }

    @Override // unnamed.CompletionCallback2
    public final void onCancel() {
        this.latch.countDown();
    }
}
