/*
 * One-shot WorkManager job that, after DELAY_MILLIS (30 minutes), sends the process-pending intent
 * to PushNotificationService. schedule and cancel use the same unique work name. Under the KEEP
 * policy, scheduling while a request is still waiting leaves that request and its delay in place
 * instead of restarting the timer.
 */
package com.opera.android.gcm;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.ExcessiveJobsReporter;

/** Background job that processes pending and active notifications */
public class PendingNotificationWorker extends Worker {
    public static final long DELAY_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public PendingNotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Cancels by the unique name, so any waiting request from schedule is dropped.
     */
    public static void cancel() {
        WorkManager.getInstance(AppContext.context).cancelUniqueWork("PendingNotificationWorker");
    }

    public static void schedule() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PendingNotificationWorker.class)
                .setInitialDelay(DELAY_MILLIS, TimeUnit.MILLISECONDS)
                .build();

        ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);

        WorkManager.getInstance(AppContext.context)
                .beginUniqueWork("PendingNotificationWorker", ExistingWorkPolicy.KEEP, request)
                .enqueue();
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        PushNotificationService.enqueue(context, PushNotificationService.createProcessPendingIntent(context));
        // Success only means the intent was enqueued; the notification work runs later inside the
        // service.
        return Result.success();
    }
}
