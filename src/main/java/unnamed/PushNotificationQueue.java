/*
 * Notification store with two lazily created file stores under the base directory, pending and
 * active, built with 4 and 100 respectively. Each store is locked on its own LazyValue holder, so
 * pending and active work do not block each other. trimAndSavePending drops the oldest pending
 * entries beyond four and posts a skipped, invisible event for each before saving the rest.
 */
package unnamed;

import android.content.Context;

import com.opera.android.notifications.PushNotificationEvent;

import java.util.List;

public class PushNotificationQueue extends NotificationStore {
    public final LazyValue<NotificationStore.BoundedFileStore> pendingCache = new LazyValue<NotificationStore.BoundedFileStore>() {
        @Override
        public NotificationStore.BoundedFileStore create() {
            return new NotificationStore.BoundedFileStore(StringUtils.appendTwoStrings(new StringBuilder(), NotificationStore.baseDir, "pending"), 4);
        }
    };
    public final LazyValue<NotificationStore.BoundedFileStore> activeCache = new LazyValue<NotificationStore.BoundedFileStore>() {
        @Override
        public NotificationStore.BoundedFileStore create() {
            return new NotificationStore.BoundedFileStore(StringUtils.appendTwoStrings(new StringBuilder(), NotificationStore.baseDir, "active"), 100);
        }
    };

    public PushNotificationQueue(Context context, PushNotificationFactory actionType) {
        super(context, actionType);
    }

    public List<ActionParams> loadPending() {
        List<ActionParams> pending;
        synchronized (this.pendingCache) {
            pending = (List) this.pendingCache.get().load(this.context, this.manager);
        }
        return pending;
    }

    public void saveActive(List<ActionParams> list) {
        synchronized (this.activeCache) {
            this.activeCache.get().save((List) list);
        }
    }

    public void trimAndSavePending(List<ActionParams> list) {
        // The caller's list is changed in place, with index 0 removed first; a list of 6 loses its
        // first two entries and keeps the last four.
        while (list.size() > 4) {
            ActionParams remove = list.remove(0);
            PushNotificationEvent.Builder builder = new PushNotificationEvent.Builder(IntValueEnum.ONE, remove);
            DisplayType type = DisplayType.SKIPPED;
            PushNotificationEvent event = builder.event;
            event.displayType = type;
            event.isVisible = false;
            // Each dropped entry is reported on the event bus before the trimmed list is saved.
            EventBus.post(event);
        }
        synchronized (this.pendingCache) {
            this.pendingCache.get().save((List) list);
        }
    }
}
