/*
 * Clears notifications, either all of them or those for the given paths, while holding
 * ClearDispatcher.LOCK. If the listener that created the task is still ClearDispatcher's active
 * listener, the work goes to the NotificationStore behind that listener; otherwise it falls back
 * to NotificationHelper.clear on the context.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

public final class DeferredClearTask implements Callable {
    public final boolean clearAll;
    public final List paths;
    public final ClearDispatcher.Listener owner;
    public final Context context;

    public DeferredClearTask(boolean clearAll, ClearDispatcher.Listener owner, Context context, List paths) {
        this.clearAll = clearAll;
        this.owner = owner;
        this.context = context;
        this.paths = paths;
    }

    @Override
    public Object call() throws Exception {
        synchronized (ClearDispatcher.LOCK) {
            if (clearAll) {
                // The active listener may have changed since the task was created, so this
                // identity check against the owner decides which route applies.
                if (ClearDispatcher.activeListener != owner) {
                    // A null path is what the fallback passes when everything is to be cleared.
                    NotificationHelper.clear(context, null);
                } else {
                    ((NotificationStore.ClearListener) ClearDispatcher.activeListener).outer.clearAll();
                }
            } else if (ClearDispatcher.activeListener != owner) {
                // paths is a raw List that is read as Strings; an element of any other type fails
                // the cast here.
                for (String path : (List<String>) paths) {
                    NotificationHelper.clear(context, path);
                }
            } else {
                ClearDispatcher.Listener listener = owner;
                // Both casts require the owner to be a NotificationStore.ClearListener.
                NotificationStore.clearEntries(((NotificationStore.ClearListener) listener).outer, paths);
            }

            return null;
        }
    }
}
