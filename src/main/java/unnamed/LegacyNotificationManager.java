package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Keeps the list of shown push notifications on platforms that cannot list them (below API 23):
 * shown ones are saved as active, dismissed ones are dropped, and the rest can be shown again.
 */
public class LegacyNotificationManager {
    public final PushNotificationQueue queue;

    public LegacyNotificationManager(PushNotificationQueue queue) {
        this.queue = queue;
    }

    /** The notifications shown and not dismissed yet. */
    public List<ActionParams> pending() {
        synchronized (queue.activeCache) {
            return (List) queue.activeCache.get().load(queue.context, queue.manager);
        }
    }

    /** Forgets the notification with this id, as the user dismissed it. */
    public void dismiss(int id) {
        List<ActionParams> active = pending();
        boolean removed = false;
        for (Iterator<ActionParams> it = active.iterator(); it.hasNext(); ) {
            if (it.next().id == id) {
                it.remove();
                removed = true;
            }
        }
        if (removed) {
            queue.saveActive(active);
        }
    }
}
