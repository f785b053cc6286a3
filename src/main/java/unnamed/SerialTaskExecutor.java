package unnamed;

import java.util.concurrent.Executors;

/**
 * Runs tasks one at a time, in the order they come, on one background thread.
 */
public final class SerialTaskExecutor extends SerialExecutor3 {
    public SerialTaskExecutor() {
        super(Executors.newSingleThreadExecutor());
    }
}
