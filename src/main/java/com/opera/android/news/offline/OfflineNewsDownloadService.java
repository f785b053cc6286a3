/*
 * Runs the offline news download as a foreground service and mirrors its progress in one
 * notification. Each start command loads the notification strings, posts a zero-progress
 * notification with a cancel action and subscribes onProgressUpdate to a new download stream from
 * the offline news downloader. Every update rewrites the same notification by NOTIFICATION_ID, and
 * a SUCCESS or FAILURE status stops the service, whose onDestroy releases the foreground notifier
 * and unsubscribes.
 */
package com.opera.android.news.offline;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.opera.mini.pro.R;

import java.util.EnumSet;

import unnamed.AppContext;
import unnamed.DownloadProgress;
import unnamed.ForegroundNotifier;
import unnamed.NotificationBuilder;
import unnamed.NotificationChannels;
import unnamed.ServiceBase;
import unnamed.StreamLiveData;

public final class OfflineNewsDownloadService extends ServiceBase {
    public static final String TAG = OfflineNewsDownloadService.class.getSimpleName();
    public static final String CHANNEL_ID = NotificationChannels.DOWNLOADS.id;

    /**
     * Holds the foreground state; released in onDestroy.
     */
    public final ForegroundNotifier notifier = new ForegroundNotifier(TAG, this);

    /**
     * Kept as one instance so the same observer can be removed later; a new method reference would
     * be a different object.
     */
    public final Observer<DownloadProgress> progressObserver = this::onProgressUpdate;
    public LiveData<DownloadProgress> progress;
    public String progressText;
    public String titleText;
    public String cancelText;

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);
        // Must be loaded before buildNotification, which reads these three strings.
        progressText = getResources().getString(R.string.offline_news_download_status_in_progress);
        titleText = getResources().getString(R.string.offline_news_fragment_title);
        cancelText = getResources().getString(R.string.cancel_button);
        NotificationManagerCompat nm = NotificationManagerCompat.from(this);
        final Notification notification = buildNotification(0, true);
        // The service is put in the foreground before the download is started.
        notifier.startForeground(NOTIFICATION_ID, notification);
        nm.notify(NOTIFICATION_ID, notification);
        // Progress reaches onProgressUpdate only while this service is alive.
        if (progress != null) {
            // A repeated start command drops the observer on the previous stream before
            // subscribing to a new one, so only the newest download drives the notification.
            progress.removeObserver(progressObserver);
        }
        // Each start command starts a new download through the downloader.
        progress = new StreamLiveData<>(AppContext.getOfflineNewsDownloader().startOfflineDownload(this));
        // observeForever has no lifecycle owner, so the subscription lasts until removeObserver
        // runs in onDestroy or on the next start.
        progress.observeForever(progressObserver);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        notifier.release();
        if (progress != null) {
            progress.removeObserver(progressObserver);
        }
        super.onDestroy();
    }

    public void onProgressUpdate(final DownloadProgress progress) {
        if (progress == null) {
            return;
        }
        // The cast truncates: fraction 0.456 shows 45, and 1.0 shows 100.
        int current = (int) (progress.fraction * 100);
        // A fraction of 1 or more builds the notification without the cancel action.
        boolean inProgress = progress.fraction < 1;
        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(this);
        notificationHelper.notify(NOTIFICATION_ID, buildNotification(current, inProgress));

        // Other statuses keep the service running and waiting for updates.
        if (EnumSet.of(DownloadProgress.UpdateStatus.FAILURE, DownloadProgress.UpdateStatus.SUCCESS).contains(progress.status)) {
            stopSelf();
        }
    }

    public final Notification buildNotification(final int current, final boolean inProgress) {
        final NotificationBuilder builder = new NotificationBuilder(this, CHANNEL_ID);
        builder.setContentTitle(titleText);
        builder.setContentText(progressText);
        builder.notification.icon = R.drawable.push_icon;
        builder.priority = NotificationCompat.PRIORITY_LOW;
        builder.progressMax = 100;
        builder.progress = current;
        builder.progressIndeterminate = false;

        final Intent cancel = OfflineRefreshCancelBroadcastReceiver.createIntent(this);
        // Request code 0 and no flags; tapping cancel sends the intent built by
        // OfflineRefreshCancelBroadcastReceiver.
        final PendingIntent pendingCancel = PendingIntent.getBroadcast(getApplicationContext(), 0, cancel, 0);

        Notification result;
        // The two branches differ only in the cancel action.
        if ( inProgress ) {
            builder.addAction(R.drawable.tabs_delete, cancelText, pendingCancel);
            result = builder.build();
        } else {
            result = builder.build();
        }
        return result;
    }

    /**
     * Shared by startForeground and every later notify, so updates replace the foreground
     * notification instead of adding new ones.
     */
    private static final int NOTIFICATION_ID = 1341;
}
