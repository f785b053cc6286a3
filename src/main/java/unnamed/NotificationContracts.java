/*
 * Describes four newsfeed notification tables for a content provider. Each has a singular table
 * name, a plural path, a content URI and a directory MIME type.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.newsfeed.internal.cache.NewsfeedContentProvider;

public class NotificationContracts {
    public static final NotificationTable NOTIFICATION = new NotificationTable("notification", "notifications");
    public static final NotificationTable ACTIVE_NOTIFICATION = new NotificationTable("active_notification", "active_notifications");
    public static final NotificationTable LOCAL_PUSH_NOTIFICATION = new NotificationTable("local_push_notification", "local_push_notifications");
    public static final NotificationTable NEWS_BAR_NOTIFICATION = new NotificationTable("news_bar_notification", "news_bar_notifications");

    public static final class NotificationTable implements BaseColumns {
        public final String contentType;
        public final Uri contentUri;
        public final String tableName;
        public final String tablePath;

        public NotificationTable(String name, String path) {
            tableName = name;
            tablePath = path;
            // The URI appends the table name to the provider's CONTENT_URI, and the MIME type
            // appends it to a fixed cursor-directory prefix; for example, "notification" ends both
            // the URI path and the type.
            contentUri = NewsfeedContentProvider.CONTENT_URI.buildUpon().appendPath(name).build();
            contentType = StringUtils.concat("vnd.android.cursor.dir/com.opera.mini.pro.newsfeed/", name);
        }
    }
}
