package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A job handle that can be cancelled and report the exception describing its cancellation.
 */
public interface CancellableTask extends JobHandle {
    void cancel();

    CancellationException getCancellationException2();
}
