package com.opera.android.news.offline.auto_download;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppContext;
import unnamed.MainThread;
import unnamed.OfflineNewsDownloader;

public class OfflineNewsDownloadWorker extends Worker {

    public OfflineNewsDownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // When auto download is off, the job reports success at once without downloading, so
        // WorkManager does not retry it.
        if (!AppContext.getOfflineNewsController().isAutoDownloadEnabled())
            return new ListenableWorker.Result.Success();
        OfflineNewsDownloader downloader = AppContext.getOfflineNewsDownloader();
        // Only completion or error of the download matters; emitted items are dropped.
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean failed = new AtomicBoolean();
        MainThread.post(() -> downloader.startOfflineDownload(getApplicationContext())
                .subscribe(progress -> { }, error -> { failed.set(true); done.countDown(); },
                        done::countDown, subscription -> subscription.request(Long.MAX_VALUE)));
        // Succeed once the download completes; any error becomes a Failure result instead of an
        // exception, so the worker ends normally either way.
        try {
            done.await();
        } catch (InterruptedException e) {
            return new ListenableWorker.Result.Failure();
        }
        return failed.get() ? new ListenableWorker.Result.Failure() : new ListenableWorker.Result.Success();
    }

}
