/*
 * Holds a scheduler, a clock and a map from string keys to runnables, with the map starting as an
 * empty HashMap; no other behavior is defined here.
 */
package unnamed;

import androidx.work.Logger;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {

    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final Scheduler scheduler;
    public final Clock clock;
    public final Map<String, Runnable> scheduledRunnables;

    public DelayedWorkTracker(Scheduler scheduler, Clock clock) {
        this.scheduler = scheduler;
        this.clock = clock;
        this.scheduledRunnables = new HashMap<>();
    }
}
