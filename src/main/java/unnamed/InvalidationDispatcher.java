package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Where sync invalidations pushed to the app are handed: to the listener that native sync
 * registers once it runs. Both fields are guarded by lock.
 */
public final class InvalidationDispatcher {
    public static final Object lock = new Object();
    public static Listener listener;

    private InvalidationDispatcher() {
    }

    public interface Listener {
        /**
         * The data of the given object tags changed on the server; with all set, every object
         * must be fetched again and tags is empty.
         */
        void onInvalidate(Context context, List<String> tags, boolean all);
    }
}
