/*
 * Serves the items of a model as RecyclerView rows, creating view holders through an item provider
 * and binding each item together with its host group. A listener is registered on the model when
 * the adapter is built. On each attach, a fresh helper replaces any old one among the host
 * controller's listeners; detachHelper undoes this and clears the stored RecyclerView.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapts a ChildSource to a RecyclerView. While attached, it registers an AnimatedChangeDispatcher
 * with the host page's state listeners.
 */
public class StartPageItemsAdapter extends RecyclerView.Adapter {

    public final ChildSource model;
    public final ItemProvider factory;
    public AnimatedChangeDispatcher helper;
    public final ItemGroup host;
    public RecyclerView recyclerView;
    public final ModelChangeListener modelListener = new ModelChangeListener();

    public class ModelChangeListener implements DataObserverRegistry.ItemObserver {

        @Override
        public void onRangeChanged(int i, int j) {
            notifyItemRangeRemoved(i, j);
        }

        @Override
        public void onItemsAdded(int i, List<ListItem2> list) {
            notifyItemRangeChanged(i, list.size());
        }

        @Override
        public void onItemsRemoved(int i, List<ListItem2> list) {
            notifyItemRangeInserted(i, list.size());
        }
    }

    public StartPageItemsAdapter(ChildSource model, ItemProvider factory, ItemGroup host) {
        this.model = model;
        this.factory = factory;
        model.addListener(modelListener);
        this.host = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null holder means the provider does not know this view type; the exception names the
        // type and the provider class.
        ViewHolderBase holder = factory.createViewHolder(parent, viewType);
        if (holder != null) {
            return holder;
        }
        throw new IllegalArgumentException("Unknown view type in StartPageItemsAdapter: " +
                viewType + " factory class name " + factory.getClass().getName());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderBase) holder).bind(model.getItems().get(position), host);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's getCount() value, which the provider must recognize in
        // createViewHolder.
        return model.getItems().get(position).getCount();
    }

    @Override
    public int getItemCount() {
        // The count comes from getItemCount while binding reads getItems(), so the two must agree.
        return model.getItemCount();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((ViewHolderBase) holder).unbind();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Dropping the previous helper first keeps only one registered in the host's listeners
        // when the adapter is attached again.
        detachHelper();
        helper = new AnimatedChangeDispatcher(recyclerView, host);
        host.controller.listeners.add(helper);
        helper.setAdapter(model);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        detachHelper();
    }

    /**
     * Holders receive the RecyclerView stored on attach; after detachHelper it is null.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ((ViewHolderBase) holder).setRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ((ViewHolderBase) holder).onDetachedFromRecyclerView(recyclerView);
    }

    public final void detachHelper() {
        if (helper != null) {
            host.controller.listeners.remove(helper);
            helper.setAdapter(null);
            helper = null;
        }
        // This is cleared even when there is no helper, so calling detachHelper twice is harmless.
        recyclerView = null;
    }
}
