/*
 * Adapts a Future to Disposable2; toString shows it as DisposableFutureHandle with the future in
 * brackets.
 */
package unnamed;

import java.util.concurrent.Future;

/** Cancels the wrapped future when disposed. */
public final class FutureDisposable2 implements Disposable2 {
    public final Future<?> future;

    public FutureDisposable2(Future<?> future) {
        this.future = future;
    }

    @Override
    public void dispose() {
        // Passing false lets a task that is already running finish rather than interrupting its
        // thread.
        future.cancel(false);
    }

    @Override
    public String toString() {
        return StringUtils.startBuilder("DisposableFutureHandle[")
                .append(future)
                .append(']')
                .toString();
    }
}
