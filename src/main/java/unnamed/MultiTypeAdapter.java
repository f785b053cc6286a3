/*
 * RecyclerView adapter that picks a holder factory for each item type and keeps a map from each
 * item to the holder currently showing it. Items whose type has no registered factory get type 0,
 * and a type with no factory yields a HiddenViewHolder. When an item is bound, any other holder
 * showing it is released first; recycled holders are unbound and removed from the map.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class MultiTypeAdapter<T extends ListItem> extends RecyclerView.Adapter {

    public ItemList2<? extends ListItem> items;

    /**
     * Keyed by view type. A factory must be registered before holders are created, because types
     * missing from this map fall back to 0.
     */
    public final Map<Integer, BindableViewHolder.ViewHolderFactory> factories;

    /**
     * Holds one holder per item and is used to unbind an item's previous holder when the item is
     * bound elsewhere.
     */
    public final Map<ListItem, BindableViewHolder<T>> boundHolders;

    public BindableViewHolder.ViewHolderListener<T> attachListener;

    public MultiTypeAdapter() {
        factories = new HashMap<>();
        boundHolders = new HashMap<>();
    }

    public MultiTypeAdapter(ItemList2<? extends ListItem> items) {
        this.items = items;
        factories = new HashMap<>();
        boundHolders = new HashMap<>();
    }

    @Override
    public BindableViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        BindableViewHolder.ViewHolderFactory factory = factories.get(viewType);
        if (factory == null) {
            // An unregistered view type still gets a holder instead of failing.
            return new HiddenViewHolder<>(parent.getContext());
        }
        return factory.create(LayoutInflater.from(parent.getContext()), parent);
    }

    public void registerFactory(int type, BindableViewHolder.ViewHolderFactory factory) {
        factories.put(type, factory);
    }

    @Override
    public int getItemCount() {
        // A null item list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions, null items and types with no factory all map to type 0. For
        // example, an item of type 7 with no factory for 7 is shown by the type-0 factory or, if
        // there is none, by a HiddenViewHolder.
        if (position >= items.size() || items.get(position) == null) {
            return 0;
        }
        int type = items.get(position).getType();
        return factories.containsKey(type) ? type : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BindableViewHolder holder = (BindableViewHolder) viewHolder;
        ListItem item = items.get(position);
        if (item != null) {
            // The previous holder is unbound only if it still holds this item, since it may have
            // been rebound to another item in the meantime.
            if (boundHolders.containsKey(item) && boundHolders.get(item) != holder) {
                BindableViewHolder<T> previous = boundHolders.remove(item);
                if (item.equals(previous.getItem())) {
                    previous.unbind();
                }
            }
            boundHolders.put(item, holder);
            if (holder.item != null) {
                // Same id means the item was only updated, not replaced.
                if (holder.item.getId().equals(item.getId())) {
                    holder.item = item;
                    holder.bindItem(item, true);
                } else {
                    // A different item: the holder's old item is unbound before the holder takes
                    // the new one.
                    holder.unbind();
                    holder.item = item;
                    holder.bindItem(item, false);
                }
            } else {
                holder.item = item;
                holder.bindItem(item, false);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        BindableViewHolder holder = (BindableViewHolder) viewHolder;
        if (attachListener != null) {
            // The listener is set on every attach, so recycled holders always pick up the current
            // listener.
            holder.setClickListener(attachListener);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        ((BindableViewHolder) viewHolder).detach();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        BindableViewHolder holder = (BindableViewHolder) viewHolder;
        // Holders that never received an item have nothing to remove or unbind.
        if (holder.getItem() != null) {
            boundHolders.remove(holder.getItem());
            holder.unbind();
        }
    }

}
