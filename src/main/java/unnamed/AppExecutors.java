/*
 * Groups the app's executors: a main executor that posts each command to a Handler on the main
 * looper, and a serial wrapper around the background executor given to the constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AppExecutors implements Settings2 {

    public final Handler mainHandler;
    public final Executor mainExecutor;
    public final SerialExecutor backgroundExecutor;

    public AppExecutors(Executor backgroundExecutor) {
        mainHandler = new Handler(Looper.getMainLooper());
        mainExecutor = new Executor() {

            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
        this.backgroundExecutor = new SerialExecutor(backgroundExecutor);
    }
}
