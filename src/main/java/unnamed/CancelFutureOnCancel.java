/*
 * Cancellation handler that cancels the wrapped Future whenever it is called, either through
 * onCancellation or as a one-argument function.
 */
package unnamed;

import java.util.concurrent.Future;
import kotlin.Unit;

/**
 * Cancels a {@link Future} when a job is cancelled.
 */
public final class CancelFutureOnCancel extends AbstractSequenceNode {

    public final Future<?> future;

    public CancelFutureOnCancel(Future<?> future) {
        this.future = future;
    }

    @Override
    public void onCancellation(Throwable cause) {
        // Passing false asks the Future not to interrupt a task that is already running; work that
        // has not started is prevented from starting.
        future.cancel(false);
    }

    @Override
    public Object invoke(Object o) {
        Throwable cause = (Throwable) o;
        future.cancel(false);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "CancelFutureOnCancel[" + future + ']';
    }
}
