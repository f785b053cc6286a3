/*
 * Computes a Myers diff between an old and a new list on whatever thread runs the task, then posts
 * the result to the differ's main-thread executor. There the result is applied only if the task's
 * generation still equals the differ's latest scheduled one. Applying swaps the differ's lists,
 * dispatches the update operations to its update callback and notifies the listeners with the
 * previous list and the commit callback.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Diffs two submitted lists off the main thread, then applies the result on the differ's main
 * executor, unless a newer list was submitted in the meantime.
 */
public final class ListDiffTask<T> implements Runnable {
    public final AsyncListDiffer<T> differ;
    public final List<T> oldList;
    public final List<T> newList;
    /**
     * The stamp of the submission this task serves; it is compared with
     * differ.maxScheduledGeneration when the result is applied.
     */
    public final int generation;
    public final Runnable commitCallback;

    public ListDiffTask(AsyncListDiffer<T> differ, List<T> oldList, List<T> newList, int generation,
            Runnable commitCallback) {
        this.differ = differ;
        this.oldList = oldList;
        this.newList = newList;
        this.generation = generation;
        this.commitCallback = commitCallback;
    }

    @Override
    public void run() {
        final MyersDiff.ItemCallback<T> items = differ.config.callback;
        final MyersDiff.DiffResult result = MyersDiff.computeDiff(new MyersDiff.ListCallback() {
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition);
                T newItem = newList.get(newItemPosition);
                // Null items never reach the item callback: two nulls match, while a null and a
                // non-null item do not.
                if (oldItem != null && newItem != null) {
                    return items.areItemsTheSame(oldItem, newItem);
                }
                return oldItem == null && newItem == null;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition);
                T newItem = newList.get(newItemPosition);
                if (oldItem != null && newItem != null) {
                    return items.areContentsTheSame(oldItem, newItem);
                }
                return oldItem == null && newItem == null;
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition);
                T newItem = newList.get(newItemPosition);
                // When either item is null there is no payload, so the change is reported without
                // partial data.
                return oldItem != null && newItem != null ? items.getChangePayload(oldItem, newItem) : null;
            }

            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }
        });
        differ.mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A later submission owns the list now; this result is stale.
                if (differ.maxScheduledGeneration != generation) {
                    return;
                }
                List<T> previous = differ.currentList;
                // mList gets the new list itself and currentList a read-only view of it; both are
                // set before dispatching, so the update callback and the listeners see the new
                // list.
                differ.mList = newList;
                differ.currentList = Collections.unmodifiableList(newList);
                result.dispatchUpdatesTo(differ.updateCallback);
                differ.notifyListeners(previous, commitCallback);
            }
        });
    }
}
