package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A callback implementation that dispatches updates to a RecyclerView adapter.
 */
public final class AdapterUpdateCallback implements ItemRangeListener {

    public final RecyclerView.g adapter;

    public AdapterUpdateCallback(RecyclerView.g adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemMoved(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemRangeRemoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload is passed on so the adapter can rebind just the changed parts of an item.
        adapter.notifyItemRangeChanged(position, count, payload);
    }
}
