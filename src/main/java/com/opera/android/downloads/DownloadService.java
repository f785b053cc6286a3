/*
 * Foreground service that keeps a progress notification of queued downloads showing while it runs.
 * onCreate builds that notification, enters the foreground and subscribes the notification to
 * download changes and bus events. onDestroy undoes those steps, and a stop-deferred command ends
 * the service.
 */
package com.opera.android.downloads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppContext;
import unnamed.DownloadNotifier;
import unnamed.DownloadProgressNotification;
import unnamed.EventBus;
import unnamed.ForegroundNotifier;

public class DownloadService extends Service {
    public static boolean running;
    public ForegroundNotifier foregroundHelper;
    public DownloadProgressNotification notifier;

    public DownloadService() {
        foregroundHelper = new ForegroundNotifier("DownloadService", this);
    }

    /**
     * Clears every notification group of the download notifier, one group at a time.
     */
    public static void dismissAllNotifications() {
        DownloadNotifier downloadNotifier = AppContext.getDownloadManager().wifiController;
        for (DownloadNotifier.NotificationGroup group : DownloadNotifier.NotificationGroup.values()) {
            downloadNotifier.clearGroup(group);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = new DownloadProgressNotification();
        foregroundHelper.start(notifier.id,
                notifier.build(AppContext.getDownloadManager().getQueuedDownloads()));
        AppContext.getDownloadManager().subscriptions
                .addObserver(notifier.downloadObserver, "all_downloads");
        EventBus.register(notifier.eventHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset let this teardown run at most once for each created notifier.
        if (notifier != null) {
            EventBus.unregisterQuietly(notifier.eventHandler);
            AppContext.getDownloadManager().subscriptions
                    .removeObserver(notifier.downloadObserver, "all_downloads");
            notifier = null;
        }
        foregroundHelper.stop();
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and a recreated
        // service can get a null intent, hence the null check. The stop command returns
        // START_NOT_STICKY so it is not restarted.
        if (intent != null && "ACTION_STOP_DEFERRED".equals(intent.getAction())) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        return Service.START_STICKY;
    }
}
