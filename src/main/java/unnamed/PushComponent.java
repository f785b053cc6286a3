package unnamed;

import android.content.Context;

/**
 * The news notification polling parts the workers share: the queue of fetched notifications and
 * the repository that fetches them (the workers create it).
 */
public class PushComponent {
    public PushResult repository;
    public NotificationQueue queue;

    public synchronized NotificationQueue getQueue() {
        if (queue == null) {
            Context context = AppContext.context;
            queue = new NotificationQueue(context, new PushNotificationFactory(context));
        }
        return queue;
    }
}
