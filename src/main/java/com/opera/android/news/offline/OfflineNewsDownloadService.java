package com.opera.android.news.offline;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.opera.mini.pro.R;

import java.util.EnumSet;

import unnamed.ApplyFunction;
import unnamed.AppContext;
import unnamed.DownloadProgress;
import unnamed.FetchResult;
import unnamed.Flow2;
import unnamed.ForegroundNotifier;
import unnamed.MappedObservable;
import unnamed.NewsfeedRepository;
import unnamed.NotificationBuilder;
import unnamed.NotificationChannels;
import unnamed.ObservableLiveData;
import unnamed.Preconditions3;
import unnamed.SchedulerProvider;
import unnamed.ServiceBase;
import unnamed.ServiceLocator;

public final class OfflineNewsDownloadService extends ServiceBase {
    public static final String TAG = OfflineNewsDownloadService.class.getSimpleName();
    public static final String CHANNEL_ID = NotificationChannels.DOWNLOADS.id;

    public final ForegroundNotifier notifier = new ForegroundNotifier(TAG, this);

    public ServiceLocator serviceLocator = new ServiceLocator(AppContext.provideDatabase(), AppContext.provideNetwork());
    public String progressText;
    public String titleText;
    public String cancelText;

    /**
     * Goes to the foreground before starting the fetch. START_STICKY asks the system to restart
     * the service if it is killed.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);
        progressText = getResources().getString(R.string.offline_news_download_status_in_progress);
        titleText = getResources().getString(R.string.offline_news_fragment_title);
        cancelText = getResources().getString(R.string.cancel_button);
        NotificationManagerCompat nm = NotificationManagerCompat.from(this);
        // The first notification shows 0% and carries the cancel action.
        final Notification notification = buildNotification(0, true);
        notifier.startForeground(NOTIFICATION_ID, notification);
        nm.notify(NOTIFICATION_ID, notification);
        NewsfeedRepository repository = serviceLocator.get(NewsfeedRepository.class);
        Flow2 source = repository.service.toObservable()
                .subscribeOn(SchedulerProvider.current());
        // The fetch runs on the current scheduler. Progress reaches onProgressUpdate only while
        // this service, as lifecycle owner, is active.
        ApplyFunction<SchedulerProvider, FetchResult> mapper = repository::fetchNews;
        Preconditions3.requireNonNull(mapper, "mapper is null");
        MappedObservable mapped = new MappedObservable<>(source, mapper);
        new ObservableLiveData<>(mapped).observe(this, this::onProgressUpdate);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        notifier.release();
        super.onDestroy();
    }

    public void onProgressUpdate(final DownloadProgress progress) {
        if (progress == null) {
            return;
        }
        // The fraction is scaled to a whole percent and truncated, so 0.456 gives 45. At 1.0,
        // inProgress is false and the cancel action is dropped.
        int current = (int) (progress.fraction * 100);
        boolean inProgress = progress.fraction < 1;
        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(this);
        notificationHelper.notify(NOTIFICATION_ID, buildNotification(current, inProgress));

        // Only FAILURE and SUCCESS stop the service. Any other state keeps it running.
        if (EnumSet.of(DownloadProgress.UpdateStatus.FAILURE, DownloadProgress.UpdateStatus.SUCCESS).contains(progress.status)) {
            stopSelf();
        }
    }

    public final Notification buildNotification(final int current, final boolean inProgress) {
        final NotificationBuilder builder = new NotificationBuilder(this, CHANNEL_ID);
        builder.setContentTitle(titleText);
        builder.setContentText(progressText);
        builder.notification.icon = R.drawable.push_icon;
        builder.priority = -1;
        builder.progressMax = 100;
        builder.progress = current;
        builder.progressIndeterminate = false;

        final Intent cancel = OfflineRefreshCancelBroadcastReceiver.createIntent(this);
        // Request code 0 with flags 0 lets each rebuild reuse the same PendingIntent.
        final PendingIntent pendingCancel = PendingIntent.getBroadcast(getApplicationContext(), 0, cancel, 0);

        Notification result;
        if ( inProgress ) {
            builder.addAction(R.drawable.tabs_delete, cancelText, pendingCancel);
            result = builder.build();
        } else {
            result = builder.build();
        }
        return result;
    }

    /**
     * Every update uses this id, so it replaces the single download notification instead of adding
     * new ones.
     */
    private static final int NOTIFICATION_ID = 1341;
}
