/*
 * Downloads the update APK as a background WorkManager job and announces the outcome. doWork reads
 * update info from the shared self-update settings and checks the local package status. For status
 * ordinals 2 or 3 it runs a resumable transfer through a ChunkedList downloader, whose progress
 * listener shares a DownloadResult holder with the worker. After a successful transfer it rechecks
 * the file. It then either posts the stored progress event and, on a matching checksum, queues
 * onApkReady on the main thread, or posts an APK-stage error event.
 */
package com.opera.android.prompt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;

import unnamed.AppContext;
import unnamed.AppUpdateInfo2;
import unnamed.ChunkedList;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;
import unnamed.MainThread;
import unnamed.NotificationHelper;
import unnamed.Request2;
import unnamed.SelfUpdateProgressListener;
import unnamed.SelfUpdateSettings;
import unnamed.StorageUtils;
import unnamed.UpdateController;
import unnamed.UpdateStatus;

public class ApkDownloadWorker extends Worker {

    public final SelfUpdateSettings settings = UpdateController.getInstance().settings;

    public ApkDownloadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        ChunkedList.DownloadResult success = ChunkedList.DownloadResult.SUCCESS;

        AppUpdateInfo2 config = settings.getUpdateInfo();
        // Without a downloadable APK there is nothing to fetch, but the work still reports success
        // so it is not retried.
        if (!config.hasDownloadableApk()) {
            return new ListenableWorker.Result.Success();
        }

        Context context = getApplicationContext();
        File file = NotificationHelper.getPackageDir(context);
        int ordinal = NotificationHelper.getUpdateStatus(context, config, file).ordinal();
        // Only status ordinals 2 and 3 start a transfer; any other status skips straight to the
        // final success result.
        if (ordinal == 2 || ordinal == 3) {
            DownloadResult holder = new DownloadResult();
            String apkUrl = config.apkUrl;
            long versionCode = config.versionCode;
            DiscoverSettingsKey prefsKey = DiscoverSettingsKey.UPDATE_INFO;
            SharedPreferences preferences =
                    AppContext.context.getSharedPreferences(prefsKey.prefName, Context.MODE_PRIVATE);
            SelfUpdateProgressListener listener = new SelfUpdateProgressListener(this, holder);
            ChunkedList.Downloader download = new ChunkedList.Downloader(preferences, apkUrl, versionCode, file, listener);

            ChunkedList.DownloadResult result;
            // A non-positive version or an empty URL means the downloader has unusable config, so
            // no connection is attempted.
            if (download.version > 0L && !TextUtils.isEmpty(download.url)) {
                ChunkedList.Downloader downloader = download;
                result = ChunkedList.DownloadResult.ERROR_BAD_NETWORK;
                // Each failure breaks out of this labelled block with result already set. Only
                // falling off its end reaches the success assignment, and that includes the case
                // where no transfer is needed.
                attempt:
                {
                    try {
                        ChunkedList.SavedState state = downloader.loadState();
                        // A finished download matching the current state needs no new transfer
                        if (state.resumable || !downloader.matches(state)) {
                            long length = downloader.file.length();
                            ChunkedList.SavedState currentState = downloader.loadState();
                            // Resumes only when the saved state is resumable, matches this URL and
                            // version, and some bytes are already on disk; an empty file forces a
                            // fresh download even if the saved state matches.
                            boolean resume = currentState.resumable
                                    && downloader.matches(currentState)
                                    && length > 0L;
                            ChunkedList.Downloader.OpenStatus connectResult = downloader.open(resume);
                            if (connectResult == ChunkedList.Downloader.OpenStatus.UNEXPECTED_STATUS) {
                                result = ChunkedList.DownloadResult.ERROR_SERVER_UNEXPECTED;
                                break attempt;
                            }
                            if (connectResult == ChunkedList.Downloader.OpenStatus.FAILED) {
                                break attempt;
                            }
                            // The server did not confirm a resume, so the partial file is deleted
                            // below and the transfer starts over.
                            if (resume && connectResult != ChunkedList.Downloader.OpenStatus.RESUMED) {
                                resume = false;
                            }
                            Request2 connection;
                            // The connection is read under the downloader's lock; if it is null
                            // the attempt ends with the bad-network default.
                            synchronized (downloader.lock) {
                                connection = downloader.connection;
                                if (connection == null) {
                                    break attempt;
                                }
                            }
                            if (!resume && downloader.file.exists()) {
                                downloader.file.delete();
                            }
                            // The flag is saved as true before any bytes arrive and as false only
                            // after writeStream returns. An exception in between leaves it true,
                            // and the check above enters the transfer branch on any state with
                            // that flag set.
                            downloader.saveState(true, downloader.url, downloader.version);
                            connection.connect();
                            long contentLength = connection.connection.getContentLength();
                            // A non-positive length skips the free-space check; otherwise too
                            // little space in the target directory aborts before any bytes are
                            // written.
                            if (contentLength > 0L) {
                                String parent = downloader.file.getParent();
                                if (StorageUtils.getAvailableBytes(new StatFs(parent), 4L) < contentLength) {
                                    result = ChunkedList.DownloadResult.ERROR_NO_SPACE;
                                    break attempt;
                                }
                            }
                            // Synchronizes with other holders of the lock before transferring
                            synchronized (downloader.lock) {}
                            downloader.writeStream(connection.getInputStream(), resume, length);
                            downloader.saveState(false, downloader.url, downloader.version);
                        }
                    } catch (Exception e) {
                        result = ChunkedList.DownloadResult.ERROR_INTERRUPTED;
                        break attempt;
                    } finally {
                        // Runs on every exit from the try, including the labelled breaks and
                        // success, so cancel follows every attempt.
                        downloader.cancel();
                    }
                    result = success;
                }
            } else {
                result = ChunkedList.DownloadResult.ERROR_BAD_CONFIG;
            }
            holder.result = result;

            if (result == success) {
                AppUpdateInfo2 info = settings.getUpdateInfo();
                if (NotificationHelper.getUpdateStatus(context, info, file) == UpdateStatus.LOCAL_UPDATE_EXIST) {
                    SelfUpdateEvent updateEvent = holder.updateEvent;
                    if (updateEvent != null) {
                        EventBus.post(updateEvent);
                    }

                    // The APK is handed to the controller only when its checksum matches the
                    // configured one, and onApkReady then runs on the main thread.
                    if (NotificationHelper.checksumMatches(info.checksum, file)) {
                        UpdateController controller = UpdateController.getInstance();
                        MainThread.post(controller::onApkReady);
                    }

                } else {
                    // The transfer succeeded but the file is not recognised as a local update. An
                    // APK-stage error event with code -10 is posted, carrying the byte counts of
                    // the stored event; nothing is posted if no event was stored.
                    SelfUpdateEvent updateEvent = holder.updateEvent;
                    if (updateEvent != null) {
                        long bytesDownloaded = updateEvent.bytesDownloaded;
                        long totalBytes = updateEvent.totalBytes;

                        EventBus.post(new SelfUpdateEvent(
                                SelfUpdateEvent.UpdateStage.APK,
                                false,
                                -10,
                                false,
                                bytesDownloaded,
                                totalBytes));
                    }
                }
            }
        }
        return new ListenableWorker.Result.Success();
    }

    /**
     * Mutable holder shared by doWork and its progress listener: result is the transfer outcome,
     * and updateEvent is read after the transfer and is null if never set.
     */
    public static class DownloadResult {
        public ChunkedList.DownloadResult result;
        public SelfUpdateEvent updateEvent;
    }
}
