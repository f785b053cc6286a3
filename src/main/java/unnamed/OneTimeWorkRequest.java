package unnamed;

import android.os.Build;

import androidx.work.ListenableWorker;

/**
 * A work request that runs once, the single-run counterpart of {@link PeriodicWorkRequest}.
 */
public final class OneTimeWorkRequest extends WorkRequest {

    public static final class Builder extends WorkRequest.Builder {
        public Builder(Class<? extends ListenableWorker> workerClass) {
            super(workerClass);
        }

        @Override // unnamed.WorkRequest.Builder
        public WorkRequest build() {
            if (this.backoffCriteriaSet && Build.VERSION.SDK_INT >= 23 && this.workSpec.constraints.requiresDeviceIdle) {
                throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
            }
            return new OneTimeWorkRequest(this);
        }

        @Override // unnamed.WorkRequest.Builder
        public WorkRequest.Builder getBuilder() {
            return this;
        }
    }

    public OneTimeWorkRequest(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }
}
