/*
 * A delayed task that, when fired on the measurement worker thread, records an engagement sample
 * for the owning tracker and then saves the current elapsed realtime into the measurement
 * preferences.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedTimeUpdater extends DelayedRunnable {
    public final UserEngagementTracker owner2;

    public ElapsedTimeUpdater(UserEngagementTracker tracker, AppServices2 services) {
        super(services);
        this.owner2 = tracker;
    }

    @Override
    public final void fire() {
        UserEngagementTracker tracker = this.owner2;
        tracker.measurementContext.checkOnWorkerThread();
        // The clock has to be present even though the system clock is read directly.
        if (tracker.measurementContext.app.clock == null) {
            throw new NullPointerException();
        }
        // Elapsed realtime is read again below, so the saved value can be slightly later than the
        // one recorded here.
        tracker.recordEngagement(false, false, SystemClock.elapsedRealtime());
        MeasurementPrefs prefs = tracker.measurementContext.prefs();
        if (tracker.measurementContext.app.clock == null) {
            throw new NullPointerException();
        }
        prefs.setLastElapsedRealtime(SystemClock.elapsedRealtime());
    }
}
