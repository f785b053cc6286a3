/*
 * Captures one invalidation's listener, context, tags and all-flag so that a later call forwards
 * them in a single onInvalidate; it returns null because a Callable must return a value.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Hands one pushed invalidation to the invalidation listener; run on the main thread.
 */
public final class InvalidationTask implements Callable<Void> {
    public final boolean invalidateAll;
    public final InvalidationDispatcher.Listener listener;
    public final Context context;
    public final List<String> tags;

    public InvalidationTask(boolean invalidateAll, InvalidationDispatcher.Listener listener, Context context,
                            List<String> tags) {
        this.invalidateAll = invalidateAll;
        this.listener = listener;
        this.context = context;
        this.tags = tags;
    }

    @Override
    public Void call() {
        // The argument order differs from the constructor's: invalidateAll goes last.
        listener.onInvalidate(context, tags, invalidateAll);
        return null;
    }
}
