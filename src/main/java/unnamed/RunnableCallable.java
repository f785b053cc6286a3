/*
 * Adapts a Runnable to Callable: call runs the task and returns null, and exceptions from run
 * reach the caller.
 */
package unnamed;

import java.util.concurrent.Callable;

public class RunnableCallable implements Callable {

    public final Runnable task;

    public RunnableCallable(final TaskExecutor executor, final Runnable task) {
        super();
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        this.task.run();
        return null;
    }

}
