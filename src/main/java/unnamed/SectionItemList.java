/*
 * Holds one section's list items and tells its observers, one after another, of each insert,
 * change and removal. isAccepted appends only new items from a fetched batch, clear empties the
 * list, and refresh sends the whole list again as changed. The other calls read the list, manage
 * the listeners or set flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a list section shows: fetched items are appended through isAccepted, and observers
 * hear of each change (by DataObserverNotifier's names: onItemsRemoved for an insert,
 * onItemsAdded for a change, onRangeChanged for a removal).
 */
public class SectionItemList implements DownloadListener3 {
    public final List<ListItem2> items = new ArrayList<>();
    public final ListenerList<ItemObserver> observers = new ListenerList<>();
    public boolean enabled = true;
    public boolean visible = true;
    public boolean selectable;
    public boolean active;
    public boolean loaded;

    @Override
    public void addListener(ItemObserver listener) {
        observers.add(listener);
    }

    @Override
    public void removeListener(ItemObserver listener) {
        observers.remove(listener);
    }

    @Override
    public List<ListItem2> getItems() {
        // A copy, so changes callers make to it never reach the section's list unseen by the
        // observers.
        return new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void setEnabled(boolean option) {
        enabled = option;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void refresh() {
        for (ItemObserver observer : observers) {
            // Reports the whole list as changed from position 0; an empty list still reaches every
            // observer.
            observer.onItemsAdded(0, items);
        }
    }

    @Override
    public boolean canResume(List<Object> downloads) {
        // True only when the section is enabled and holds every given object; an empty list of
        // downloads passes whenever the section is enabled.
        return enabled && items.containsAll(downloads);
    }

    @Override
    public boolean canPause(List<Object> downloads) {
        return enabled && items.containsAll(downloads);
    }

    @Override
    public void clear() {
        if (items.isEmpty()) {
            return;
        }
        // Observers get the removed range starting at 0, and only after items is already empty.
        List<ListItem2> removed = new ArrayList<>(items);
        items.clear();
        for (ItemObserver observer : observers) {
            observer.onRangeChanged(0, removed.size());
        }
    }

    @Override
    public void onActivated(boolean fresh) {
        active = true;
    }

    @Override
    public void onDeactivated() {
        active = false;
    }

    /** Appends the list items not shown yet; false when none of them could be added. */
    @Override
    public boolean isAccepted(List<Object> fetched) {
        List<ListItem2> added = new ArrayList<>();
        for (Object item : fetched) {
            // Skips non-list objects, items already shown and repeats within the batch, so
            // fetching [a, b, a] into a list holding b appends only a.
            if (item instanceof ListItem2 && !items.contains(item) && !added.contains(item)) {
                added.add((ListItem2) item);
            }
        }
        if (added.isEmpty()) {
            return false;
        }
        // The first new position: with 3 items shown and 2 added, observers get start 3 and those
        // 2 items.
        int start = items.size();
        items.addAll(added);
        for (ItemObserver observer : observers) {
            observer.onItemsRemoved(start, added);
        }
        return true;
    }

    @Override
    public void onLoaded(boolean success) {
        // A failed load or refresh clears loaded, even after an earlier success.
        loaded = success;
    }

    @Override
    public void onRefreshed(boolean success) {
        loaded = success;
    }
}
