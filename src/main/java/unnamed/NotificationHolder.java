package unnamed;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a NotificationBuilder's fields over to a platform Notification.Builder; build() in
 * NotificationBuilder finishes the notification from it.
 */
public class NotificationHolder implements NotificationBuilderWithBuilderAccessor {
    public final NotificationBuilder builder;
    public final Notification.Builder platformBuilder;
    public final Bundle extras = new Bundle();
    public final List<Bundle> actionExtrasList = new ArrayList<>();
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public RemoteViews headsUpContentView;
    public int groupAlertBehavior;

    @SuppressWarnings("deprecation")
    public NotificationHolder(NotificationBuilder b) {
        this.builder = b;
        Notification n = b.notification;
        platformBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(b.context, b.channelId)
                : new Notification.Builder(b.context);
        platformBuilder.setWhen(n.when)
                .setSmallIcon(n.icon, n.iconLevel)
                .setContent(n.contentView)
                .setTicker(n.tickerText)
                .setVibrate(n.vibrate)
                .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(n.defaults)
                .setContentTitle(b.contentTitle)
                .setContentText(b.contentText)
                .setContentIntent(b.contentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setLargeIcon(b.largeIcon)
                .setNumber(b.number)
                .setProgress(b.progressMax, b.progress, b.progressIndeterminate)
                .setSound(n.sound, n.audioStreamType)
                .setPriority(b.priority)
                .setShowWhen(b.showWhen)
                .setUsesChronometer(b.useChronometer)
                .setLocalOnly(b.localOnly)
                .setGroup(b.groupKey)
                .setSortKey(b.sortKey)
                .setCategory(b.category)
                .setColor(b.color)
                .setVisibility(b.visibility);
        for (NotificationCompat.Action action : b.actions) {
            platformBuilder.addAction(action.getIcon(), action.title, action.actionIntent);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                actionExtrasList.add(action.getExtras());
            }
        }
        for (String person : b.people) {
            platformBuilder.addPerson(person);
        }
        if (b.extras != null) {
            extras.putAll(b.extras);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            platformBuilder.setGroupAlertBehavior(b.groupAlertBehavior);
        }
        contentView = b.contentView;
        bigContentView = b.bigContentView;
        groupAlertBehavior = b.groupAlertBehavior;
        // From API 24 build() takes the platform result as it is, so extras and views go in here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            platformBuilder.setExtras(extras);
            if (contentView != null) {
                platformBuilder.setCustomContentView(contentView);
            }
            if (bigContentView != null) {
                platformBuilder.setCustomBigContentView(bigContentView);
            }
        }
    }

    @Override
    public Notification.Builder getBuilder() {
        return platformBuilder;
    }

    /** Keeps the notification silent: no sound and no vibration. */
    public void suppressAlerts(Notification notification) {
        notification.sound = null;
        notification.vibrate = null;
        notification.defaults &= ~Notification.DEFAULT_SOUND;
        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
    }
}
