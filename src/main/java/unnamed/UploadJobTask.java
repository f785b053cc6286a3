/*
 * Runnable that logs that the last upload request was processed and then reports the job finished
 * to the service's JobFinishCallback, passing false as the second argument.
 */
package unnamed;

import android.app.job.JobParameters;

public final class UploadJobTask implements Runnable {
    public final JobServiceHelper service;
    public final MeasurementLog logger;
    public final JobParameters params;
    public UploadJobTask(JobServiceHelper service, MeasurementLog logger, JobParameters params) {
        this.service = service;
        this.logger = logger;
        this.params = params;
    }

    @Override
    public final void run() {

        logger.verboseLog.log("AppMeasurementJobService processed last upload request.");
        ((JobFinishCallback)service.callback).onJobFinished(params, false);
    }
}
