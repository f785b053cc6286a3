/*
 * WorkManager job that hands one sync invalidation to the app's invalidation listener. Under
 * InvalidationDispatcher.lock it either stores the tag in PendingInvalidations when no listener is
 * registered yet, or wraps an InvalidationTask in a FutureTask and posts it to the main thread.
 * Outside the lock it then blocks until that task finishes, and the job reports success in every
 * case.
 */
package com.opera.android.sync;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import unnamed.AppContext;
import unnamed.InvalidationDispatcher;
import unnamed.InvalidationTask;
import unnamed.MainThread;
import unnamed.PendingInvalidations;

public class SyncGcmWriteMessageWorker extends Worker
{
	public SyncGcmWriteMessageWorker(Context context, WorkerParameters workerParams)
	{
		super(context, workerParams);
	}

	@Override
	public ListenableWorker.Result doWork()
	{
		String tag = getInputData().getString("invalidation");
		Context context = AppContext.context;
		Future<?> writeFuture;
		synchronized (InvalidationDispatcher.lock) {
			InvalidationDispatcher.Listener listener = InvalidationDispatcher.listener;
			writeFuture = null;
			if (listener == null) {
				// No listener yet, keep the invalidation for later
				PendingInvalidations.store(context, tag);
			} else {
				List<String> tags;
				boolean invalidateAll;
				// A missing "invalidation" input means invalidate everything: an empty tag list
				// with invalidateAll set.
				if (tag == null) {
					tags = Collections.emptyList();
					invalidateAll = true;
				} else {
					tags = Collections.singletonList(tag);
					invalidateAll = false;
				}
				FutureTask<?> task = new FutureTask<>(
						new InvalidationTask(invalidateAll, listener, context, tags));
				MainThread.post(task);
				writeFuture = task;
			}
		}

		// Waiting outside the synchronized block keeps the lock free while the main thread runs
		// the task; interrupts and task failures are dropped, and the job still returns success.
		if (writeFuture != null) {
			try {
				writeFuture.get();
			} catch (InterruptedException | ExecutionException e) {
				// ignored
			}
		}
		return ListenableWorker.Result.success();
	}
}
