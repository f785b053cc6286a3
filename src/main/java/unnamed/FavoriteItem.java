package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the favorites tree: a speed dial or bookmark, or (as a FavoriteContainer) a folder
 * of them. Every entry but a root sits in a parent container.
 */
public abstract class FavoriteItem {
    /** The container this entry sits in; null for a root or an entry not in the tree. */
    public FavoriteContainer parent;
    /** Where the entry stands in the speed dial grid: shown, dragged, turning into a folder, gone. */
    public FreeMusicFooterItem.ItemState state = FreeMusicFooterItem.ItemState.DEFAULT;
    /** The grid cell that shows this entry hears about changes of its state. */
    public FreeMusicFooterItem.ItemStateListener stateListener;
    /** Hear about changes of this entry and, for a folder, of the entries below it. */
    public final List<FreeMusicFooterItem.BookmarkEventListener> listeners = new ArrayList<>();

    public abstract long getId();

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public abstract String getUrl();

    public abstract String getGuid();

    /** Where the entry's thumbnail is stored; null when it has none. */
    public abstract String getThumbnailPath();

    /** Whether the entry may be moved into another container. */
    public abstract boolean canChangeParent();

    /** Whether dropping another entry onto this one may turn it into a folder. */
    public abstract boolean canBecomeFolder();

    /** Whether the entry takes (more) children: only folders with room do. */
    public boolean canHaveChildren() {
        return false;
    }

    public boolean isFolder() {
        return this instanceof FavoriteContainer;
    }

    /** An entry is alive while it sits in the tree. */
    public boolean isAlive() {
        return parent != null;
    }

    public boolean hasUrl() {
        return !TextUtils.isEmpty(getUrl());
    }

    /**
     * Tells the tree that item (this entry or one below it) changed as event says: this entry's
     * listeners hear it first, then the news goes up through the parents to the root.
     */
    public void notifyChanged(FavoriteItem item, FreeMusicFooterItem.BookmarkEvent event) {
        for (FreeMusicFooterItem.BookmarkEventListener listener : new ArrayList<>(listeners)) {
            listener.onBookmarkEvent(item, event);
        }
        if (parent != null) {
            parent.notifyChanged(item, event);
        }
    }
}
