/*
 * Task listener that, on completion, sets a feature flag and tells the owner's delegate that the
 * task is done.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompletionListener<TResult> implements OnCompleteListener<Boolean> {

    public final TaskHandler owner;
    public final TaskHandler.Callback callback;

    public TaskCompletionListener(TaskHandler owner, TaskHandler.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<Boolean> it) {
        // Runs whatever the task's outcome; the result is never inspected, so failures also add
        // the flag and notify the delegate.
        FeatureFlags2.addFlag(33554432);
        this.owner.delegate.onTaskComplete();
    }
}
