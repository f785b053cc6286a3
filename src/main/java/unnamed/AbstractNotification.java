package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.opera.mini.pro.R;

import java.util.List;

/**
 * One notification about a group of downloads, posted under a fixed id: subclasses fill its
 * collapsed and expanded views and add actions for the items it is built for.
 */
public abstract class AbstractNotification {
    public final Context context = AppContext.context;
    public final int id;
    public final NotificationBuilder builder;
    public RemoteViews collapsedView;
    public RemoteViews expandedView;

    public AbstractNotification(NotificationChannels.Channel channel, int id, int icon) {
        this.id = id;
        this.builder = new NotificationBuilder(context, channel.id);
        this.builder.notification.icon = icon;
    }

    /** Fills the views, and adds the actions, for the items the notification is about. */
    public abstract void updateContent(List<DownloadItem> items);

    public void addAction(int labelId, PendingIntent intent) {
        builder.addAction(0, context.getString(labelId), intent);
    }

    /** Where a tap on the notification leads: the downloads list. */
    public PendingIntent unsafeContentIntent() {
        return DownloadNotifier.showDownloadsIntent(context, null);
    }

    /** A notification for the items, built from fresh views and actions. */
    public Notification build(List<DownloadItem> items) {
        collapsedView = new RemoteViews(context.getPackageName(), R.layout.download_notification_collapsed);
        expandedView = new RemoteViews(context.getPackageName(), R.layout.download_notification_expanded);
        builder.actions.clear();
        updateContent(items);
        builder.contentView = collapsedView;
        builder.contentIntent = unsafeContentIntent();
        Notification notification = builder.build();
        notification.bigContentView = expandedView;
        return notification;
    }
}
