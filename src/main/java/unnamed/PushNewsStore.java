package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The news bar notification shown last, kept in a file of its own beside the other push files so
 * the bar's refresh alarm can be set again after a restart.
 */
public class PushNewsStore extends NotificationStore {
    public final Store store = new Store();

    public PushNewsStore(Context context, PushNotificationFactory factory) {
        super(context, factory);
    }

    /** The news bar notification saved last, or null when none is saved. */
    public ArticleNotification latestPushNews() {
        List<FeedItem> items = store.load();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof ArticleNotification) {
                return (ArticleNotification) items.get(i);
            }
        }
        return null;
    }

    /** The file of the news bar; it holds one notification. */
    public class Store {
        public final LazyValue<NotificationStore.BoundedFileStore> file = new LazyValue<NotificationStore.BoundedFileStore>() {
            @Override
            public NotificationStore.BoundedFileStore create() {
                return new NotificationStore.BoundedFileStore(NotificationStore.baseDir + "news_bar", 1);
            }
        };

        public Store dao() {
            return this;
        }

        public List<FeedItem> load() {
            synchronized (file) {
                return file.get().load(context, manager);
            }
        }

        /** Saves the given notifications in place of the saved ones. */
        public void insert(List<? extends FeedItem> items) {
            synchronized (file) {
                file.get().save(new ArrayList<FeedItem>(items));
            }
        }
    }
}
