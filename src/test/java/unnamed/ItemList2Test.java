/*
 * Checks that replacing an item with set tells each registered change listener about it through
 * onItemChanged, passing the new item.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import java.util.Collection;

import org.junit.Test;

public class ItemList2Test {

    /**
     * A minimal item: every instance has type 0 and is its own id, so separate instances carry
     * distinct ids.
     */
    static class Item extends ListItem {
        @Override
        public int getType() {
            return 0;
        }

        @Override
        public Object getId() {
            return this;
        }
    }

    @Test
    public void setReportsTheNewItem() {
        ItemList2<Item> list = new ItemList2<>();
        list.add(new Item());
        Item replacement = new Item();
        // A one-slot array lets the anonymous listener record the item, because it may only
        // capture effectively final locals.
        Item[] reported = new Item[1];
        // Every callback except onItemChanged is left empty, and only what arrives there is
        // checked.
        list.listeners.add(new ItemList2.ChangeListener<Item>() {
            public void onItemAdded(int index, Item newItem) {}
            public void onChanged() {}
            public void onItemChanged(int index, Item newItem) { reported[0] = newItem; }
            public void onRangeRemoved(int start, int count) {}
            public void onItemsAdded(int index, Collection<? extends Item> newItems) {}
            public void onItemRemoved(int index) {}
            public void onItemsReplaced(int index, Collection<? extends Item> newItems) {}
            public void onItemsRetained(Collection<? extends Item> newItems) {}
        });

        list.set(0, replacement);

        // The listener must receive the very object passed to set, not the item it replaced.
        assertSame(replacement, reported[0]);
    }
}
