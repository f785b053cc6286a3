package unnamed;

import android.app.job.JobParameters;

/**
 * Told when a scheduled job's work is done; usually the JobService that ran it.
 */
public interface JobFinishCallback {
    void onJobFinished(JobParameters params, boolean needsReschedule);
}
