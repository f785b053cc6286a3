/*
 * Adapts two lists and a per-item comparer to MyersDiff's position-based ListCallback: each
 * position query looks up the item at that index in oldList or newList and hands the pair to
 * itemCallback.
 */
package unnamed;

import java.util.List;

/**
 * Diffs two lists for MyersDiff, telling items and their contents apart with a MyersDiff item
 * callback (ListDiffCallback does the same for androidx's DiffUtil).
 */
public class ItemListDiffCallback<T> extends MyersDiff.ListCallback {
    public final List<T> oldList;
    public final List<T> newList;
    public final MyersDiff.ItemCallback<T> itemCallback;

    /**
     * The lists are kept by reference, so changing either while a diff runs changes what it
     * compares.
     */
    public ItemListDiffCallback(List<T> oldList, List<T> newList, MyersDiff.ItemCallback<T> itemCallback) {
        this.oldList = oldList;
        this.newList = newList;
        this.itemCallback = itemCallback;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    /**
     * Positions are indexes the diff takes from 0 up to the sizes reported above.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return itemCallback.areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return itemCallback.areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return itemCallback.getChangePayload(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
