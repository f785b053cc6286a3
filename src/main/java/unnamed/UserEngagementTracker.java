/*
 * Measures how long a screen stays in use and logs it as an "_e" event with the duration in "_et",
 * merged with the current screen's parameters. Two timestamps are shared across calls:
 * lastExposureTime sets the 1000 ms minimum, and lastEngagementTime is the starting point for the
 * measured time when engagement-time tracking is on. Calls must come on the measurement thread
 * after initialization, as checkThread and checkInitialized require. Each logged engagement
 * restarts a one-hour timeout.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

public final class UserEngagementTracker {
    public final HandlerController measurementContext;
    public final DelayedTask timer;
    /**
     * Both timestamps start at elapsedRealtime when the tracker is created.
     */
    public long lastEngagementTime;
    public long lastExposureTime;

    public UserEngagementTracker(HandlerController measurementContext) {
        super();
        this.measurementContext = measurementContext;
        this.timer = new EngagementTimeoutTask(this, this.measurementContext.runtime);
        this.lastExposureTime = SystemClock.elapsedRealtime();
        this.lastEngagementTime = this.lastExposureTime;
    }

    /**
     * updateUser skips the minimum-exposure check; firstEvent controls the "_fr" mark and whether
     * the event is skipped. Returns true once an engagement is handled, even when the event itself
     * is not logged.
     */
    public final boolean recordEngagement(boolean updateUser, boolean firstEvent, long currentTimeMillis) {
        this.measurementContext.checkThread();
        this.measurementContext.checkInitialized();
        long minExposureMs = 1000;

        // The wall-clock engagement timestamp is stored when the feature is off, when the store
        // flag is off, or when the runtime is active.
        if (!FeatureFlagProvider.isEnabled()
                || !this.measurementContext.runtime.config.isEnabled(MeasurementFlags.STORE_ENGAGEMENT_TIME)
                || this.measurementContext.runtime.isActive()) {
            this.measurementContext.getPreferences().engagementTimestamp.set(System.currentTimeMillis());
        }

        // For example, lastExposureTime 5000 and currentTimeMillis 5600 give 600 ms, so unless
        // updateUser is set the call returns false and changes no timestamp or timer.
        long engagementMs = currentTimeMillis - this.lastExposureTime;
        if (!updateUser && engagementMs < minExposureMs) {
            this.measurementContext.getLogger().verbose.log("Screen exposed for less than 1000 ms. Event not sent. time", Long.valueOf(engagementMs));
            return false;
        } else {
            // With tracking on and not the first event, the logged time is replaced: in delta mode
            // by the time since lastEngagementTime, otherwise by getElapsedTimeMs.
            if(measurementContext.runtime.config.isEnabled(MeasurementFlags.ENGAGEMENT_TIME_TRACKING) && firstEvent == false) {
                if(( (StateProvider) EngagementStateHolder.supplier.get()).isReady() && measurementContext.runtime.config.isEnabled(MeasurementFlags.ENGAGEMENT_TIME_DELTA)) {
                    // For example, lastEngagementTime 10000 and currentTimeMillis 14000 log 4000
                    // ms and move the starting point to 14000.
                    engagementMs = currentTimeMillis - lastEngagementTime;
                    lastEngagementTime = currentTimeMillis;
                }else{
                    engagementMs = this.getElapsedTimeMs();
                }
            }
            this.measurementContext.getLogger().verbose.log("Recording user engagement, ms", Long.valueOf(engagementMs));

            Bundle params = new Bundle();
            params.putLong("_et", engagementMs);

            // The screen's id is included only when the config is not restricted.
            boolean hasId = !this.measurementContext.runtime.config.isRestricted();
            Bundle screenParams = this.measurementContext.getScreenTracker().getScreenParams(hasId);
            PendingTaskHolder.mergeInto(screenParams, params, true);

            // "_fr" = 1 marks a first event, but only when tracking is on and first events are not
            // skipped.
            if(this.measurementContext.runtime.config.isEnabled(MeasurementFlags.ENGAGEMENT_TIME_TRACKING) && !this.measurementContext.runtime.config.isEnabled(MeasurementFlags.SKIP_FIRST_ENGAGEMENT_EVENT) && firstEvent){
                params.putLong("_fr", 1);
            }

            // When skipping, only the event is left out; the exposure reset and timer restart
            // below still run.
            if(this.measurementContext.runtime.config.isEnabled(MeasurementFlags.SKIP_FIRST_ENGAGEMENT_EVENT) && firstEvent == true) {
                ;
            }else{
                this.measurementContext.getEventLogger().logEvent("auto", "_e", params);
            }

            // The next exposure is measured from this call.
            lastExposureTime = currentTimeMillis;
            timer.cancel();
            // Cancelling first means only one timeout is pending, re-armed for 3,600,000 ms (one
            // hour) after each engagement.
            timer.schedule(3600000L);
            return true;
        }
    }

    /**
     * Returns the elapsedRealtime time since lastEngagementTime and moves that mark to now, so
     * back-to-back calls measure separate intervals.
     */
    public final long getElapsedTimeMs() {
        long localElapsedRealtime = SystemClock.elapsedRealtime();
        long tempElapsedTime = localElapsedRealtime - this.lastEngagementTime;
        this.lastEngagementTime = localElapsedRealtime;
        return tempElapsedTime;
    }
}
