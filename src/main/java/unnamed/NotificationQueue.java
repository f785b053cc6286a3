package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The news notifications fetched ahead of time and shown one by one later, kept in a file of
 * their own beside the pending and active push notifications.
 */
public class NotificationQueue extends PushNotificationQueue {
    public final LazyValue<PushNotificationStore.NotificationFile> localCache = new LazyValue<PushNotificationStore.NotificationFile>() {
        @Override
        public PushNotificationStore.NotificationFile create() {
            return new PushNotificationStore.NotificationFile(StringUtils.appendTwoStrings(new StringBuilder(), PushNotificationStore.NAME_PREFIX, "local"), 100);
        }
    };

    public NotificationQueue(Context context, ActionType actionType) {
        super(context, actionType);
    }

    /** The queued notifications, oldest first; the list may be changed and saved back. */
    public List<ActionParams> load() {
        synchronized (this.localCache) {
            return this.localCache.get().load(this.context, this.actionType);
        }
    }

    public void save(List<ActionParams> list) {
        synchronized (this.localCache) {
            this.localCache.get().save(list);
        }
    }

    /** Push notifications waiting to be shown, e.g. until the screen is unlocked. */
    public List<ActionParams> getPending() {
        return loadPending();
    }
}
