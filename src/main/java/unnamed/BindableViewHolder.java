package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base class for {@link RecyclerView} view holders that are bound to an item of type {@code T}.
 */
public abstract class BindableViewHolder<T extends ListItem> extends RecyclerView.ViewHolder {
    /**
     * Only cleared in this class, so getItem may return null before assignment.
     */
    public T item;

    public BindableViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds an item to this holder. Does nothing by default.
     */
    public void bind(T item, boolean payloads) {
    }

    /**
     * Binds the item that the adapter has just set; subclasses bind in {@link #bind}.
     */
    public void bindItem(T item, boolean changed) {
        bind(item, changed);
    }

    /**
     * Releases the bound item before the holder is bound again or recycled.
     */
    public void unbind() {
        clearItem();
    }

    /**
     * Called when the view leaves the window: clicks are no longer passed on until the next
     * attach sets a listener again.
     */
    public void detach() {
        clearClickListener();
    }

    public View getView() {
        return itemView;
    }

    /** Clears the bound item. */
    public void clearItem() {
        item = null;
    }

    public void clearClickListener() {
        itemView.setOnClickListener(null);
    }

    /**
     * Set {@code listener} to get notified when the holder is clicked. Listener is fired only if the
     * holder still has an adapter position.
     */
    public void setClickListener(ViewHolderListener<T> listener) {
        // The listener is captured per call, and clearClickListener removes it.
        itemView.setOnClickListener(view -> {
            dispatchClick(listener, view);
        });
    }

    /** Get the bound item. */
    public T getItem() {
        return item;
    }

    /** Listener for clicks in items of {@link RecyclerView}. */
    public interface ViewHolderListener<T extends ListItem> {
        /**
         * Notify the listener that an item has been clicked.
         *
         * @param holder of the item that was clicked
         * @param view of the item that was clicked
         * @param item     that was clicked
         * @param tag      identifies the source of the click
         */
        void onClick(BindableViewHolder<T> holder, View view, T item, String tag);
    }

    /** Factory to create view holders of a specific type. */
    public interface ViewHolderFactory<K extends BindableViewHolder<? extends ListItem>> {
        /** @return a new view holder for a specific {@code ListItem} type */
        K create(LayoutInflater inflater, ViewGroup parent);
    }

    public void dispatchClick(ViewHolderListener listener, View view) {
        // NO_POSITION means the holder is no longer bound to a position, for example while it is
        // being removed, so the click is ignored.
        int adapterPosition = getBindingAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // The tag is always "holder" for whole-item clicks.
            listener.onClick(this, view, getItem(), "holder");
        }
    }
}
