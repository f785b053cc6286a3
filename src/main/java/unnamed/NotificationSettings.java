package unnamed;

import android.content.Context;

/**
 * What news push notifications need from the app: the source that refreshes a notification's
 * article for a news backend.
 */
public class NotificationSettings {
    public final Context context;

    public NotificationSettings(Context context) {
        this.context = context;
    }

    /**
     * The source of fresh articles for {@code backend}: the push refresh queue of the news feed, or
     * null when the backend has none or the news feed has no hosts or user id yet.
     */
    public DataSource sourceFor(AdSize backend) {
        if (backend != AdSize.NewsFeed) {
            return null;
        }
        return PushRefreshManager.create(context);
    }
}
