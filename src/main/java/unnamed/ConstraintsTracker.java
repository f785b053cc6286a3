package unnamed;

import android.content.Context;

/**
 * Tracks the constraints of a set of work specs and tells its callback when they are met; the
 * callback may be null when nobody listens.
 */
public class ConstraintsTracker {
    public final Context context;
    public final Settings2 taskExecutor;
    public final Callback callback;

    public ConstraintsTracker(Context context, Settings2 taskExecutor, Callback callback) {
        this.context = context;
        this.taskExecutor = taskExecutor;
        this.callback = callback;
    }

    /** Told when the constraints of the tracked work specs are met. */
    public interface Callback {
    }
}
