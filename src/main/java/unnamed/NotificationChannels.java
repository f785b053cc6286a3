package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.opera.mini.pro.R;

/**
 * The notification channels of the app: each notification is posted on one of them, and
 * {@link #register()} creates them all with the system (Android 8 and later).
 */
public final class NotificationChannels {

    public enum Channel {
        DOWNLOADS("downloads", R.string.notification_channel_downloads, NotificationManager.IMPORTANCE_LOW),
        FINISHED_DOWNLOADS("finished_downloads", R.string.notification_channel_finished_downloads, NotificationManager.IMPORTANCE_DEFAULT),
        STORAGE_WARNINGS("storage_warnings", R.string.notification_channel_storage_warnings, NotificationManager.IMPORTANCE_DEFAULT),
        MEDIA_PLAYER("media_player", R.string.notification_channel_media_player, NotificationManager.IMPORTANCE_LOW),
        NEWS_BAR("news_bar", R.string.notification_channel_news_bar, NotificationManager.IMPORTANCE_LOW),
        PRIVATE_TABS("private_tabs", R.string.notification_channel_private_tabs, NotificationManager.IMPORTANCE_LOW),
        PUSH_DEFAULT("push_default", R.string.notification_channel_push_default, NotificationManager.IMPORTANCE_DEFAULT),
        SOCIAL("social", R.string.notification_channel_social, NotificationManager.IMPORTANCE_HIGH);

        public final String id;
        public final int nameId;
        public final int importance;

        Channel(String id, int nameId, int importance) {
            this.id = id;
            this.nameId = nameId;
            this.importance = importance;
        }
    }

    public static final Channel DOWNLOADS = Channel.DOWNLOADS;
    public static final Channel FINISHED_DOWNLOADS = Channel.FINISHED_DOWNLOADS;
    public static final Channel STORAGE_WARNINGS = Channel.STORAGE_WARNINGS;
    public static final Channel NEWS_BAR = Channel.NEWS_BAR;
    public static final Channel PRIVATE_TABS = Channel.PRIVATE_TABS;
    public static final Channel PUSH_DEFAULT = Channel.PUSH_DEFAULT;
    public static final Channel SOCIAL = Channel.SOCIAL;

    private NotificationChannels() {
    }

    /** Creates every channel; creating an existing channel again only updates its name. */
    public static void register() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context context = AppContext.context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Channel channel : Channel.values()) {
            manager.createNotificationChannel(new NotificationChannel(
                    channel.id, context.getString(channel.nameId), channel.importance));
        }
    }
}
