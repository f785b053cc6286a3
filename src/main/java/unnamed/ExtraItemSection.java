/*
 * Merges the wrapped source's rows with the registered extra rows and reports the difference to
 * its own observers as removed, inserted and changed ranges. While it has observers, it follows
 * the wrapped source and keeps the last announced list. Each change there or in the registered
 * entries rebuilds the merged list and compares it with that one. With no observers it stops
 * following, and getItems builds the list afresh on each call.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A feed with extra rows placed into it: the in-feed items of its category, whose entries
 * InFeedObserver keeps sorted by priority. A registered entry shows at its item's position (at the
 * end when the feed is shorter) until it is removed.
 */
public class ExtraItemSection implements ChildSource, DataObserverRegistry.ItemObserver {
    public final ChildSource toWrap;
    public final List<Entry> items = new ArrayList<>();
    public final List<Entry> registered = new ArrayList<>();
    public final DataObserverNotifier notifier = new DataObserverNotifier();
    public final NewsItemFactory rowFactory = new NewsItemFactory();
    /**
     * The list last announced to observers. It stays current only while there is an observer, as
     * update returns before touching it otherwise.
     */
    public List<ListItem2> rows = Collections.emptyList();

    public ExtraItemSection(ChildSource toWrap) {
        this.toWrap = toWrap;
    }

    public void register(Entry entry) {
        registered.add(entry);
        update(Collections.emptyList());
    }

    public void removeEntry(Entry entry) {
        // The entry is marked inactive even when it was not registered; only an actual removal
        // triggers an update.
        entry.active = false;
        if (registered.remove(entry)) {
            update(Collections.emptyList());
        }
    }

    public List<ListItem2> combine() {
        List<ListItem2> list = new ArrayList<>(toWrap.getItems());
        List<Entry> byPosition = new ArrayList<>(registered);
        // Entries go in by rising feed position, each into the list already grown by the earlier
        // ones. For example, wrapped rows A,B,C with entries at 5 and 1 give A,E1,B,C first. Then
        // E5 is appended, since 5 is past the size of 4. A negative position clamps to 0.
        Collections.sort(byPosition, (a, b) -> Integer.compare(a.item.feedItem.feedPosition(), b.item.feedItem.feedPosition()));
        for (Entry entry : byPosition) {
            list.add(Math.min(Math.max(entry.item.feedItem.feedPosition(), 0), list.size()), entry.item);
        }
        return list;
    }

    /** Tells the observers what differs from the rows they know, and that the changed items changed. */
    public void update(List<ListItem2> changed) {
        if (notifier.observers.isEmpty()) {
            return;
        }
        List<ListItem2> old = rows;
        rows = combine();
        int start = 0;
        // Prefix and suffix are matched by identity, so only the span between them is reported.
        // For example, old A,B,C and new A,X,B,C give start 1 and end with oldEnd 1 and newEnd 2.
        // Nothing is removed, and X is inserted at 1.
        while (start < old.size() && start < rows.size() && old.get(start) == rows.get(start)) {
            start++;
        }
        int oldEnd = old.size();
        int newEnd = rows.size();
        while (oldEnd > start && newEnd > start && old.get(oldEnd - 1) == rows.get(newEnd - 1)) {
            oldEnd--;
            newEnd--;
        }
        // Removal is reported before insertion at the same start, so observers that apply both in
        // turn end up with the new list.
        if (oldEnd > start) {
            notifier.notifyRemoved(start, oldEnd - start);
        }
        if (newEnd > start) {
            notifier.notifyInserted(start, new ArrayList<>(rows.subList(start, newEnd)));
        }
        // Changed items are found by identity in the new rows, and an item found at several
        // positions is reported at each one.
        for (ListItem2 item : changed) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == item) {
                    notifier.notifyChanged(i, Collections.singletonList(item));
                }
            }
        }
    }

    // The wrapped feed's changes (DataObserverNotifier's order: changed, inserted, removed).

    @Override
    public void onItemsAdded(int positionStart, List<ListItem2> changed) {
        update(changed);
    }

    @Override
    public void onItemsRemoved(int positionStart, List<ListItem2> inserted) {
        update(Collections.emptyList());
    }

    @Override
    public void onRangeChanged(int positionStart, int itemCount) {
        update(Collections.emptyList());
    }

    @Override
    public void addListener(ItemObserver listener) {
        // The first observer gets a freshly merged list as its baseline before the section
        // subscribes, since rows was not kept up while no one was listening.
        if (notifier.observers.isEmpty()) {
            rows = combine();
            toWrap.addListener(this);
        }
        notifier.observers.add(listener);
    }

    @Override
    public void removeListener(ItemObserver listener) {
        notifier.observers.remove(listener);
        if (notifier.observers.isEmpty()) {
            toWrap.removeListener(this);
        }
    }

    @Override
    public List<ListItem2> getItems() {
        return notifier.observers.isEmpty() ? combine() : Collections.unmodifiableList(rows);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public ItemProvider getPrimaryAdapter() {
        ItemProvider wrapped = toWrap.getPrimaryAdapter();
        // The wrapped provider is fetched once, when this provider is made. Views of
        // EmptyFeedItem.VIEW_TYPE come from this section's own factory and every other type from
        // that provider.
        return (ViewGroup parent, int viewType) -> viewType == EmptyFeedItem.VIEW_TYPE
                ? rowFactory.createViewHolder(parent, viewType) : wrapped.createViewHolder(parent, viewType);
    }

    @Override
    public ItemProvider getSecondaryAdapter() {
        return toWrap.getSecondaryAdapter();
    }

    @Override
    public void addStateListener(AdapterObserver observer) {
        toWrap.addStateListener(observer);
    }

    @Override
    public void removeStateListener(AdapterObserver observer) {
        toWrap.removeStateListener(observer);
    }

    @Override
    public void attachTo(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        toWrap.attachTo(recyclerView, layoutManager);
    }

    @Override
    public DelegateManager getController() {
        return toWrap.getController();
    }

    @Override
    public ControllerMode getState() {
        return toWrap.getState();
    }

    /** An in-feed row with its priority; one entry of each priority is registered at a time. */
    public static class Entry implements Comparable<Entry> {
        public final EmptyFeedItem item;
        public final int priority;
        public boolean active;

        public Entry(EmptyFeedItem item, int priority) {
            this.item = item;
            this.priority = priority;
        }

        @Override
        public int compareTo(Entry other) {
            // Orders entries by priority alone; feed position plays no part.
            return Integer.compare(priority, other.priority);
        }
    }
}
