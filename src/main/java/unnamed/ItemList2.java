/*
 * Wraps a List and reports each mutation made through the wrapper to registered ChangeListener
 * objects, passing the index and items involved so a view can update only the affected rows.
 * Reads, searches and iteration go straight to the backing list. Changes made to that list
 * directly, or through its iterators or sub-lists, reach no listener. Index-based insert and
 * remove also report the item just before the change point as changed, so the neighbouring row can
 * refresh.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ItemList2<T extends ListItem> implements List<T> {

    /**
     * The backing list. The second constructor keeps the caller's list itself, so the caller and
     * this wrapper share one list.
     */
    public List<T> items;

    /**
     * Notified in registration order, each time after the backing list has already changed.
     */
    public List<ChangeListener<T>> listeners;

    public interface ChangeListener<T>
    {
        void onItemAdded(int index, T newItem);
        void onChanged();
        void onItemChanged(int index, T newItem);
        void onRangeRemoved(int start, int count);
        void onItemsAdded(int index, Collection<? extends T> newItems);
        void onItemRemoved(int index);
        void onItemsReplaced(int index, Collection<? extends T> newItems);
        void onItemsRetained(Collection<? extends T> newItems);
    }

    public ItemList2() {
        items = new ArrayList<T>();
        listeners = new ArrayList<>();
    }

    public ItemList2(List<T> items) {
        this.items = items;
        listeners = new ArrayList<>();
    }

    @Override
    public void add(int index, T item) {
        items.add(index, item);
        for (ChangeListener<T> listener : listeners) {
            listener.onItemAdded(index, item);
        }
    }

    @Override
    public boolean add(T item) {
        return addItem(item);
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> newItems) {
        // Listeners hear of the insert only when the backing addAll reports a change, yet the
        // method returns true in every case.
        if (items.addAll(index, newItems)) {
            for (ChangeListener<T> listener : listeners) {
                listener.onItemsAdded(index, newItems);
                // Inserting past position 0 also reports the preceding item. Inserting at 3, for
                // example, refreshes index 2.
                if (index != 0)
                    listener.onItemChanged(index - 1, get(index - 1));
            }
        }
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> newItems) {
        // The size read before the add is the index of the first new item: a 2-item list gaining 3
        // items reports onItemsAdded(2, ...).
        int startSize = items.size();
        if (items.addAll(newItems)) {
            for (ChangeListener<T> listener : listeners) {
                listener.onItemsAdded(startSize, newItems);
            }
        }
        return true;
    }

    public boolean addItem(T item) {
        if (items.add(item)) {
            for (ChangeListener<T> listener : listeners) {
                // size() - 1 is read after the add, so it is the new item's index: a list that
                // held 3 items reports index 3.
                listener.onItemAdded(size() - 1, item);
            }
        }
        return true;
    }

    @Override
    public void clear() {
        // The size is captured before clearing, since it is 0 afterwards. An empty list returns
        // early and listeners hear nothing.
        int size = items.size();
        if (size == 0)
            return;
        items.clear();
        for (ChangeListener<T> listener : listeners) {
            listener.onRangeRemoved(0, size);
        }
    }

    @Override
    public boolean contains(Object o) {
        return items.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return items.containsAll(collection);
    }

    @Override
    public T get(int index) {
        // Returns null instead of throwing for an index at or past the end. A negative index still
        // goes to the backing list's get.
        if (index >= items.size())
            return null;

        return items.get(index);
    }

    @Override
    public boolean equals(Object o) {
        return items.equals(o);
    }

    /**
     * Replaces the single item at index with a whole collection. If newItems is empty, the backing
     * addAll reports no change, and listeners get onItemRemoved instead, but only when the removed
     * item was non-null. Returns true either way.
     */
    public boolean replaceAt(int index, Collection<? extends T> newItems) {
        T old = items.remove(index);
        if (items.addAll(index, newItems)) {
            for (ChangeListener<T> listener : listeners) {
                listener.onItemsReplaced(index, newItems);
            }
        } else if (old != null)
            for (ChangeListener<T> listener : listeners) {
                listener.onItemRemoved(index);
            }
        return true;
    }

    /**
     * Reports the new item, as set below does.
     */
    public boolean setItem(int index, T newItem) {
        // Unlike set, this returns true rather than the replaced item. Removing then inserting
        // leaves the list the same size.
        items.remove(index);
        items.add(index, newItem);
        for (ChangeListener<T> listener : listeners) {
            listener.onItemChanged(index, newItem);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public int indexOf(Object o) {
        // Synchronizes on the backing list for this call only. The iterators and sub-lists
        // returned by the other synchronized methods are used after the lock is released.
        synchronized (items) {
            return items.indexOf(o);
        }
    }

    @Override
    public boolean isEmpty() {
        // A null backing list counts as empty here.
        return items == null || items.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        synchronized (items) {
            return items.lastIndexOf(o);
        }
    }

    @Override
    public ListIterator<T> listIterator() {
        synchronized (items) {
            return items.listIterator();
        }
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        synchronized (items) {
            return items.listIterator(index);
        }
    }

    @Override
    public T remove(int index) {
        T old = null;
        // An out-of-range index, negative included, returns null without touching the list or the
        // listeners.
        if (index < items.size() && index >= 0) {
            old = items.remove(index);
            if (old != null) {
                for (ChangeListener<T> listener : listeners) {
                    listener.onItemRemoved(index);
                    // After a removal at index i, the item now at i - 1 is reported as changed, as
                    // in addAll(int, ...).
                    if (index != 0)
                        listener.onItemChanged(index - 1, get(index - 1));
                }
            }
        }
        return old;
    }

    @Override
    public boolean remove(Object o) {
        // The position is taken before removing, because afterwards the item can no longer be
        // found. Only the first occurrence is removed and reported, and the method returns true
        // even when nothing was removed.
        int pos = items.indexOf(o);
        boolean removed = items.remove(o);
        if (pos >= 0 && removed) {
            for (ChangeListener<T> listener : listeners) {
                listener.onItemRemoved(pos);
            }
        }
        return true;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        // removeAll can drop items at scattered positions, so listeners get one onChanged instead
        // of per-index events.
        boolean removed = items.removeAll(collection);
        if (removed) {
            for (ChangeListener<T> listener : listeners) {
                listener.onChanged();
            }
        }
        return removed;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean retained = items.retainAll(collection);
        if (retained) {
            for (ChangeListener<T> listener : listeners) {
                // Listeners receive the backing list itself, which now holds only the retained
                // items.
                listener.onItemsRetained(items);
            }
        }
        return retained;
    }

    @Override
    public T set(int index, T item) {
        // Returns the replaced item, per the List contract. Listeners are notified even when the
        // new item equals the old one.
        T old = items.set(index, item);
        for (ChangeListener<T> listener : listeners) {
            listener.onItemChanged(index, item);
        }
        return old;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        synchronized (items) {
            return items.subList(fromIndex, toIndex);
        }
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public <S> S[] toArray(S[] array) {
        return items.toArray(array);
    }
}
