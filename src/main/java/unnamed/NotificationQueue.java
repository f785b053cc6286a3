package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The news notifications fetched ahead of time and shown one by one later, kept in a file of
 * their own beside the pending and active push notifications.
 */
public class NotificationQueue extends PushNotificationQueue {
    public final LazyValue<NotificationStore.BoundedFileStore> localCache = new LazyValue<NotificationStore.BoundedFileStore>() {
        @Override
        public NotificationStore.BoundedFileStore create() {
            return new NotificationStore.BoundedFileStore(StringUtils.appendTwoStrings(new StringBuilder(), NotificationStore.baseDir, "local"), 100);
        }
    };

    public NotificationQueue(Context context, PushNotificationFactory actionType) {
        super(context, actionType);
    }

    /** The queued notifications, oldest first; the list may be changed and saved back. */
    public List<ActionParams> load() {
        synchronized (this.localCache) {
            return (List) this.localCache.get().load(this.context, this.manager);
        }
    }

    public void save(List<ActionParams> list) {
        synchronized (this.localCache) {
            this.localCache.get().save((List) list);
        }
    }

    /** Push notifications waiting to be shown, e.g. until the screen is unlocked. */
    public List<ActionParams> getPending() {
        return loadPending();
    }
}
