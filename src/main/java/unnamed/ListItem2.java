/*
 * Base class for feed list items, each with a child count, a visibility tracker, change listeners
 * and an owner. Both detach methods act only when owner is set; owner must then be a
 * ViewListenerImpl, whose itemList they notify or remove from by position.
 */
package unnamed;

import java.util.Collections;

public abstract class ListItem2 {
    public ViewListener owner;
    public final WindowVisibilityTracker helper = new WindowVisibilityTracker(this);
    public final ListenerList<ChangeListener> listeners = new ListenerList<>();
    public AnimatedChangeDispatcher container;

    public interface ChangeListener {
        void onChanged(AnimatedChangeDispatcher container);
    }

    public interface ViewListener {}

    public abstract int countChildren();

    public int getCount() {
        return countChildren();
    }

    /** Items that can be selected, or are active, say so by overriding these. */
    public boolean isSelectable() {
        return false;
    }

    public boolean isActive() {
        return false;
    }

    /**
     * Notifies a change at this item's current index, with the item itself as payload; nothing is
     * removed, and an item missing from the list is ignored.
     */
    public void detachFromParent() {
        if (owner != null) {
            ViewListenerImpl viewListener = (ViewListenerImpl) owner;
            int index = viewListener.itemList.items.indexOf(this);
            if (index >= 0) {
                viewListener.itemList.notifier.notifyChanged(index, Collections.singletonList(this));
            }
        }
    }

    public void detachAndRemoveMatch() {
        if (owner != null) {
            ViewListenerImpl viewListener = (ViewListenerImpl) owner;
            FeedItemList list = viewListener.itemList;
            ContentItem2 contentItem2 = null;
            // a linked item also takes the content item with the same key away
            if (this instanceof ContentLink && list.expandedItems.contains(this)) {
                String key = ((ContentLink) this).getContentKey();
                // Only the first ContentItem2 with an equal contentKey is taken; its contentKey
                // must be non-null.
                for (ListItem2 item : list.items) {
                    if (item instanceof ContentItem2) {
                        ContentItem2 candidate = (ContentItem2) item;
                        if (candidate.contentKey.equals(key)) {
                            contentItem2 = candidate;
                            break;
                        }
                    }
                }
            }
            if (contentItem2 != null) {
                int index = list.items.indexOf(contentItem2);
                if (index >= 0) {
                    list.removeItemAt(index);
                }
            }
            // Looked up after the first removal, because removing the content item can shift this
            // item's index.
            int index = list.items.indexOf(this);
            if (index >= 0) {
                list.removeItemAt(index);
            }
        }
    }
}
