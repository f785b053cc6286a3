/*
 * Holds the process-wide default ExecutorFactory2 and a pass-through executor wrapper.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorUtils {

    public static ExecutorFactory2 defaultFactory = new ExecutorsProvider(false);

    /**
     * Returns the executor unchanged.
     */
    public static Executor wrapExecutor(final Executor executor) {
        return executor;
    }

}
