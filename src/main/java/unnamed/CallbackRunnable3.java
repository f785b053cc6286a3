/*
 * Runs a Callable on whatever thread executes this Runnable, then posts the outcome to the given
 * Handler so the callback fires on that Handler's thread. Any exception from the task is swallowed
 * and reaches the callback as a null result.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public class CallbackRunnable3 implements Runnable {

    public final Callable task;
    public final IdleHandlerThread.ResultCallback callback;
    public final Handler handler;

    public CallbackRunnable3(
      IdleHandlerThread thread,
      Callable task,
      Handler destThread,
      IdleHandlerThread.ResultCallback callback) {
        this.task = task;
        handler = destThread;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object result;
        try {
            result = task.call();
        } catch (Exception e) {
            result = null;
        }
        final Object finalizedResult = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(finalizedResult);
            }
        });
    }
}
