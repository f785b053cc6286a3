package com.opera.android.news.offline.auto_download;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import java.util.concurrent.Callable;

import unnamed.CompletableToSingle;
import unnamed.IgnoreElementsCompletable;
import unnamed.ObjectHelper;
import unnamed.Observable;
import unnamed.OfflineNewsDownloader;
import unnamed.SchedulerProvider;
import unnamed.Single;
import unnamed.SingleSource;

public class OfflineNewsDownloadWorker extends RxWorker {

    public OfflineNewsDownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public SingleSource createWork(OfflineNewsDownloader downloader,
                                   SchedulerProvider schedulerProvider) throws Exception {
        // When the scheduler says to skip, the job reports success at once without downloading, so
        // WorkManager does not retry it.
        if (schedulerProvider.shouldSkip())
            return Single.just(new ListenableWorker.Result.Success());
        Observable download = downloader.startOfflineDownload(getApplicationContext());
        // Only completion or error of the download matters; emitted items are dropped.
        IgnoreElementsCompletable completable = new IgnoreElementsCompletable<>(download);
        // Succeed once the download completes, fail on any error.
        Callable callable = ListenableWorker.Result.Success::new;
        ObjectHelper.requireNonNull(callable, "completionValueSupplier is null");
        // Any error becomes a Failure result instead of an exception, so the worker ends normally
        // either way.
        return new CompletableToSingle<>(completable, callable, null)
                .onErrorReturnItem(new ListenableWorker.Result.Failure());
    }

}
