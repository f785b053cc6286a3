package unnamed;

import android.app.Activity;

/**
 * Implementations may throw any Throwable, so callers must handle checked and unchecked failures.
 */
public interface ActivityCallback {

    /**
     * Called with the given activity.
     */
    public abstract void runOnActivity(Activity activity) throws Throwable;
}
