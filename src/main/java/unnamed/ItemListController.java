/*
 * Reads and edits the active feed-item list kept by a PushNotificationQueue. getItems loads the
 * list while holding the queue's activeCache lock. removeItem drops the first item whose id
 * matches and saves the list back only when an item was removed.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class ItemListController {

    public final PushNotificationQueue dataSource;

    public ItemListController(PushNotificationQueue dataSource) {
        this.dataSource = dataSource;
    }

    public List<FeedItem> getItems() {
        PushNotificationQueue queue = dataSource;
        synchronized (queue.activeCache) {
            // The lock is released on return, so removeItem's edit and save happen outside it.
            return (List) queue.activeCache.get().load(queue.context, queue.manager);
        }
    }

    public final void removeItem(int position) {
        List<FeedItem> list;
        boolean updated = false;
        List<FeedItem> items = list = getItems();

        Iterator<FeedItem> iterator = list.iterator();

        FeedItem item;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }

            item = iterator.next();
            // The argument is compared with the item id, not a list index: 7 removes the item with
            // id 7 wherever it sits. The break right after remove keeps the iterator from being
            // used on the changed list.
            if (position == item.id) {
                list.remove(item);
                updated = true;
                break;
            }
        }

        if (updated) {
            dataSource.saveActive((List) items);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
