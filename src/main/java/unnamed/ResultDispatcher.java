/*
 * Runnable that passes a ResultTask's finished result to its listeners. A non-null value goes to
 * every success listener; otherwise the throwable goes to every failure listener.
 */
package unnamed;

import java.util.ArrayList;

public class ResultDispatcher implements Runnable {
    public final ResultTask task;

    public ResultDispatcher(ResultTask task) {
        this.task = task;
    }

    /**
     * Notifies successful/ failed result listeners.
     */
    @Override
    public void run() {
        if (task.result == null) {
            // No result yet.
            return;
        }

        // A result that is present but whose value is null counts as a failure.
        Result4 result = task.result;
        Object value = result.value;

        if (value != null) {
            synchronized (task) {
                // The loop iterates a copy, so listeners can change the task's list without
                // disturbing it; the callbacks still run while this thread holds the task's lock.
                ArrayList cloned = new ArrayList(task.successListeners);
                for (Object listener : cloned) {
                    ((Callback2) listener).accept(value);
                }
            }
        } else {
            Throwable throwable = result.throwable;
            ResultTask localTask = task;
            synchronized (localTask) {
                ArrayList failureListenersCopy = new ArrayList(task.failureListeners);
                // When there are no failure listeners, the error is only logged as a warning.
                if (failureListenersCopy.isEmpty()) {
                    LogUtils.warning("Lottie encountered an error but no failure listener was added:", throwable);
                    return;
                } else {
                    for (Object failureListenersCopItem : failureListenersCopy) {
                        ((Callback2) failureListenersCopItem).accept(throwable);
                    }
                }
            }
        }
    }
}
