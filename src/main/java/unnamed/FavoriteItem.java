package unnamed;

import android.text.TextUtils;

import com.opera.android.favorites.FavoriteClickOperation;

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
    /** The adapters that show this entry. */
    public final List<FavoriteObserver> observers = new ArrayList<>();
    public boolean selected;
    /** Set when a drag took the entry out of its folder. */
    public boolean movedOut;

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

    /** Valid while it sits in the tree and was not removed. */
    public boolean isValid() {
        return isAlive() && state != FreeMusicFooterItem.ItemState.REMOVED;
    }

    public FavoriteViewType getViewType() {
        return isFolder() ? FavoriteViewType.FOLDER_VIEW_TYPE : FavoriteViewType.SINGLE_FAVORITE_VIEW_TYPE;
    }

    /** Where the entry's icon is; null when it has none. */
    public String getIconUrl() {
        return null;
    }

    public int getFlags() {
        return 0;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isBookmark() {
        return false;
    }

    public boolean isSpeedDial() {
        return !isFolder();
    }

    public boolean isPlaceholder() {
        return false;
    }

    public boolean isPreferred() {
        return false;
    }

    /** Partner entries are the preferred ones. */
    public boolean isPartner() {
        return isPreferred();
    }

    public void toggle() {
        setSelected(!selected);
    }

    public boolean wasMovedOut() {
        return movedOut;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Opens the entry, in a background tab when inBackground. */
    public void open(boolean inBackground) {
        EventBus.dispatchEvent(new FavoriteClickOperation(this, inBackground));
    }

    /** Takes the entry out of its container and tells its observers and the tree. */
    public void notifyRemoved() {
        FavoriteContainer container = parent;
        int index = container != null ? container.indexOf(this) : -1;
        if (container != null) {
            container.remove(this);
        }
        for (FavoriteObserver observer : new ArrayList<>(observers)) {
            observer.onItemRemoved(this, index);
        }
        if (container != null) {
            container.notifyChanged(this, FreeMusicFooterItem.BookmarkEvent.FAVORITE_REMOVED);
        }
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
        if (item == this) {
            for (FavoriteObserver observer : new ArrayList<>(observers)) {
                observer.onItemChanged(item, event);
            }
        }
        if (parent != null) {
            parent.notifyChanged(item, event);
        }
    }
}
