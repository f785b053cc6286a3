package com.opera.android.analytics;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import androidx.work.BackoffPolicy;
import unnamed.ExcessiveJobsReporter;
import unnamed.OneTimeRequest;
import unnamed.OspUploader;
import unnamed.RequestSpec;
import unnamed.WorkLogger;
import unnamed.WorkManagerHelper;
import unnamed.WorkPolicy;

public class OSPUploaderWorker extends Worker {
    /**
     * Requested backoff is 5 seconds, but schedule() raises anything under 10 seconds to 10
     * seconds, so the effective first retry delay is 10 seconds.
     */
    public static final long BACKOFF_DELAY_MS = TimeUnit.SECONDS.toMillis(5);

    public OSPUploaderWorker(
            Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * REPLACE means a new call cancels any pending upload and starts over, so repeated calls never
     * stack uploads. The pending ping is cancelled first so only this worker uploads.
     */
    public static void schedule() {
        OneTimeRequest.Builder builder = new OneTimeRequest.Builder(OSPUploaderWorker.class);
        BackoffPolicy policy = BackoffPolicy.EXPONENTIAL;
        long delay = BACKOFF_DELAY_MS;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.backoffCriteriaSet = true;
        RequestSpec spec = builder.workSpec;
        spec.backoffPolicy = policy;
        // Keep the backoff delay between 10 seconds and 5 hours.
        long delayMs = unit.toMillis(delay);
        // Delays are clamped to 10,000..18,000,000 ms (10 s to 5 h); e.g. 5,000 ms becomes 10,000
        // ms.
        if (delayMs > 18000000L) {
            WorkLogger.get().warning(RequestSpec.TAG, "Backoff delay duration exceeds maximum value");
            delayMs = 18000000L;
        }
        if (delayMs < 10000L) {
            WorkLogger.get().warning(RequestSpec.TAG, "Backoff delay duration less than minimum value");
            delayMs = 10000L;
        }
        spec.backoffDelayDuration = delayMs;
        OneTimeRequest request = builder.build();
        OspUploader.cancelPing();
        ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);
        WorkManagerHelper.getInstance(AppContext.context)
                .enqueueUniqueWork("OSPUploaderWorker", WorkPolicy.REPLACE, request)
                .enqueue();
    }

    @Override
    public Result doWork() {
        OspUploader.ensurePingAccount();
        // A failed upload returns Retry, so the request is rerun under the exponential backoff set
        // in schedule().
        return OspUploader.upload() ? new Result.Success() : new Result.Retry();
    }
}
