package unnamed;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A favorite that holds other favorites: a folder, or one of the roots (bookmarks, saved pages).
 * Children keep their order; they can also be looked up by id among the direct children.
 */
public abstract class FavoriteContainer extends FavoriteItem implements Iterable<FavoriteItem> {
    /** Hears about the children of this container: added, moved inside it, removed. */
    public interface Listener {
        void onItemAdded(FavoriteItem item);

        void onChildMoved(FavoriteItem item, int oldIndex);

        void onItemRemoved(FavoriteItem item, int index);
    }

    public final List<FavoriteItem> children = new ArrayList<>();
    public final LongSparseArray<FavoriteItem> childrenById = new LongSparseArray<>();
    public final List<Listener> listeners = new ArrayList<>();

    /** A folder is loaded once it sits in the tree. */
    public boolean isLoaded() {
        return isAlive();
    }

    /** Whether the folder came from another synced device. */
    public boolean isSynced() {
        return false;
    }

    @Override
    public Iterator<FavoriteItem> iterator() {
        return children.iterator();
    }

    public int size() {
        return children.size();
    }

    public FavoriteItem get(int index) {
        return children.get(index);
    }

    /** -1 when the item is not a direct child. */
    public int indexOf(FavoriteItem item) {
        return children.indexOf(item);
    }

    /** Puts the item at index among the children and makes this container its parent. */
    public void attach(int index, FavoriteItem item) {
        children.add(index, item);
        childrenById.put(item.getId(), item);
        item.parent = this;
    }

    /** Takes the item out of the children; it is left without a parent. */
    public void detach(FavoriteItem item) {
        if (children.remove(item)) {
            childrenById.remove(item.getId());
            item.parent = null;
        }
    }

    public void add(FavoriteItem item) {
        add(children.size(), item);
    }

    public void add(int index, FavoriteItem item) {
        attach(index, item);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onItemAdded(item);
        }
    }

    public void remove(FavoriteItem item) {
        int index = indexOf(item);
        detach(item);
        if (index >= 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onItemRemoved(item, index);
            }
        }
    }

    /**
     * This container when it has the id, else the first item with the id in the tree below it
     * (depth first, in child order), else null.
     */
    public FavoriteItem findById(long id) {
        if (getId() == id) {
            return this;
        }
        FavoriteItem child = childrenById.get(id);
        if (child != null) {
            return child;
        }
        for (FavoriteItem item : children) {
            if (item instanceof FavoriteContainer) {
                FavoriteItem found = ((FavoriteContainer) item).findById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
