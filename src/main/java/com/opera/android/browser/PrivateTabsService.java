/*
 * Foreground service that shows an ongoing private-tabs notification. Tapping the notification
 * sends the close-all broadcast to PrivateTabsBroadcastReceiver, which stops this service and
 * closes the private tabs.
 */
package com.opera.android.browser;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.opera.mini.pro.R;

import androidx.core.content.ContextCompat;
import unnamed.NotificationBuilder;
import unnamed.NotificationChannels;

public class PrivateTabsService extends Service {
    public static void start(Context context) {
        // startForegroundService requires the started service to call startForeground soon after
        // it starts, which onStartCommand does.
        ContextCompat.startForegroundService(context, new Intent(context, PrivateTabsService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, PrivateTabsService.class));
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it can only be started and stopped.
        return null;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationBuilder builder = new NotificationBuilder(this, NotificationChannels.PRIVATE_TABS.id);
        builder.notification.icon = R.drawable.ghost_icon;
        builder.setContentTitle(getResources().getString(R.string.private_tabs_notification_title));
        builder.setContentText(getResources().getString(R.string.private_tabs_notification_message));
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        // The intent is one-shot. Tapping the notification closes all
        // private tabs.
        builder.contentIntent = PendingIntent.getBroadcast(this, 0, PrivateTabsBroadcastReceiver.createCloseAllIntent(this), PendingIntent.FLAG_ONE_SHOT);
        // Each start rebuilds the notification and posts it under the same id, replacing the
        // previous one.
        startForeground(1340, builder.build());
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // it is started again.
        return Service.START_NOT_STICKY;
    }

    @Override // android.app.Service
    public void onTaskRemoved(Intent intent) {
        // When the app's task is removed, the notification is taken down and the service stops
        // itself.
        stopForeground(true);
        stopSelf();
    }
}
