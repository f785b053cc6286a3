/*
 * Uploads pending analytics data in the background through WorkManager. schedule() cancels any
 * pending ping, checks the pending job count and enqueues one unique request under a fixed name.
 * REPLACE means a newer schedule() supersedes a request that has not started yet. doWork() makes
 * sure the ping account exists before uploading. A failed upload returns retry, so WorkManager
 * runs it again after an exponential backoff.
 */
package com.opera.android.analytics;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import unnamed.ExcessiveJobsReporter;
import unnamed.OspUploader;

public class OSPUploaderWorker extends Worker {
    public static final long BACKOFF_DELAY_MS = TimeUnit.SECONDS.toMillis(5);

    public OSPUploaderWorker(
            Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void schedule() {
        // WorkManager keeps the backoff delay between 10 seconds and 5 hours, so the 5 s asked
        // for here becomes 10 s.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(OSPUploaderWorker.class)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_DELAY_MS, TimeUnit.MILLISECONDS)
                .build();
        // Cancelling the ping first leaves this worker as the only pending upload path for the
        // ping.
        OspUploader.cancelPing();
        ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);
        WorkManager.getInstance(AppContext.context)
                .enqueueUniqueWork("OSPUploaderWorker", ExistingWorkPolicy.REPLACE, request);
    }

    @Override
    public Result doWork() {
        OspUploader.ensurePingAccount();
        // A false result from upload() becomes Result.retry(), which applies the exponential
        // backoff set in schedule(). A true result finishes the work.
        return OspUploader.upload() ? Result.success() : Result.retry();
    }
}
