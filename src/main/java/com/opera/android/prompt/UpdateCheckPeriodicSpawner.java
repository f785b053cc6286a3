/*
 * A WorkManager worker that only calls NotificationHelper.schedulePeriodicUpdateCheck(false) and
 * then reports success.
 */
package com.opera.android.prompt;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.NotificationHelper;

public class UpdateCheckPeriodicSpawner extends Worker {
    public UpdateCheckPeriodicSpawner(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        NotificationHelper.schedulePeriodicUpdateCheck(false);
        return new ListenableWorker.Result.Success();
    }
}
