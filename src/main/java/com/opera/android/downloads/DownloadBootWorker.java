package com.opera.android.downloads;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AppContext;
import unnamed.Constraints;
import unnamed.ExcessiveJobsReporter;
import unnamed.ExistingPolicy;
import unnamed.MainThread;
import unnamed.NetworkType;
import unnamed.OneTimeRequest;
import unnamed.WorkScheduler;

/**
 * Background job that refreshes download state once its network constraint is met.
 */
public class DownloadBootWorker extends Worker {
	public DownloadBootWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	/**
	 * wifiOnly maps to CONNECTED and otherwise UNMETERED; the two network types are chosen by this
	 * inversion.
	 */
	public static void enqueueBootWork(boolean wifiOnly) {
		Constraints.Builder builder = new Constraints.Builder();
		builder.mRequiredNetworkType =
				wifiOnly ? NetworkType.CONNECTED : NetworkType.UNMETERED;
		Constraints constraints = new Constraints(builder);

		OneTimeRequest.Builder requestBuilder = new OneTimeRequest.Builder(DownloadBootWorker.class);
		requestBuilder.workSpec.constraints = constraints;
		OneTimeRequest request = requestBuilder.build();

		// Checks the pending job count before adding another request.
		ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);
		// Unique name with REPLACE keeps at most one boot request queued; a newer call supersedes
		// an older one.
		WorkScheduler.getInstance(AppContext.context).enqueueUniqueWork("DownloadBootWorker",
				ExistingPolicy.REPLACE, request).enqueue();
	}

	@Override
	public Result doWork() {
		// The refresh runs on the main thread and this worker thread blocks until it finishes.
		MainThread.runAndWait(new Runnable() {
			@Override
			public void run() {
				DownloadManager.refreshDownloadState();
			}
		});

		return new Result.Success();
	}
}
