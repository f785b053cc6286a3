/*
 * Builds a WorkManager request that runs a worker repeatedly. The builder converts the repeat
 * interval to milliseconds and stores it with a flex window on the work spec. build then checks
 * the idle-mode constraint against backoff and foreground settings before wrapping the builder's
 * id, spec and tags in the request.
 */
package unnamed;

import android.os.Build;

import androidx.work.ListenableWorker;

import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest extends WorkRequest {

    public static final class Builder extends WorkRequest.Builder {
        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
            super(workerClass);
            WorkSpec workSpec = this.workSpec;
            long millis = repeatIntervalTimeUnit.toMillis(repeatInterval);
            if (workSpec != null) {
                // Intervals under 900000 ms are raised to it: 5 minutes gives 300000 ms, which is
                // logged and replaced by 900000.
                long minimumInterval = 900000L;
                if (millis < minimumInterval) {
                    Logger.get().warning(WorkSpec.TAG, String.format("Interval duration lesser than minimum allowed value; Changed to %s", Long.valueOf(minimumInterval)));
                    millis = minimumInterval;
                }
                // The flex window is set equal to the interval.
                workSpec.setPeriodic(millis, millis);
                return;
            }
            throw null;
        }

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit, long flexInterval, TimeUnit flexIntervalTimeUnit) {
            super(workerClass);
            // This form applies no floor; both values go to setPeriodic as given, in milliseconds.
            this.workSpec.setPeriodic(repeatIntervalTimeUnit.toMillis(repeatInterval), flexIntervalTimeUnit.toMillis(flexInterval));
        }

        @Override // unnamed.WorkRequest.Builder
        public WorkRequest build() {
            // On API 23 and up, an idle-mode constraint cannot be combined with backoff criteria
            // or with foreground running; below 23 both checks pass.
            if (!this.backoffCriteriaSet || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !this.workSpec.constraints.requiresDeviceIdle) {
                WorkSpec workSpec = this.workSpec;
                if (!workSpec.runInForeground || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !workSpec.constraints.requiresDeviceIdle) {
                    return new PeriodicWorkRequest(this);
                }
                throw new IllegalArgumentException("Cannot run in foreground with an idle mode constraint");
            }
            throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
        }

        @Override // unnamed.WorkRequest.Builder
        public WorkRequest.Builder getBuilder() {
            return this;
        }
    }

    public PeriodicWorkRequest(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }
}
