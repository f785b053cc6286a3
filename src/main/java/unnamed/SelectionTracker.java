/*
 * Keeps the set of selected item ids for a RecyclerView adapter and tells registered listeners
 * about selection and mode changes. As an adapter observer it prunes ids after a full change or a
 * removal, without notifying anyone. select and toggle notify only when the set really changes,
 * and mode notifications carry the current multiSelectEnabled value.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SelectionTracker extends RecyclerView.AdapterDataObserver {
    public boolean multiSelectEnabled;
    public final List<Listener> listeners;
    public final Set<Long> selectedIds;
    /**
     * Must be set before the observer receives onChanged or a removal, because pruning looks up
     * each id in it.
     */
    public RecyclerView.Adapter<?> adapter;

    public SelectionTracker() {
        this.selectedIds = new HashSet<Long>();
        this.listeners = new ArrayList<Listener>();
    }

    // Drops selected ids that are no longer present in the adapter
    @Override
    public void onChanged() {
        final Iterator<Long> iterator = this.selectedIds.iterator();
        while (iterator.hasNext()) {
            final int positionByItemId = ViewUtils.findPositionByItemId(this.adapter, iterator.next());
            if (positionByItemId < 0) {
                iterator.remove();
            }
        }
    }

    /**
     * Range changes, inserts and moves leave the selection as it is.
     */
    @Override
    public void onItemRangeChanged(final int n, final int n2) {
    }

    @Override
    public void onItemRangeInserted(final int n, final int n2) {
    }

    @Override
    public void onItemRangeMoved(final int n, final int n2, final int n3) {
    }

    @Override
    public void onItemRangeRemoved(final int n, final int n2) {
        this.onChanged();
    }

    public final void notifyItemSelectionChanged(final long id, final boolean selected) {
        // Listeners run in the order they were added; adding or removing one during this loop
        // throws ConcurrentModificationException.
        final Iterator<Listener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onItemSelectionChanged(this, id, selected);
        }
    }

    public final void notifyModeChanged() {
        final Iterator<Listener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onModeChanged(this, this.multiSelectEnabled);
        }
    }

    public Set<Long> getSelectedIds() {
        // Read-only view: it follows later changes to the selection but cannot be used to change
        // it.
        return Collections.unmodifiableSet((Set<? extends Long>)this.selectedIds);
    }

    public boolean isSelectionEmpty() {
        return this.selectedIds.isEmpty();
    }

    public boolean isSelected(final long item) {
        return this.selectedIds.contains(item);
    }

    public void select(final long item) {
        // Selecting an id that is already present sends no notification.
        if (this.selectedIds.add(item)) {
            this.notifyItemSelectionChanged(item, true);
        }
    }

    public void toggle(final long item) {
        // Example: toggle(5) on an empty selection adds 5 and notifies true; a second toggle(5)
        // removes it and notifies false.
        if (!this.selectedIds.contains(item)) {
            this.select(item);
            return;
        }
        if (this.selectedIds.remove(item)) {
            this.notifyItemSelectionChanged(item, false);
        }
    }

    public interface Listener {
        void onModeChanged(final SelectionTracker p0, final boolean p1);

        void onItemSelectionChanged(final SelectionTracker p0, final long p1, final boolean p2);
    }
}
