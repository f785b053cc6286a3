package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A job handle that can report the exception describing its cancellation.
 */
public interface CancellableTask extends JobHandle {
    CancellationException getCancellationException2();
}
