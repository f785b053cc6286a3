/*
 * Turns item-range events into RecyclerView.Adapter change notifications, one adapter call per
 * event, so the adapter updates only the affected rows. The two notify methods are aliases that go
 * through the listener methods.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A callback implementation that dispatches updates to a RecyclerView adapter.
 */
public final class AdapterUpdateCallback implements ItemRangeListener {

    public final RecyclerView.Adapter<?> adapter;

    public AdapterUpdateCallback(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // A move carries one item, so the adapter's single-item move notification is used, not a
        // range.
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload is passed along as is; the adapter hands it to bound view holders so they
        // can rebind in part.
        adapter.notifyItemRangeChanged(position, count, payload);
    }

    /** Same as {@link #onInserted}. */
    public void notifyInserted(int position, int count) {
        onInserted(position, count);
    }

    /** Same as {@link #onRemoved}. */
    public void notifyRemoved(int position, int count) {
        onRemoved(position, count);
    }
}
