/*
 * An in-memory bookmark snapshot, parcelled as an int folder flag, a long id and a title, followed
 * by the subclass's own field. CREATOR reads the flag first to choose SimpleBookmarkFolder or
 * SimpleBookmarkItem. fromBookmark turns any BookmarkNode2 into a snapshot, parent lookups search
 * from the sync manager's root folder, and equality goes by id.
 */
package com.opera.android.bookmarks;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AddressInfo;
import unnamed.AppContext;
import unnamed.BookmarkItemNode;
import unnamed.BookmarkNode2;
import unnamed.BookmarkUtils;
import unnamed.TimestampedItem;

public abstract class SimpleBookmark implements BookmarkNode2, Parcelable {
    /**
     * The read order must match writeToParcel here and in both subclasses: flag, id, title, then
     * expanded or URL. Folder children are not in the parcel, so a folder read back has no
     * children.
     */
    public static final Creator<SimpleBookmark> CREATOR = new Creator<SimpleBookmark>() {
        @Override
        public SimpleBookmark createFromParcel(Parcel source) {
            final boolean isFolder = source.readInt() == 1;

            final long id = source.readLong();
            final String title = source.readString();

            if (isFolder) {
                final boolean expanded = source.readInt() == 1;
                return new SimpleBookmarkFolder(id, title, expanded);
            } else {
                final String url = source.readString();
                return new SimpleBookmarkItem(id, title, new AddressInfo(url));
            }
        }

        @Override
        public SimpleBookmark[] newArray(int size) {
            return new SimpleBookmark[size];
        }
    };
    public final long id;
    public final String title;
    public final boolean folder;

    public SimpleBookmark(long id, String title, boolean folder) {
        this.id = id;
        this.title = title;
        this.folder = folder;
    }

    /**
     * Folders go through SimpleBookmarkFolder.deepCopy, which calls back here for each child, so
     * the whole subtree is copied. The casts expect folders to be TimestampedItem and other nodes
     * BookmarkItemNode.
     */
    public static SimpleBookmark fromBookmark(BookmarkNode2 bookmark) {
        return bookmark.isFolder()
                ?
                SimpleBookmarkFolder.deepCopy((TimestampedItem) bookmark, bookmark.getTitle())
                :
                new SimpleBookmarkItem(
                        bookmark.getId(),
                        bookmark.getTitle(),
                        ((BookmarkItemNode) bookmark).getUrl()
                );
    }

    /**
     * True when BookmarkUtils.findParent finds a parent for this bookmark starting from
     * fromParent.
     */
    @Override
    public boolean isDescendantOf(TimestampedItem fromParent) {
        return BookmarkUtils.findParent(this, fromParent) != null;
    }

    @Override
    public final boolean isFolder() {
        return folder;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * The root folder has no parent and yields null; any other bookmark is searched for from the
     * root on every call.
     */
    @Override
    public TimestampedItem getParent() {
        final TimestampedItem root =
                AppContext.getBookmarkSyncManager().getRootFolder();

        if (equals(root)) {
            return null;
        }

        return BookmarkUtils.findParent(this, root);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(folder ? 1 : 0);
        dest.writeLong(id);
        dest.writeString(title);
    }

    /**
     * Any BookmarkNode2 with the same id counts as equal, whatever its class or title.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof BookmarkNode2)) {
            return false;
        }

        return ((BookmarkNode2) other).getId() == id;
    }

    /**
     * Uses the low 32 bits of the id, consistent with equals comparing ids.
     */
    @Override
    public int hashCode() {
        return (int) (id);
    }
}
