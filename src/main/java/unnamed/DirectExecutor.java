package unnamed;

import java.util.concurrent.Executor;

/**
 * A trivial executor that just runs the given runnable.
 */
public class DirectExecutor implements Executor {

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
