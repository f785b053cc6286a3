/*
 * Shows queued local news notifications one at a time, at least four hours apart. scheduleNext
 * enqueues one unique WorkManager job that needs a network connection. The job is delayed until
 * four hours after the last notification shown. Each run of doWork takes the head of the saved
 * queue, hands it to PushNotificationService and stamps last_show_time. While entries remain, it
 * chains the next run.
 */
package com.opera.android.news.newsfeed.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.opera.android.gcm.PushNotificationService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActionParams;
import unnamed.AdSize;
import unnamed.AppContext;
import unnamed.DiscoverSettingsKey;
import unnamed.ExcessiveJobsReporter;
import unnamed.NewsBackendProvider;
import unnamed.NewsFeedRepository;
import unnamed.NotificationHelper2;
import unnamed.NotificationQueue;
import unnamed.PreferenceStore2;

public class NotificationScheduleWorker extends Worker {

    public static final long SHOW_INTERVAL_MS = TimeUnit.HOURS.toMillis(4);

    /**
     * last_show_time is kept in the news feed preferences, so it survives restarts.
     */
    public static final SharedPreferences prefs =
            AppContext.context
                    .getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName,
                                          Context.MODE_PRIVATE);
    public final NotificationQueue notificationQueue;

    public NotificationScheduleWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.notificationQueue = AppContext.getPushComponent().getQueue();
    }

    public static void scheduleNext() {
        scheduleNext(ExistingWorkPolicy.KEEP);
    }

    private static void scheduleNext(ExistingWorkPolicy existingWorkPolicy) {
        final long now = System.currentTimeMillis();

        // With no stored show time, the last upgrade time is used and persisted. If neither
        // exists, now is used without being stored, so the wait is a full interval.
        long lastShowTime = prefs.getLong("last_show_time", -1);
        if (lastShowTime < 0) {
            final long lastMiniUpgradeTime =
                    PreferenceStore2.getInstance().getLongSetting("last_mini_upgrade_time");
            if (lastMiniUpgradeTime < 1) {
                lastShowTime = System.currentTimeMillis();
            } else {
                lastShowTime = lastMiniUpgradeTime;
                prefs.edit().putLong("last_show_time", lastShowTime).apply();
            }
        }

        // Example: shown at 10:00 with now 12:30 gives 14:00, a 1.5 h delay. Shown at 05:00 gives
        // 09:00, already past, so the delay is clamped to 1 ms.
        final long nextShowTime = Math.max(lastShowTime + SHOW_INTERVAL_MS, now);
        final long initialDelayMs = Math.max(nextShowTime - now, 1);

        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(NotificationScheduleWorker.class)
                        .setConstraints(constraints)
                        .setInitialDelay(initialDelayMs, TimeUnit.MILLISECONDS)
                        .build();
        ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);
        // KEEP leaves an already queued run in place, so repeated calls do not move it;
        // APPEND, used from a running worker, chains the next run after the current one.
        WorkManager.getInstance(AppContext.context)
                .beginUniqueWork("NotificationScheduleWorker", existingWorkPolicy, request)
                .enqueue();
    }

    @Override
    public Result doWork() {
        final Context context = AppContext.context;

        boolean canShowNotification = new NotificationHelper2(context).areNotificationsEnabled()
                && PreferenceStore2.getInstance().isNewsNotificationsEnabled()
                && NewsFeedRepository.isLocalPushEnabled()
                && NewsBackendProvider.getCurrent() == AdSize.NewsFeed;
        // Retry keeps the job alive for another attempt later instead of dropping the queue.
        if (!canShowNotification) return Result.retry();

        final List<ActionParams> currentQueue = notificationQueue.load();
        final List<ActionParams> queue = currentQueue;
        if (queue.isEmpty()) return Result.success();

        // queue and currentQueue are the same list, so removing the head here is what the save
        // below persists.
        final ActionParams notification = queue.remove(0);
        new PushNotificationService(context).processNotification(context, notification);

        final long now = System.currentTimeMillis();
        prefs.edit().putLong("last_show_time", now).apply();

        notificationQueue.save(currentQueue);

        // APPEND is needed because this job still runs under the unique name, and the next run is
        // chained after it.
        if (!queue.isEmpty()) scheduleNext(ExistingWorkPolicy.APPEND);

        return Result.success();
    }
}
