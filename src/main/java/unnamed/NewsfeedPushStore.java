/*
 * Keeps polled newsfeed push items in a lazily created file store, loading and saving them under a
 * lock on the store's holder. When saving, items past a limit of 20 are removed from the head of
 * the list and each one is posted as a discarded, invisible push event.
 */
package unnamed;

import android.content.Context;

import com.opera.android.notifications.PushNotificationEvent;

import java.util.List;

public class NewsfeedPushStore extends PushNotificationQueue {
    public final LazyValue<NotificationStore.BoundedFileStore> cache;

    public NewsfeedPushStore(Context context, PushNotificationFactory factory) {
        super(context, factory);
        cache = new LazyValue() {
            @Override
            public Object create() {
                // The store is placed under the notification base directory as newsfeed_polled and
                // is created with the same limit of 20 that storeEvents uses.
                return new NotificationStore.BoundedFileStore(StringHelper.appendTwoStrings(new StringBuilder(), NotificationStore.baseDir, "newsfeed_polled"), 20);
            }
        };
    }

    public List<FeedItem> loadEvents() {
        List<FeedItem> list;
        // Locking on the lazy holder serializes loads and saves.
        synchronized (this.cache) {
            list = this.cache.get().load(this.context, this.manager);
        }
        return list;
    }

    public void storeEvents(List<FeedItem> events) {
        // Trims the caller's list in place: for example, 23 items lose their first three, and each
        // is posted before the save.
        while (events.size() > 20) {
            FeedItem oldestItem = events.remove(0);
            PushNotificationEvent event = new PushNotificationEvent.Builder(IntValueEnum.ONE, oldestItem).event;
            event.displayType = DisplayType.DISCARDED;
            event.isVisible = false;
            EventBus.post(event);
        }
        synchronized (this.cache) {
            this.cache.get().save(events);
        }
    }
}
