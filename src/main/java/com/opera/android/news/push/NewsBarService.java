/*
 * Keeps the news-bar notification on display and reacts to the screen turning off and to the user
 * unlocking. onStartCommand takes the notification that NewsBarNotifier left for it, clearing it
 * under the notifier's lock, and shows it through ForegroundNotifier. The two receivers are
 * registered in onCreate and unregistered in onDestroy. They share refresh state kept in the
 * notifier's preferences: screen-off stores the elapsed time plus a marker, and user-present reads
 * that marker to decide whether to refresh now or schedule an alarm.
 */
package com.opera.android.news.push;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CrashReporter;
import unnamed.ForegroundNotifier;
import unnamed.LoggedException2;
import unnamed.NotificationBuilder;
import unnamed.NotificationChannels;
import unnamed.NewsBarNotifier;
import unnamed.ArticleNotification;

public final class NewsBarService extends Service {

    /**
     * Holds every receiver registered in onCreate so that onDestroy can unregister each one.
     */
    public final List<BroadcastReceiver> receivers = new ArrayList<>();
    public final ForegroundNotifier notifier = new ForegroundNotifier("NewsBarService", this);
    /**
     * Set once a real notification has been shown. After that, a start with no new notification
     * keeps the current one instead of falling back to the placeholder.
     */
    public boolean started;

    @Override
    public void onCreate() {
        super.onCreate();

            UserPresentReceiver userPresentReceiver = new UserPresentReceiver();
            IntentFilter userPresentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
            receivers.add(userPresentReceiver);
            registerReceiver(userPresentReceiver, userPresentFilter);

            ScreenOffReceiver2 screenOffReceiver = new ScreenOffReceiver2();
            IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            receivers.add(screenOffReceiver);
            registerReceiver(screenOffReceiver, screenOffFilter);
    }

    @Override
    public void onDestroy() {
        for (BroadcastReceiver receiver : receivers) unregisterReceiver(receiver);
        receivers.clear();
        notifier.stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NewsBarNotifier manager = NewsBarNotifier.getInstance();
        Notification notification;
        // Reading and clearing under the lock hands each notification to a single start; any later
        // start sees null.
        synchronized (manager.lock) {
            notification = manager.notification;
            manager.notification = null;
        }

        // Until a real notification arrives, a start with none logs an error, shows a minimal
        // placeholder under the same id, 1337, and stops. START_NOT_STICKY stops the system from
        // recreating the service after that.
        if (notification == null && !started) {
            CrashReporter.reportWithSampling(new LoggedException2("NewsBarService started with no notification"), 1f);
            NotificationBuilder builder = new NotificationBuilder(this, NotificationChannels.NEWS_BAR.id);
            builder.notification.icon = R.drawable.icon;
            builder.priority = NotificationCompat.PRIORITY_MIN;
            builder.category = Notification.CATEGORY_STATUS;
            builder.setContentText("");
            notifier.show(1337, builder.build());
            stopSelf();
            return START_NOT_STICKY;
        }

        if (notification != null) {
            started = true;
            notifier.show(1337, notification);
        }

        // START_STICKY asks the system to recreate the service if it is killed. A start with no
        // notification after one was shown leaves the displayed notification unchanged.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class ScreenOffReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) return;

            final NewsBarNotifier manager = NewsBarNotifier.getInstance();
            if (!manager.isNotificationBarEnabled()) return;
            // Cancels the pending refresh alarm and saves the time elapsed since the last refresh.
            // It then stores Long.MIN_VALUE as the refresh time, a marker that UserPresentReceiver
            // checks for.
            manager.cancelAlarm(context);
            long elapsed = manager.getTimeSinceRefresh();
            manager.prefs.edit().putLong("NOTIFICATION_NEWS_BAR_SHOWN_TIME_SINCE_LAST_REFRESH", elapsed).apply();
            manager.saveRefreshTime(Long.MIN_VALUE);
        }

    }
    
    public static class UserPresentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Intent.ACTION_USER_PRESENT.equals(intent.getAction())) return;

            final NewsBarNotifier manager = NewsBarNotifier.getInstance();
            if (!manager.isNotificationBarEnabled()) return;

            long lastRefreshTime = manager.prefs.getLong("NOTIFICATION_NEWS_BAR_REFRESH_TIME", 0L);
            long now = SystemClock.uptimeMillis();
            long elapsed = manager.getTimeSinceRefresh();

            // Long.MIN_VALUE marks that the screen went off. The remaining time is
            // REFRESH_INTERVAL minus elapsed, and if none is left the bar refreshes now. Otherwise
            // now - elapsed becomes the refresh time and an alarm is set for the remainder; this
            // needs a latest push article, and without one alarmScheduled is cleared.
            if (lastRefreshTime == Long.MIN_VALUE) {
                long timeUntilRefresh = NewsBarNotifier.REFRESH_INTERVAL - elapsed;
                if (timeUntilRefresh <= 0L) {
                    manager.cancelAlarm(context);
                    manager.refreshNewsBar(context);
                } else {
                    manager.saveRefreshTime(now - elapsed);
                    ArticleNotification schedule = NewsBarNotifier.createNewsLoader(context).latestPushNews();
                    if (schedule != null) {
                        manager.scheduleAlarm(context, timeUntilRefresh, schedule);
                    } else {
                        manager.alarmScheduled = false;
                    }
                }
            } else if (now < lastRefreshTime) {
                manager.refreshNewsBar(context);
            } else if (!manager.alarmScheduled) {
                manager.refreshNewsBar(context);
            }
        }
    }
}
