/*
 * When the watched task completes, whatever its outcome, this removes one TaskCompletionSource
 * from an ApiResult's listeners so it is not kept after that task.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ListenerUnsubscriber implements OnCompleteListener {
    public final ApiResult subscriptions;
    public final TaskCompletionSource listener;

    public ListenerUnsubscriber(ApiResult subscriptions, TaskCompletionSource listener) {
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        this.subscriptions.listeners.remove(this.listener);
    }
}
