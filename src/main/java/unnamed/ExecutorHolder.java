/*
 * Holds two static executors, built once at class load for shared use.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder {

    public static final Executor serialExecutor = new SerialTaskExecutor();
    public static final Executor threadExecutor = new ThreadTaskExecutor();

}
