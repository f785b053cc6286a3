package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.opera.android.downloads.DownloadQueuedEvent;
import com.opera.android.downloads.DownloadRemovedEvent;
import com.opera.mini.pro.R;

import java.util.List;

/**
 * The download service's ongoing notification: how many downloads are queued or running, and
 * their names. It is posted again whenever a download changes (through downloadObserver) and
 * whenever one joins or leaves the queue (through eventHandler).
 */
public class DownloadProgressNotification extends AbstractNotification {
    /**
     * The inherited context field is read here, which works because field initializers run only
     * after the superclass constructor has returned.
     */
    public final NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    public final Runnable downloadObserver = new Runnable() {
        @Override
        public void run() {
            repost();
        }
    };
    /**
     * Both handler methods only rebuild the notification. The event they receive is not read.
     */
    public final EventHandler eventHandler = new EventHandler();

    public DownloadProgressNotification() {
        super(NotificationChannels.DOWNLOADS, R.id.active_downloads_notification, android.R.drawable.stat_sys_download);
    }

    public final class EventHandler {
        @RuntimeMethodAnnotation
        public void onDownloadQueued(DownloadQueuedEvent event) {
            repost();
        }

        @RuntimeMethodAnnotation
        public void onDownloadRemoved(DownloadRemovedEvent event) {
            repost();
        }
    }

    public void repost() {
        // The notification is posted again under the same id, so it replaces the earlier one. The
        // count and the names come from the current queue rather than from whatever triggered the
        // call.
        notificationManager.notify(id, build(AppContext.getDownloadManager().getQueuedDownloads()));
    }

    @Override
    public void updateContent(List<DownloadItem> items) {
        int count = items.size();
        // The plural form is chosen by count, and count is also formatted into it. For example, 1
        // and 3 can get different wordings.
        String title = context.getResources().getQuantityString(R.plurals.downloads_notification_active, count, count);
        String names = DownloadUtils.buildDownloadNames(items, 512, 1024, "\u2026");
        // The collapsed and expanded views get identical title and names, so the text reads the
        // same either way.
        collapsedView.setTextViewText(R.id.text, title);
        expandedView.setTextViewText(R.id.text, title);
        collapsedView.setTextViewText(R.id.downloads, names);
        expandedView.setTextViewText(R.id.downloads, names);
    }
}
