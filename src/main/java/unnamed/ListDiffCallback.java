/*
 * Adapts two fixed lists and a DiffUtil.ItemCallback to the position-based DiffUtil.Callback, so
 * that DiffUtil can compare the lists item by item through their indexes.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Diffs two lists of items, telling items and their contents apart with an item callback.
 */
public class ListDiffCallback<T> extends DiffUtil.Callback {
    public final List<T> oldList;
    public final List<T> newList;
    public final DiffUtil.ItemCallback<T> itemCallback;

    public ListDiffCallback(List<T> oldList, List<T> newList, DiffUtil.ItemCallback<T> itemCallback) {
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

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Positions index the lists held since construction, so both lists must stay unchanged
        // while the diff runs; otherwise get may return the wrong item or throw.
        return itemCallback.areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return itemCallback.areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
