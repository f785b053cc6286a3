/*
 * Checks that a TrackedRunnable disposed before it receives its future cancels that future as soon
 * as it is set, and stays disposed.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.FutureTask;
import org.junit.Test;

public class FutureDisposableTest {
    @Test
    public void futureSetAfterDisposeIsCancelled() {
        TrackedRunnable runnable = new TrackedRunnable(() -> { });
        runnable.dispose();
        FutureTask<Void> future = new FutureTask<>(() -> { }, null);
        // The future is never run; setFuture alone must notice the earlier dispose and cancel it.
        runnable.setFuture(future);
        assertTrue(future.isCancelled());
        assertTrue(runnable.isDisposed());
    }
}
