/*
 * Callbacks a job service hands off to: finishing a job, starting an intent, and a stop check.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceDelegate {
    void finishJob(JobParameters jobParameters, boolean z);

    void onStartIntent(Intent intent);

    boolean shouldStop(int i);
}
