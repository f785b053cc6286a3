/*
 * WorkManager worker that, once its network constraint is met, has DownloadManager refresh the
 * download state on the main thread. enqueueBootWork schedules it as unique work under one fixed
 * name, so each new request replaces any that is still pending.
 */
package com.opera.android.downloads;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AppContext;
import unnamed.ExcessiveJobsReporter;
import unnamed.MainThread;

public class DownloadBootWorker extends Worker {
	public DownloadBootWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	/**
	 * Wi-Fi-only downloads wait for an unmetered network; the others for any connection.
	 */
	public static void enqueueBootWork(boolean wifiOnly) {
		Constraints constraints = new Constraints.Builder()
				.setRequiredNetworkType(wifiOnly ? NetworkType.UNMETERED : NetworkType.CONNECTED)
				.build();

		OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadBootWorker.class)
				.setConstraints(constraints)
				.build();

		ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);
		WorkManager.getInstance(AppContext.context).beginUniqueWork("DownloadBootWorker",
				ExistingWorkPolicy.REPLACE, request).enqueue();
	}

	@Override
	public Result doWork() {
		// doWork runs on a WorkManager background thread, so the refresh is handed to
		// MainThread.runAndWait rather than called directly from the worker thread.
		MainThread.runAndWait(new Runnable() {
			@Override
			public void run() {
				DownloadManager.refreshDownloadState();
			}
		});

		// Success is returned whatever the refresh did, so WorkManager does not retry this
		// request.
		return Result.success();
	}
}
