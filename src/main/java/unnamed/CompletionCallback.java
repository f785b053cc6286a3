/*
 * Listens for a Boolean task to finish, then sets a fixed value through FeatureFlags2; the task's
 * outcome and result are ignored.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CompletionCallback<TResult>
implements OnCompleteListener<Boolean> {
    public final ChangeNotifier.Listener listener;

    public CompletionCallback(ChangeNotifier.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        NullChecks.checkParameter(task, "it");
        // The cast requires listener to be a NoOpChangeListener, and a null listener makes throw
        // null raise NullPointerException.
        if ((NoOpChangeListener) this.listener == null) {
            throw null;
        }
        FeatureFlags2.set(33554432);
    }
}
