/*
 * Adapts a Callable into a Continuation2 whose continuation ignores the finished Task and returns
 * the Callable's result.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.Callable;

public class CallableTask implements Continuation2 {
    public final Callable callable;

    public CallableTask(TaskHost source, Callable c) {
        callable = c;
    }

    @Override
    public Object continueWith(Task task) throws Exception {
        return callable.call();
    }
}
